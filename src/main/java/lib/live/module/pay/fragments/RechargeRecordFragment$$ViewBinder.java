/*
 * Assigns the recharge list's RecyclerView and SpringView to a RechargeRecordFragment's fields by
 * id, failing if either is absent or has the wrong type; unbind nulls both again.
 */
package lib.live.module.pay.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class RechargeRecordFragment$$ViewBinder<T extends RechargeRecordFragment> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRvRechargeRecord = finder.castView(finder.findRequiredView(source, R.id.rv_recharge_record, "field 'mRvRechargeRecord'"), R.id.rv_recharge_record, "field 'mRvRechargeRecord'");
    target.mSvRechargeRecord = finder.castView(finder.findRequiredView(source, R.id.sv_recharge_record, "field 'mSvRechargeRecord'"), R.id.sv_recharge_record, "field 'mSvRechargeRecord'");
  }

  public void unbind(T target) {
    target.mRvRechargeRecord = null;
    target.mSvRechargeRecord = null;
  }
}
