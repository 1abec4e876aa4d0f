/*
 * Finds the chat activity's title text view in the given source and assigns it to the activity,
 * and routes clicks on the back area to the activity's onClick through ButterKnife's debouncing
 * listener, which drops rapid repeat taps.
 */
package lib.live.module.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class CoversationActivity$$ViewBinder<T extends CoversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_chat_title, "field 'mTvChatTitle'");
    target.mTvChatTitle = finder.castView(view, R.id.tv_chat_title, "field 'mTvChatTitle'");
    view = finder.findRequiredView(source, R.id.rl_chat_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the title field is cleared here; the click listener set in bind stays attached to its
   * view.
   */
  @Override public void unbind(T target) {
    target.mTvChatTitle = null;
  }
}
