/*
 * Binds AddCardFragment's name, number and type fields and its add row to the matching views and
 * routes clicks on the row to onClick. Every view is required, so a layout missing one of these
 * ids fails at bind time, and unbind nulls all four fields.
 */
package lib.live.module.pay.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class AddCardFragment$$ViewBinder<T extends AddCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_card_name, "field 'mEtCardName'");
    target.mEtCardName = finder.castView(view, R.id.et_card_name, "field 'mEtCardName'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'mEtCardNumber'");
    target.mEtCardNumber = finder.castView(view, R.id.et_card_number, "field 'mEtCardNumber'");
    view = finder.findRequiredView(source, R.id.et_card_type, "field 'mEtCardType'");
    target.mEtCardType = finder.castView(view, R.id.et_card_type, "field 'mEtCardType'");
    view = finder.findRequiredView(source, R.id.ll_card_add, "field 'mLlCardAdd' and method 'onClick'");
    target.mLlCardAdd = finder.castView(view, R.id.ll_card_add, "field 'mLlCardAdd'");
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays set on the view.
    target.mEtCardName = null;
    target.mEtCardNumber = null;
    target.mEtCardType = null;
    target.mLlCardAdd = null;
  }
}
