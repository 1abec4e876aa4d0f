/*
 * Binds CallRecordFragment's record RecyclerView and its SpringView container from the layout, and
 * clears both on unbind.
 */
package lib.live.module.vchat.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.widgets.springview.SpringView;

public class CallRecordFragment$$ViewBinder<T extends CallRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each required lookup fails with the field description if its id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rv_call_record, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.rv_call_record, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.sv_call_record, "field 'mSvCallRecord'");
    target.mSvCallRecord = finder.castView(view, R.id.sv_call_record, "field 'mSvCallRecord'");
  }

  @Override
  public void unbind(T target) {
    // Both references are cleared, so the fragment does not keep the views after unbinding.
    target.mListView = null;
    target.mSvCallRecord = null;
  }
}
