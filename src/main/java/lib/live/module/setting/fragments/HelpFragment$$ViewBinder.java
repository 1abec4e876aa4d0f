/*
 * Connects HelpFragment's seven help rows to its layout. bind finds each row by its id in the
 * source through ButterKnife's Finder and casts it into the field of the same name on the target;
 * findRequiredView fails with the field name in its message if any id is missing from the layout.
 * unbind sets all seven fields back to null, so the order of rows here must match the fields the
 * fragment declares.
 */
package lib.live.module.setting.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class HelpFragment$$ViewBinder<T extends HelpFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup repeats the same two-step pattern, so adding a row needs a field on the fragment,
   * a pair of lines here and a matching null in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_help_qualification, "field 'rlHelpQualification'");
    target.rlHelpQualification = finder.castView(view, R.id.rl_help_qualification, "field 'rlHelpQualification'");
    view = finder.findRequiredView(source, R.id.rl_help_hot, "field 'rlHelpHot'");
    target.rlHelpHot = finder.castView(view, R.id.rl_help_hot, "field 'rlHelpHot'");
    view = finder.findRequiredView(source, R.id.rl_help_login_failed, "field 'rlHelpLoginFailed'");
    target.rlHelpLoginFailed = finder.castView(view, R.id.rl_help_login_failed, "field 'rlHelpLoginFailed'");
    view = finder.findRequiredView(source, R.id.rl_help_recharge, "field 'rlHelpRecharge'");
    target.rlHelpRecharge = finder.castView(view, R.id.rl_help_recharge, "field 'rlHelpRecharge'");
    view = finder.findRequiredView(source, R.id.rl_help_share, "field 'rlHelpShare'");
    target.rlHelpShare = finder.castView(view, R.id.rl_help_share, "field 'rlHelpShare'");
    view = finder.findRequiredView(source, R.id.rl_help_friends, "field 'rlHelpFriends'");
    target.rlHelpFriends = finder.castView(view, R.id.rl_help_friends, "field 'rlHelpFriends'");
    view = finder.findRequiredView(source, R.id.rl_help_edit, "field 'rlHelpEdit'");
    target.rlHelpEdit = finder.castView(view, R.id.rl_help_edit, "field 'rlHelpEdit'");
  }

  @Override public void unbind(T target) {
    target.rlHelpQualification = null;
    target.rlHelpHot = null;
    target.rlHelpLoginFailed = null;
    target.rlHelpRecharge = null;
    target.rlHelpShare = null;
    target.rlHelpFriends = null;
    target.rlHelpEdit = null;
  }
}
