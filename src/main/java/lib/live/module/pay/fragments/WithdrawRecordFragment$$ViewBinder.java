/*
 * Assigns the withdrawal list's RecyclerView and SpringView to a WithdrawRecordFragment's fields
 * by id, failing if either is absent or has the wrong type; unbind nulls both again.
 */
package lib.live.module.pay.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class WithdrawRecordFragment$$ViewBinder<T extends WithdrawRecordFragment> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRvWithdrawRecord = finder.castView(finder.findRequiredView(source, R.id.rv_withdraw_record, "field 'mRvWithdrawRecord'"), R.id.rv_withdraw_record, "field 'mRvWithdrawRecord'");
    target.mSvWithdrawRecord = finder.castView(finder.findRequiredView(source, R.id.sv_withdraw_record, "field 'mSvWithdrawRecord'"), R.id.sv_withdraw_record, "field 'mSvWithdrawRecord'");
  }

  public void unbind(T target) {
    target.mRvWithdrawRecord = null;
    target.mSvWithdrawRecord = null;
  }
}
