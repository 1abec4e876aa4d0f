/*
 * Connects the balance screen's views to a BalanceFragment. bind looks up four views by ID from
 * the given source, stores them in the fragment's fields, and wires the recharge text and the
 * record row to the fragment's onClick. unbind clears the same four fields. bind has to run before
 * the fragment reads any of these fields.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class BalanceFragment$$ViewBinder<T extends BalanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv_balance_money, "field 'mTvBalanceMoney'");
    target.mTvBalanceMoney = finder.castView(view, R.id.tv_balance_money, "field 'mTvBalanceMoney'");
    view = finder.findRequiredView(source, R.id.tv_balance_unit, "field 'mTvBalanceUnit'");
    target.mTvBalanceUnit = finder.castView(view, R.id.tv_balance_unit, "field 'mTvBalanceUnit'");
    view = finder.findRequiredView(source, R.id.tv_balance_recharge, "field 'mTvBalanceRecharge' and method 'onClick'");
    target.mTvBalanceRecharge = finder.castView(view, R.id.tv_balance_recharge, "field 'mTvBalanceRecharge'");
    // DebouncingOnClickListener drops a repeated tap that lands before the previous click is
    // released, so a quick double tap does not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_balance_record, "field 'mLlBalanceRecord' and method 'onClick'");
    target.mLlBalanceRecord = finder.castView(view, R.id.ll_balance_record, "field 'mLlBalanceRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvBalanceMoney = null;
    target.mTvBalanceUnit = null;
    target.mTvBalanceRecharge = null;
    target.mLlBalanceRecord = null;
  }
}
