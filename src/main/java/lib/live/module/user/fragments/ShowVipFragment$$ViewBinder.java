/*
 * Binds the VIP row and the price TextView into a ShowVipFragment, failing at bind time if either
 * id is absent. Clicks on the row are routed to target.onClick through a
 * DebouncingOnClickListener, which drops rapid repeat taps.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class ShowVipFragment$$ViewBinder<T extends ShowVipFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_show_vip, "field 'mLlShowVip' and method 'onClick'");
    target.mLlShowVip = finder.castView(view, R.id.ll_show_vip, "field 'mLlShowVip'");
    // target is final so that this listener can call it when a click arrives later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_money, "field 'mTvVipMoney'");
    target.mTvVipMoney = finder.castView(view, R.id.tv_vip_money, "field 'mTvVipMoney'");
  }

  @Override public void unbind(T target) {
    target.mLlShowVip = null;
    target.mTvVipMoney = null;
  }
}
