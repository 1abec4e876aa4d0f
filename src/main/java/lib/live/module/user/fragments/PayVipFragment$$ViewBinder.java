/*
 * Connects PayVipFragment to its inflated layout. bind looks up the price text and the confirm
 * button and stores them in the fragment's fields, then sends confirm taps to onClick. unbind
 * clears both fields so the fragment keeps no views afterwards.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class PayVipFragment$$ViewBinder<T extends PayVipFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_vip_money, "field 'mTvPayVipMoney'");
    target.mTvPayVipMoney = finder.castView(view, R.id.tv_pay_vip_money, "field 'mTvPayVipMoney'");
    view = finder.findRequiredView(source, R.id.tv_pay_vip_confirm, "field 'mTvPayVipConfirm' and method 'onClick'");
    target.mTvPayVipConfirm = finder.castView(view, R.id.tv_pay_vip_confirm, "field 'mTvPayVipConfirm'");
    // The debouncing listener ignores further taps until the main thread's next frame, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvPayVipMoney = null;
    target.mTvPayVipConfirm = null;
  }
}
