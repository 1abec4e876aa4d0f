/*
 * Looks up each view of the account security layout by id and stores it in the matching
 * SettingAccountFragment field, then clears those fields on unbind. The phone, QQ and WeChat
 * buttons and the password row also get a click listener that forwards to the fragment's onClick,
 * which switches on the view id. bind must run after the layout exists and before any field is
 * read. After unbind every field is null, so code that touches the views afterwards would fail.
 */
package lib.live.module.setting.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class SettingAccountFragment$$ViewBinder<T extends SettingAccountFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous click listeners below capture target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout. castView fails when the view does not fit the field's type.
    view = finder.findRequiredView(source, R.id.iv_set_phone, "field 'ivSetPhone'");
    target.ivSetPhone = finder.castView(view, R.id.iv_set_phone, "field 'ivSetPhone'");
    view = finder.findRequiredView(source, R.id.iv_set_qq, "field 'ivSetQq'");
    target.ivSetQq = finder.castView(view, R.id.iv_set_qq, "field 'ivSetQq'");
    view = finder.findRequiredView(source, R.id.iv_set_wechat, "field 'ivSetWechat'");
    target.ivSetWechat = finder.castView(view, R.id.iv_set_wechat, "field 'ivSetWechat'");
    view = finder.findRequiredView(source, R.id.btn_bound_phone, "field 'mBtnBoundPhone' and method 'onClick'");
    target.mBtnBoundPhone = finder.castView(view, R.id.btn_bound_phone, "field 'mBtnBoundPhone'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap starts one bind, unbind or page change rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bound_qq, "field 'mBtnBoundQq' and method 'onClick'");
    target.mBtnBoundQq = finder.castView(view, R.id.btn_bound_qq, "field 'mBtnBoundQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bound_wachet, "field 'mBtnBoundWachet' and method 'onClick'");
    target.mBtnBoundWachet = finder.castView(view, R.id.btn_bound_wachet, "field 'mBtnBoundWachet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bound_password, "field 'mRlBoundPassword' and method 'onClick'");
    target.mRlBoundPassword = finder.castView(view, R.id.rl_bound_password, "field 'mRlBoundPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are only stored, and clicks on them are not wired.
    view = finder.findRequiredView(source, R.id.tv_bound_password, "field 'mTvBoundPassword'");
    target.mTvBoundPassword = finder.castView(view, R.id.tv_bound_password, "field 'mTvBoundPassword'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.rl_bind_qq, "field 'mRlBindQq'");
    target.mRlBindQq = finder.castView(view, R.id.rl_bind_qq, "field 'mRlBindQq'");
    view = finder.findRequiredView(source, R.id.rl_bind_wechat, "field 'mRlBindWechat'");
    target.mRlBindWechat = finder.castView(view, R.id.rl_bind_wechat, "field 'mRlBindWechat'");
    view = finder.findRequiredView(source, R.id.ll_bind_pass, "field 'mLlBindPass'");
    target.mLlBindPass = finder.castView(view, R.id.ll_bind_pass, "field 'mLlBindPass'");
  }

  /**
   * Nulls the same twelve fields that bind set, dropping the fragment's references to the views.
   * The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivSetPhone = null;
    target.ivSetQq = null;
    target.ivSetWechat = null;
    target.mBtnBoundPhone = null;
    target.mBtnBoundQq = null;
    target.mBtnBoundWachet = null;
    target.mRlBoundPassword = null;
    target.mTvBoundPassword = null;
    target.mTopBar = null;
    target.mRlBindQq = null;
    target.mRlBindWechat = null;
    target.mLlBindPass = null;
  }
}
