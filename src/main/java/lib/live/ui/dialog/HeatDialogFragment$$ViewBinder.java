/*
 * Connects the seven view fields of a HeatDialogFragment to the views of an inflated layout: bind
 * looks up each id in source through the finder, casts it to the field's type and stores it on the
 * target, and unbind clears the same seven fields. The fragment calls bind on its dialog view
 * before touching any field and calls unbind when its view is destroyed, so the fields are
 * non-null only in between.
 */
package lib.live.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class HeatDialogFragment$$ViewBinder<T extends lib.live.ui.dialog.HeatDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required: the finder fails, naming the quoted field, when source has no view with
    // that id, so a layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.iv_heat_dialog_tipsone, "field 'ivHeatDialogTipsone'");
    target.ivHeatDialogTipsone = finder.castView(view, R.id.iv_heat_dialog_tipsone, "field 'ivHeatDialogTipsone'");
    view = finder.findRequiredView(source, R.id.tv_heat_dialog_tipsone, "field 'tvHeatDialogTipsone'");
    target.tvHeatDialogTipsone = finder.castView(view, R.id.tv_heat_dialog_tipsone, "field 'tvHeatDialogTipsone'");
    view = finder.findRequiredView(source, R.id.iv_heat_dialog_tipstwo, "field 'ivHeatDialogTipstwo'");
    target.ivHeatDialogTipstwo = finder.castView(view, R.id.iv_heat_dialog_tipstwo, "field 'ivHeatDialogTipstwo'");
    view = finder.findRequiredView(source, R.id.tv_heat_dialog_tipstwo, "field 'tvHeatDialogTipstwo'");
    target.tvHeatDialogTipstwo = finder.castView(view, R.id.tv_heat_dialog_tipstwo, "field 'tvHeatDialogTipstwo'");
    view = finder.findRequiredView(source, R.id.rl_heat_dialog_bg, "field 'rlHeatDialogBg'");
    target.rlHeatDialogBg = finder.castView(view, R.id.rl_heat_dialog_bg, "field 'rlHeatDialogBg'");
    view = finder.findRequiredView(source, R.id.rl_heat_dialog_close, "field 'rlHeatDialogClose'");
    target.rlHeatDialogClose = finder.castView(view, R.id.rl_heat_dialog_close, "field 'rlHeatDialogClose'");
    view = finder.findRequiredView(source, R.id.rl_heat_dialog_tips, "field 'rlHeatDialogTips'");
    target.rlHeatDialogTips = finder.castView(view, R.id.rl_heat_dialog_tips, "field 'rlHeatDialogTips'");
  }

  @Override
  public void unbind(T target) {
    target.ivHeatDialogTipsone = null;
    target.tvHeatDialogTipsone = null;
    target.ivHeatDialogTipstwo = null;
    target.tvHeatDialogTipstwo = null;
    target.rlHeatDialogBg = null;
    target.rlHeatDialogClose = null;
    target.rlHeatDialogTips = null;
  }
}
