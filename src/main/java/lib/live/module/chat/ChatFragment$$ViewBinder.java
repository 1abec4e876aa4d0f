/*
 * Looks up the message list and chat input panel in the inflated layout and assigns them to
 * ChatFragment's fields. findRequiredView fails if either id is absent, and unbind nulls both
 * fields so the fragment stops referencing its views.
 */
package lib.live.module.chat;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.module.chat.widget.ChatInputV2;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.input_panel, "field 'mChatInput'");
    target.mChatInput = finder.castView(view, R.id.input_panel, "field 'mChatInput'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.mChatInput = null;
  }
}
