/*
 * Binds RedMoneyConcourseFragment's coin field, count field and send button by id, casting each
 * found view to its field's type. unbind nulls all three, so nothing refers to the destroyed view
 * tree.
 */
package lib.live.ui.fragment.live.red;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.banma.live.R;

public class RedMoneyConcourseFragment$$ViewBinder<T extends RedMoneyConcourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field description in its message.
    view = finder.findRequiredView(source, R.id.bonus_coin_edit, "field 'mCoinField'");
    target.mCoinField = finder.castView(view, R.id.bonus_coin_edit, "field 'mCoinField'");
    view = finder.findRequiredView(source, R.id.bonus_num_edit, "field 'mNumField'");
    target.mNumField = finder.castView(view, R.id.bonus_num_edit, "field 'mNumField'");
    view = finder.findRequiredView(source, R.id.bonus_send_button, "field 'mSendButton'");
    target.mSendButton = finder.castView(view, R.id.bonus_send_button, "field 'mSendButton'");
  }

  @Override public void unbind(T target) {
    target.mCoinField = null;
    target.mNumField = null;
    target.mSendButton = null;
  }
}
