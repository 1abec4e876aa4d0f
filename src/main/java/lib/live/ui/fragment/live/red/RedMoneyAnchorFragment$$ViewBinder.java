/*
 * Binds the seven views RedMoneyAnchorFragment uses and later clears them. bind looks up each id
 * in the source with findRequiredView, casts the result to the type of the matching field and
 * stores it on the target. unbind sets all seven fields to null, so the fragment keeps no
 * references to the destroyed view tree.
 */
package lib.live.ui.fragment.live.red;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.banma.live.R;

public class RedMoneyAnchorFragment$$ViewBinder<T extends RedMoneyAnchorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is absent
    // from the source.
    view = finder.findRequiredView(source, R.id.rl_red_eorr_messge, "field 'rlRedEorrMessge'");
    target.rlRedEorrMessge = finder.castView(view, R.id.rl_red_eorr_messge, "field 'rlRedEorrMessge'");
    view = finder.findRequiredView(source, R.id.mi_red_anchor_head, "field 'miRedAnchorHead'");
    target.miRedAnchorHead = finder.castView(view, R.id.mi_red_anchor_head, "field 'miRedAnchorHead'");
    view = finder.findRequiredView(source, R.id.tv_red_send_money, "field 'tvRedSendMoney'");
    target.tvRedSendMoney = finder.castView(view, R.id.tv_red_send_money, "field 'tvRedSendMoney'");
    view = finder.findRequiredView(source, R.id.tv_red_send_moneys, "field 'tvRedSendMoneys'");
    target.tvRedSendMoneys = finder.castView(view, R.id.tv_red_send_moneys, "field 'tvRedSendMoneys'");
    view = finder.findRequiredView(source, R.id.bonus_coin_edit, "field 'mCoinField'");
    target.mCoinField = finder.castView(view, R.id.bonus_coin_edit, "field 'mCoinField'");
    view = finder.findRequiredView(source, R.id.bonus_send_button, "field 'mSendBonusFiled'");
    target.mSendBonusFiled = finder.castView(view, R.id.bonus_send_button, "field 'mSendBonusFiled'");
    view = finder.findRequiredView(source, R.id.mi_red_achor_name, "field 'mAchorNameField'");
    target.mAchorNameField = finder.castView(view, R.id.mi_red_achor_name, "field 'mAchorNameField'");
  }

  @Override public void unbind(T target) {
    // Reached through ButterKnife.unbind in the fragment's onDestroyView; every field bound above
    // is reset here.
    target.rlRedEorrMessge = null;
    target.miRedAnchorHead = null;
    target.tvRedSendMoney = null;
    target.tvRedSendMoneys = null;
    target.mCoinField = null;
    target.mSendBonusFiled = null;
    target.mAchorNameField = null;
  }
}
