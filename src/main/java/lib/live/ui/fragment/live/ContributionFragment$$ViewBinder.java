/*
 * Binds ContributionFragment's list and spring views: bind finds each required view by id in the
 * source, casts it to the field's type and assigns it to the target, and unbind sets both fields
 * back to null.
 */
package lib.live.ui.fragment.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.widgets.springview.SpringView;

public class ContributionFragment$$ViewBinder<T extends ContributionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_contribution_list, "field 'rvContributionList'");
    target.rvContributionList = finder.castView(view, R.id.rv_contribution_list, "field 'rvContributionList'");
    view = finder.findRequiredView(source, R.id.sv_con_spring, "field 'mSvConSpring'");
    target.mSvConSpring = finder.castView(view, R.id.sv_con_spring, "field 'mSvConSpring'");
  }

  @Override public void unbind(T target) {
    target.rvContributionList = null;
    target.mSvConSpring = null;
  }
}
