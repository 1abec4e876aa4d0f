/*
 * Connects BlackFragment's list, empty-state view and refresh layout to its layout. bind finds
 * each view by id in the source and casts it into the target's field, failing on a missing id.
 * unbind clears the three fields again.
 */
package lib.live.module.setting.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class BlackFragment$$ViewBinder<T extends BlackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_black_list, "field 'rvBlackList'");
    target.rvBlackList = finder.castView(view, R.id.rv_black_list, "field 'rvBlackList'");
    view = finder.findRequiredView(source, R.id.ll_black_no, "field 'llBlackNo'");
    target.llBlackNo = finder.castView(view, R.id.ll_black_no, "field 'llBlackNo'");
    view = finder.findRequiredView(source, R.id.rl_black_recyclerview, "field 'rlBlackRecyclerview'");
    target.rlBlackRecyclerview = finder.castView(view, R.id.rl_black_recyclerview, "field 'rlBlackRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.rvBlackList = null;
    target.llBlackNo = null;
    target.rlBlackRecyclerview = null;
  }
}
