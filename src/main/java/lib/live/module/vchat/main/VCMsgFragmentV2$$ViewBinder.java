/*
 * Binds the rv_conversation RecyclerView into VCMsgFragmentV2.mListView on bind and nulls that
 * field on unbind. If the id is missing, ButterKnife raises an error naming the field.
 */
package lib.live.module.vchat.main;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class VCMsgFragmentV2$$ViewBinder<T extends VCMsgFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_conversation, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.rv_conversation, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
