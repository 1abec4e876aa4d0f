/*
 * Copies the views of the withdrawal detail layout into a ProfitDetailFragment's fields and later
 * clears them. bind looks up each id under source, casts it to the field's type and assigns it.
 * The record button and the confirm text also get a click listener that forwards to
 * target.onClick. unbind nulls the same eleven fields, so the fragment holds no views once its
 * layout is gone.
 */
package lib.live.module.pay.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

/**
 * T is bounded by ProfitDetailFragment so that the fields and the onClick method used below can be
 * reached directly on target.
 */
public class ProfitDetailFragment$$ViewBinder<T extends ProfitDetailFragment> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the quoted description, when the id is not in the layout,
    // and castView does the same when the view has the wrong type, so a layout change shows up at
    // bind time.
    target.mIvProfitState = finder.castView(finder.findRequiredView(source, R.id.iv_profit_state, "field 'mIvProfitState'"), R.id.iv_profit_state, "field 'mIvProfitState'");
    target.mTvProfitState = finder.castView(finder.findRequiredView(source, R.id.tv_profit_state, "field 'mTvProfitState'"), R.id.tv_profit_state, "field 'mTvProfitState'");
    target.mLlProfitConduct = finder.castView(finder.findRequiredView(source, R.id.ll_profit_conduct, "field 'mLlProfitConduct'"), R.id.ll_profit_conduct, "field 'mLlProfitConduct'");
    target.mLlProfitArrival = finder.castView(finder.findRequiredView(source, R.id.ll_profit_arrival, "field 'mLlProfitArrival'"), R.id.ll_profit_arrival, "field 'mLlProfitArrival'");
    target.mLlProfitSuccess = finder.castView(finder.findRequiredView(source, R.id.ll_profit_success, "field 'mLlProfitSuccess'"), R.id.ll_profit_success, "field 'mLlProfitSuccess'");
    target.mTvProfitMoney = finder.castView(finder.findRequiredView(source, R.id.tv_profit_money, "field 'mTvProfitMoney'"), R.id.tv_profit_money, "field 'mTvProfitMoney'");
    target.mTvProfitBank = finder.castView(finder.findRequiredView(source, R.id.tv_profit_bank, "field 'mTvProfitBank'"), R.id.tv_profit_bank, "field 'mTvProfitBank'");
    target.mTvProfitName = finder.castView(finder.findRequiredView(source, R.id.tv_profit_name, "field 'mTvProfitName'"), R.id.tv_profit_name, "field 'mTvProfitName'");
    target.mTvProfitNumber = finder.castView(finder.findRequiredView(source, R.id.tv_profit_number, "field 'mTvProfitNumber'"), R.id.tv_profit_number, "field 'mTvProfitNumber'");
    View view;
    // Kept in a local because this view is both a field and a click source; the description names
    // both uses for the error message.
    view = finder.findRequiredView(source, R.id.btn_profit_record, "field 'mBtnProfitRecord' and method 'onClick'");
    target.mBtnProfitRecord = finder.castView(view, R.id.btn_profit_record, "field 'mBtnProfitRecord'");
    // The debouncing listener drops a rapid repeat click before it reaches target.onClick, which
    // tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_profit_confirm, "field 'mTvProfitConfirm' and method 'onClick'");
    target.mTvProfitConfirm = finder.castView(view, R.id.tv_profit_confirm, "field 'mTvProfitConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  public void unbind(T target) {
    target.mIvProfitState = null;
    target.mTvProfitState = null;
    target.mLlProfitConduct = null;
    target.mLlProfitArrival = null;
    target.mLlProfitSuccess = null;
    target.mTvProfitMoney = null;
    target.mTvProfitBank = null;
    target.mTvProfitName = null;
    target.mTvProfitNumber = null;
    target.mBtnProfitRecord = null;
    target.mTvProfitConfirm = null;
  }
}
