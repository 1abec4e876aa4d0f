/*
 * Binds RechargeFragment's balance text, option group and submit label by id, throwing with the
 * quoted description when a view is missing. Debounced clicks on the submit label are routed to
 * the fragment's no-argument onClick, and unbind sets the three fields back to null.
 */
package lib.live.module.pay.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class RechargeFragment$$ViewBinder<T extends RechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recharge_balance, "field 'mTvRechargeBalance'");
    target.mTvRechargeBalance = finder.castView(view, R.id.tv_recharge_balance, "field 'mTvRechargeBalance'");
    view = finder.findRequiredView(source, R.id.rg_recharge_options, "field 'mRgRechargeOptions'");
    target.mRgRechargeOptions = finder.castView(view, R.id.rg_recharge_options, "field 'mRgRechargeOptions'");
    view = finder.findRequiredView(source, R.id.tv_recharge_submit, "field 'mTvRechargeSubmit' and method 'onClick'");
    target.mTvRechargeSubmit = finder.castView(view, R.id.tv_recharge_submit, "field 'mTvRechargeSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Calls onClick with no argument, which matches the fragment's method signature.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvRechargeBalance = null;
    target.mRgRechargeOptions = null;
    target.mTvRechargeSubmit = null;
  }
}
