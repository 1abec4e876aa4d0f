/*
 * Binds the price setting screen: five required views are cast into the fragment's fields, and the
 * submit button gets a debouncing listener that forwards to onClick. unbind clears those five
 * fields and leaves the button's listener in place.
 */
package lib.live.module.vchat.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class PriceSettingFragment$$ViewBinder<T extends PriceSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price_cur, "field 'mTxtPriceCur'");
    target.mTxtPriceCur = finder.castView(view, R.id.tv_price_cur, "field 'mTxtPriceCur'");
    view = finder.findRequiredView(source, R.id.tv_price_unit, "field 'mTxtPriceUnit'");
    target.mTxtPriceUnit = finder.castView(view, R.id.tv_price_unit, "field 'mTxtPriceUnit'");
    view = finder.findRequiredView(source, R.id.tv_price_min, "field 'mTxtPriceMin'");
    target.mTxtPriceMin = finder.castView(view, R.id.tv_price_min, "field 'mTxtPriceMin'");
    view = finder.findRequiredView(source, R.id.tv_price_max, "field 'mTxtPriceMax'");
    target.mTxtPriceMax = finder.castView(view, R.id.tv_price_max, "field 'mTxtPriceMax'");
    view = finder.findRequiredView(source, R.id.sb_price_setting, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.sb_price_setting, "field 'mSeekBar'");
    // The submit button has no field; it is reached only through the click forwarding.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTxtPriceCur = null;
    target.mTxtPriceUnit = null;
    target.mTxtPriceMin = null;
    target.mTxtPriceMax = null;
    target.mSeekBar = null;
  }
}
