/*
 * Fills SettingFragment's view fields from the settings layout by id and clears them on unbind:
 * two toggles, eight row layouts and the cache size label. No listeners are attached here;
 * SettingFragment.initViews wires its own toggles and rows and reads these fields, so they are
 * null until bind has run.
 */
package lib.live.module.setting.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field when the id is missing from the
    // layout. castView fails when the view does not fit the field's type, so the layout and the
    // fields must agree.
    view = finder.findRequiredView(source, R.id.tb_set_receive, "field 'tbSetReceive'");
    target.tbSetReceive = finder.castView(view, R.id.tb_set_receive, "field 'tbSetReceive'");
    view = finder.findRequiredView(source, R.id.tb_set_push, "field 'tbSetPush'");
    target.tbSetPush = finder.castView(view, R.id.tb_set_push, "field 'tbSetPush'");
    view = finder.findRequiredView(source, R.id.rl_set_blacklist, "field 'rlSetBlacklist'");
    target.rlSetBlacklist = finder.castView(view, R.id.rl_set_blacklist, "field 'rlSetBlacklist'");
    view = finder.findRequiredView(source, R.id.rl_set_cache, "field 'rlSetCache'");
    target.rlSetCache = finder.castView(view, R.id.rl_set_cache, "field 'rlSetCache'");
    // rlSetReceive and rlSetPush are stored like the other rows, but SettingFragment gives them no
    // click listener.
    view = finder.findRequiredView(source, R.id.rl_set_receive, "field 'rlSetReceive'");
    target.rlSetReceive = finder.castView(view, R.id.rl_set_receive, "field 'rlSetReceive'");
    view = finder.findRequiredView(source, R.id.rl_set_push, "field 'rlSetPush'");
    target.rlSetPush = finder.castView(view, R.id.rl_set_push, "field 'rlSetPush'");
    view = finder.findRequiredView(source, R.id.rl_set_help, "field 'rlSetHelp'");
    target.rlSetHelp = finder.castView(view, R.id.rl_set_help, "field 'rlSetHelp'");
    view = finder.findRequiredView(source, R.id.rl_set_about, "field 'rlSetAbout'");
    target.rlSetAbout = finder.castView(view, R.id.rl_set_about, "field 'rlSetAbout'");
    view = finder.findRequiredView(source, R.id.rl_set_safety, "field 'rlSetSafety'");
    target.rlSetSafety = finder.castView(view, R.id.rl_set_safety, "field 'rlSetSafety'");
    view = finder.findRequiredView(source, R.id.rl_set_exit, "field 'rlSetExit'");
    target.rlSetExit = finder.castView(view, R.id.rl_set_exit, "field 'rlSetExit'");
    view = finder.findRequiredView(source, R.id.tv_set_cache, "field 'tvSetCache'");
    target.tvSetCache = finder.castView(view, R.id.tv_set_cache, "field 'tvSetCache'");
  }

  /**
   * Nulls all eleven fields that bind set. Any later use of them in the fragment would hit a null
   * reference.
   */
  @Override public void unbind(T target) {
    target.tbSetReceive = null;
    target.tbSetPush = null;
    target.rlSetBlacklist = null;
    target.rlSetCache = null;
    target.rlSetReceive = null;
    target.rlSetPush = null;
    target.rlSetHelp = null;
    target.rlSetAbout = null;
    target.rlSetSafety = null;
    target.rlSetExit = null;
    target.tvSetCache = null;
  }
}
