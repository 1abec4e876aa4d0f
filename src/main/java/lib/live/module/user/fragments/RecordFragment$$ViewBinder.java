/*
 * Binds the four views of the issued-list screen into a RecordFragment and clears them again. Each
 * lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time with a
 * message naming the field. castView then gives the view the field's declared type.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class RecordFragment$$ViewBinder<T extends RecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_issued_no, "field 'llIssuedNo'");
    target.llIssuedNo = finder.castView(view, R.id.ll_issued_no, "field 'llIssuedNo'");
    view = finder.findRequiredView(source, R.id.rv_issued_list, "field 'rvIssuedList'");
    target.rvIssuedList = finder.castView(view, R.id.rv_issued_list, "field 'rvIssuedList'");
    view = finder.findRequiredView(source, R.id.tv_issued_num, "field 'mTvIssuedNum'");
    target.mTvIssuedNum = finder.castView(view, R.id.tv_issued_num, "field 'mTvIssuedNum'");
    view = finder.findRequiredView(source, R.id.sv_issued_spring, "field 'mSvIssuedSpring'");
    target.mSvIssuedSpring = finder.castView(view, R.id.sv_issued_spring, "field 'mSvIssuedSpring'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields in unbind drops the fragment's references to the views of a layout that
    // is being torn down.
    target.llIssuedNo = null;
    target.rvIssuedList = null;
    target.mTvIssuedNum = null;
    target.mSvIssuedSpring = null;
  }
}
