/*
 * Binds the empty-state layout, the relation RecyclerView and the SpringView into a
 * RelationFragment, failing at bind time with the field's name if any id is absent from the
 * layout. unbind nulls all three, so the fragment keeps no views after teardown.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class RelationFragment$$ViewBinder<T extends RelationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_fans_no, "field 'llFansNo'");
    target.llFansNo = finder.castView(view, R.id.ll_fans_no, "field 'llFansNo'");
    view = finder.findRequiredView(source, R.id.rv_relation_list, "field 'mRelationRecyclerView'");
    target.mRelationRecyclerView = finder.castView(view, R.id.rv_relation_list, "field 'mRelationRecyclerView'");
    view = finder.findRequiredView(source, R.id.spring_view, "field 'mSpringView'");
    target.mSpringView = finder.castView(view, R.id.spring_view, "field 'mSpringView'");
  }

  @Override public void unbind(T target) {
    target.llFansNo = null;
    target.mRelationRecyclerView = null;
    target.mSpringView = null;
  }
}
