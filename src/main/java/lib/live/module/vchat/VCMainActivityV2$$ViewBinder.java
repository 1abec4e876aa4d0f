/*
 * Binds the ten @Bind fields of VCMainActivityV2 to views found in the given source, and clears
 * them again on unbind. Each field takes two steps. findRequiredView looks up the id and fails,
 * citing the quoted field description, if no view has it. castView then casts the view to the
 * field's type and fails with the same description on a mismatch.
 */
package lib.live.module.vchat;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class VCMainActivityV2$$ViewBinder<T extends VCMainActivityV2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; a missing id stops binding at that field, so the
    // fields after it stay unset.
    View view;
    view = finder.findRequiredView(source, R.id.ll_home, "field 'mLayoutHome'");
    target.mLayoutHome = finder.castView(view, R.id.ll_home, "field 'mLayoutHome'");
    view = finder.findRequiredView(source, R.id.iv_home, "field 'mImgHome'");
    target.mImgHome = finder.castView(view, R.id.iv_home, "field 'mImgHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mTxtHome'");
    target.mTxtHome = finder.castView(view, R.id.tv_home, "field 'mTxtHome'");
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'mLayoutMsg'");
    target.mLayoutMsg = finder.castView(view, R.id.ll_msg, "field 'mLayoutMsg'");
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'mImgMsg'");
    target.mImgMsg = finder.castView(view, R.id.iv_msg, "field 'mImgMsg'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mTxtMsg'");
    target.mTxtMsg = finder.castView(view, R.id.tv_msg, "field 'mTxtMsg'");
    view = finder.findRequiredView(source, R.id.ll_me, "field 'mLayoutMe'");
    target.mLayoutMe = finder.castView(view, R.id.ll_me, "field 'mLayoutMe'");
    view = finder.findRequiredView(source, R.id.iv_me, "field 'mImgMe'");
    target.mImgMe = finder.castView(view, R.id.iv_me, "field 'mImgMe'");
    view = finder.findRequiredView(source, R.id.tv_me, "field 'mTxtMe'");
    target.mTxtMe = finder.castView(view, R.id.tv_me, "field 'mTxtMe'");
    view = finder.findRequiredView(source, R.id.rl_msg_title, "field 'mMsgTitle'");
    target.mMsgTitle = finder.castView(view, R.id.rl_msg_title, "field 'mMsgTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the target's references to its views; code that uses them
    // afterwards, such as onClick or the tab methods, would meet null.
    target.mLayoutHome = null;
    target.mImgHome = null;
    target.mTxtHome = null;
    target.mLayoutMsg = null;
    target.mImgMsg = null;
    target.mTxtMsg = null;
    target.mLayoutMe = null;
    target.mImgMe = null;
    target.mTxtMe = null;
    target.mMsgTitle = null;
  }
}
