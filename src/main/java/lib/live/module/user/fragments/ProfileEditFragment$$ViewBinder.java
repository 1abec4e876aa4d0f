/*
 * Wires ProfileEditFragment's fields to its layout. bind fetches each of the six editable rows and
 * the view inside each row that shows its value, and casts them into the matching fields. Each row
 * gets a listener that calls the shared onClick with the tapped view, so onClick can switch on its
 * id. unbind nulls all twelve fields.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class ProfileEditFragment$$ViewBinder<T extends ProfileEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a renamed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.rl_edit_avatar, "field 'mRlEditAvatar' and method 'onClick'");
    // castView checks the found view against the field's declared type, so a layout that changes
    // this row to another class fails here with the field named.
    target.mRlEditAvatar = finder.castView(view, R.id.rl_edit_avatar, "field 'mRlEditAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tapped view is passed through unchanged, so all six listeners can share one method
        // that tells the rows apart by id.
        target.onClick(p0);
      }
    });
    // Value views get no listener; only their enclosing rows react to taps.
    view = finder.findRequiredView(source, R.id.iv_edit_avatar, "field 'mIvEditAvatar'");
    target.mIvEditAvatar = finder.castView(view, R.id.iv_edit_avatar, "field 'mIvEditAvatar'");
    view = finder.findRequiredView(source, R.id.rl_edit_nickname, "field 'mRlEditNickname' and method 'onClick'");
    target.mRlEditNickname = finder.castView(view, R.id.rl_edit_nickname, "field 'mRlEditNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_nickname, "field 'mTvEditNickname'");
    target.mTvEditNickname = finder.castView(view, R.id.tv_edit_nickname, "field 'mTvEditNickname'");
    view = finder.findRequiredView(source, R.id.rl_edit_sign, "field 'mRlEditSign' and method 'onClick'");
    target.mRlEditSign = finder.castView(view, R.id.rl_edit_sign, "field 'mRlEditSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_sign, "field 'mTvEditSign'");
    target.mTvEditSign = finder.castView(view, R.id.tv_edit_sign, "field 'mTvEditSign'");
    view = finder.findRequiredView(source, R.id.rl_edit_sex, "field 'mRlEditSex' and method 'onClick'");
    target.mRlEditSex = finder.castView(view, R.id.rl_edit_sex, "field 'mRlEditSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_sex, "field 'mTvEditSex'");
    target.mTvEditSex = finder.castView(view, R.id.tv_edit_sex, "field 'mTvEditSex'");
    view = finder.findRequiredView(source, R.id.rl_edit_age, "field 'mRlEditAge' and method 'onClick'");
    target.mRlEditAge = finder.castView(view, R.id.rl_edit_age, "field 'mRlEditAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_age, "field 'mTvEditAge'");
    target.mTvEditAge = finder.castView(view, R.id.tv_edit_age, "field 'mTvEditAge'");
    view = finder.findRequiredView(source, R.id.rl_edit_emotion, "field 'mRlEditEmotion' and method 'onClick'");
    target.mRlEditEmotion = finder.castView(view, R.id.rl_edit_emotion, "field 'mRlEditEmotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_emotion, "field 'mTvEditEmotion'");
    target.mTvEditEmotion = finder.castView(view, R.id.tv_edit_emotion, "field 'mTvEditEmotion'");
  }

  /**
   * Clears every bound field, rows and value views alike, so the fragment keeps no references to
   * the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRlEditAvatar = null;
    target.mIvEditAvatar = null;
    target.mRlEditNickname = null;
    target.mTvEditNickname = null;
    target.mRlEditSign = null;
    target.mTvEditSign = null;
    target.mRlEditSex = null;
    target.mTvEditSex = null;
    target.mRlEditAge = null;
    target.mTvEditAge = null;
    target.mRlEditEmotion = null;
    target.mTvEditEmotion = null;
  }
}
