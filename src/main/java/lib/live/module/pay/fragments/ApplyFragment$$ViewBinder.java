/*
 * Binds ApplyFragment's views to its fields. Each id is looked up with findRequiredView, which
 * throws with the quoted description if the view is missing, and is then cast into the matching
 * field. The card row, the code button and the submit label also get a DebouncingOnClickListener
 * that forwards to target.onClick, where the fragment branches on the view id. unbind sets every
 * field back to null, so the fragment holds no views after teardown.
 */
package lib.live.module.pay.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class ApplyFragment$$ViewBinder<T extends ApplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_apply_tickets, "field 'mTvApplyTickets'");
    target.mTvApplyTickets = finder.castView(view, R.id.tv_apply_tickets, "field 'mTvApplyTickets'");
    view = finder.findRequiredView(source, R.id.ll_apply_card, "field 'mLlApplyCard' and method 'onClick'");
    target.mLlApplyCard = finder.castView(view, R.id.ll_apply_card, "field 'mLlApplyCard'");
    // ButterKnife's debouncing listener drops clicks that come before the main thread has run
    // again after the first one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_card, "field 'mTvApplyCard'");
    target.mTvApplyCard = finder.castView(view, R.id.tv_apply_card, "field 'mTvApplyCard'");
    view = finder.findRequiredView(source, R.id.et_apply_money, "field 'mEtApplyMoney'");
    target.mEtApplyMoney = finder.castView(view, R.id.et_apply_money, "field 'mEtApplyMoney'");
    view = finder.findRequiredView(source, R.id.et_apply_code, "field 'mEtApplyCode'");
    target.mEtApplyCode = finder.castView(view, R.id.et_apply_code, "field 'mEtApplyCode'");
    view = finder.findRequiredView(source, R.id.btn_apply_code, "field 'mBtnApplyCode' and method 'onClick'");
    target.mBtnApplyCode = finder.castView(view, R.id.btn_apply_code, "field 'mBtnApplyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_submit, "field 'mTvApplySubmit' and method 'onClick'");
    target.mTvApplySubmit = finder.castView(view, R.id.tv_apply_submit, "field 'mTvApplySubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same seven fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.mTvApplyTickets = null;
    target.mLlApplyCard = null;
    target.mTvApplyCard = null;
    target.mEtApplyMoney = null;
    target.mEtApplyCode = null;
    target.mBtnApplyCode = null;
    target.mTvApplySubmit = null;
  }
}
