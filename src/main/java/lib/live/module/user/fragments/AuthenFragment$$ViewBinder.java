/*
 * Binds AuthenFragment's eight views to its fields by id, using findRequiredView, which throws
 * with the quoted description when a view is missing. The photo, the description label, the code
 * button and the submit label each get a DebouncingOnClickListener that forwards to the fragment's
 * single onClick, which branches on view id. unbind sets all eight fields back to null.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class AuthenFragment$$ViewBinder<T extends AuthenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_authen_name, "field 'mEtAuthenName'");
    target.mEtAuthenName = finder.castView(view, R.id.et_authen_name, "field 'mEtAuthenName'");
    view = finder.findRequiredView(source, R.id.et_authen_card, "field 'mEtAuthenCard'");
    target.mEtAuthenCard = finder.castView(view, R.id.et_authen_card, "field 'mEtAuthenCard'");
    view = finder.findRequiredView(source, R.id.iv_authen_img, "field 'mIvAuthenImg' and method 'onClick'");
    target.mIvAuthenImg = finder.castView(view, R.id.iv_authen_img, "field 'mIvAuthenImg'");
    // Debouncing drops a second tap that arrives before the main thread has run again, so the
    // image dialog is not opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_authen_desc, "field 'mTvAuthenDesc' and method 'onClick'");
    target.mTvAuthenDesc = finder.castView(view, R.id.tv_authen_desc, "field 'mTvAuthenDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_authen_phone, "field 'mEtAuthenPhone'");
    target.mEtAuthenPhone = finder.castView(view, R.id.et_authen_phone, "field 'mEtAuthenPhone'");
    view = finder.findRequiredView(source, R.id.et_authen_code, "field 'mEtAuthenCode'");
    target.mEtAuthenCode = finder.castView(view, R.id.et_authen_code, "field 'mEtAuthenCode'");
    view = finder.findRequiredView(source, R.id.btn_authen_code, "field 'mBtnAuthenCode' and method 'onClick'");
    target.mBtnAuthenCode = finder.castView(view, R.id.btn_authen_code, "field 'mBtnAuthenCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_authen_submit, "field 'mTvAuthenSubmit' and method 'onClick'");
    target.mTvAuthenSubmit = finder.castView(view, R.id.tv_authen_submit, "field 'mTvAuthenSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.mEtAuthenName = null;
    target.mEtAuthenCard = null;
    target.mIvAuthenImg = null;
    target.mTvAuthenDesc = null;
    target.mEtAuthenPhone = null;
    target.mEtAuthenCode = null;
    target.mBtnAuthenCode = null;
    target.mTvAuthenSubmit = null;
  }
}
