/*
 * Connects ProfileFragment's fields to its layout. bind looks up fifteen views by id and stores
 * each one in its field. It attaches a debounced listener to the ten tappable ones, and each
 * listener passes the tapped view to the fragment's single onClick, which switches on the id.
 * unbind sets all fifteen fields back to null.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar image itself is tappable, unlike the text views bound right after it; through
    // onClick it opens the profile editor.
    view = finder.findRequiredView(source, R.id.iv_profile_avatar, "field 'mIvProfileAvatar' and method 'onClick'");
    // The field is declared as ImageView, and castView fails with the quoted field description if
    // the layout's view has a different type.
    target.mIvProfileAvatar = finder.castView(view, R.id.iv_profile_avatar, "field 'mIvProfileAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Each listener forwards the view it was given rather than a fixed id, so onClick's switch
        // decides which page opens.
        target.onClick(p0);
      }
    });
    // Name, id and signature are display-only and receive no listener.
    view = finder.findRequiredView(source, R.id.tv_profile_name, "field 'mTvProfileName'");
    target.mTvProfileName = finder.castView(view, R.id.tv_profile_name, "field 'mTvProfileName'");
    view = finder.findRequiredView(source, R.id.tv_profile_id, "field 'mTvProfileId'");
    target.mTvProfileId = finder.castView(view, R.id.tv_profile_id, "field 'mTvProfileId'");
    view = finder.findRequiredView(source, R.id.tv_profile_sign, "field 'mTvProfileSign'");
    target.mTvProfileSign = finder.castView(view, R.id.tv_profile_sign, "field 'mTvProfileSign'");
    // The follow and fans containers take the taps, while the counts inside them are bound
    // separately as plain text views.
    view = finder.findRequiredView(source, R.id.ll_profile_follow, "field 'mLlProfileFollow' and method 'onClick'");
    target.mLlProfileFollow = finder.castView(view, R.id.ll_profile_follow, "field 'mLlProfileFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_profile_follow, "field 'mTvProfileFollow'");
    target.mTvProfileFollow = finder.castView(view, R.id.tv_profile_follow, "field 'mTvProfileFollow'");
    view = finder.findRequiredView(source, R.id.ll_profile_fans, "field 'mLlProfileFans' and method 'onClick'");
    target.mLlProfileFans = finder.castView(view, R.id.ll_profile_fans, "field 'mLlProfileFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_profile_fans, "field 'mTvProfileFans'");
    target.mTvProfileFans = finder.castView(view, R.id.tv_profile_fans, "field 'mTvProfileFans'");
    // Each of the remaining seven rows is both stored and wired, in the same order as the ids in
    // the fragment's @OnClick list.
    view = finder.findRequiredView(source, R.id.rl_profile_balance, "field 'mRlProfileBalance' and method 'onClick'");
    target.mRlProfileBalance = finder.castView(view, R.id.rl_profile_balance, "field 'mRlProfileBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_profile_record, "field 'mRlProfileRecord' and method 'onClick'");
    target.mRlProfileRecord = finder.castView(view, R.id.rl_profile_record, "field 'mRlProfileRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_profile_box, "field 'mRlProfileBox' and method 'onClick'");
    target.mRlProfileBox = finder.castView(view, R.id.rl_profile_box, "field 'mRlProfileBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_profile_contribution, "field 'mRlProfileContribution' and method 'onClick'");
    target.mRlProfileContribution = finder.castView(view, R.id.rl_profile_contribution, "field 'mRlProfileContribution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_profile_vip, "field 'mRlProfileVip' and method 'onClick'");
    target.mRlProfileVip = finder.castView(view, R.id.rl_profile_vip, "field 'mRlProfileVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_profile_auth, "field 'mRlProfileAuth' and method 'onClick'");
    target.mRlProfileAuth = finder.castView(view, R.id.rl_profile_auth, "field 'mRlProfileAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_profile_setting, "field 'mRlProfileSetting' and method 'onClick'");
    target.mRlProfileSetting = finder.castView(view, R.id.rl_profile_setting, "field 'mRlProfileSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every field bound above is cleared, including the display-only text views, so no view stays
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvProfileAvatar = null;
    target.mTvProfileName = null;
    target.mTvProfileId = null;
    target.mTvProfileSign = null;
    target.mLlProfileFollow = null;
    target.mTvProfileFollow = null;
    target.mLlProfileFans = null;
    target.mTvProfileFans = null;
    target.mRlProfileBalance = null;
    target.mRlProfileRecord = null;
    target.mRlProfileBox = null;
    target.mRlProfileContribution = null;
    target.mRlProfileVip = null;
    target.mRlProfileAuth = null;
    target.mRlProfileSetting = null;
  }
}
