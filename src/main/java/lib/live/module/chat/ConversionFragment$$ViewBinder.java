/*
 * Assigns the conversation RecyclerView from the inflated layout to ConversionFragment's field,
 * failing if the id is absent, and nulls that field again on unbind.
 */
package lib.live.module.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class ConversionFragment$$ViewBinder<T extends ConversionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_conversion, "field 'mCoversionRecyclerView'");
    target.mCoversionRecyclerView = finder.castView(view, R.id.rv_conversion, "field 'mCoversionRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mCoversionRecyclerView = null;
  }
}
