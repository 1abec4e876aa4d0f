/*
 * ButterKnife binder for MeFragment that wires the fragment's layout into its fields and click
 * handler. bind looks up each view in source by id, casts it to the field's type and stores it on
 * the target, and gives eleven views a listener that forwards every click to the single
 * target.onClick(View), which branches on the view id. unbind clears the thirteen field references
 * again, so it must come after bind and is the only place those fields are reset here.
 */
package lib.live.module.vchat.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class MeFragment$$ViewBinder<T extends MeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that also needs a click listener, so each listener is
    // attached to the view found just before it.
    View view;
    // findRequiredView fails with an exception naming the description string when the id is absent
    // from the layout, so a layout edit that drops one of these ids breaks binding of the whole
    // fragment.
    view = finder.findRequiredView(source, R.id.mi_me_head, "field 'mMiMeHead' and method 'onClick'");
    target.mMiMeHead = finder.castView(view, R.id.mi_me_head, "field 'mMiMeHead'");
    // The debouncing listener from ButterKnife drops a repeated tap that arrives before the
    // previous one has been handled, so a double tap does not open the same page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one expression; castView checks the view
    // against the field's declared type and uses the description string in the error when they
    // differ.
    target.mTxtNickName = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'mTxtNickName'"), R.id.tv_nickname, "field 'mTxtNickName'");
    target.mImgSex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'mImgSex'"), R.id.iv_sex, "field 'mImgSex'");
    target.mTxtAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTxtAddress'"), R.id.tv_address, "field 'mTxtAddress'");
    target.mTvMeFans = finder.castView(finder.findRequiredView(source, R.id.tv_me_fans, "field 'mTvMeFans'"), R.id.tv_me_fans, "field 'mTvMeFans'");
    target.mTvMeFollow = finder.castView(finder.findRequiredView(source, R.id.tv_me_follow, "field 'mTvMeFollow'"), R.id.tv_me_follow, "field 'mTvMeFollow'");
    target.mTvMeGifts = finder.castView(finder.findRequiredView(source, R.id.tv_me_gifts, "field 'mTvMeGifts'"), R.id.tv_me_gifts, "field 'mTvMeGifts'");
    target.mTvMeSendgifts = finder.castView(finder.findRequiredView(source, R.id.tv_me_sendgifts, "field 'mTvMeSendgifts'"), R.id.tv_me_sendgifts, "field 'mTvMeSendgifts'");
    view = finder.findRequiredView(source, R.id.ll_me_dm, "field 'mLlMeDm' and method 'onClick'");
    target.mLlMeDm = finder.castView(view, R.id.ll_me_dm, "field 'mLlMeDm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToggleBtn = finder.castView(finder.findRequiredView(source, R.id.tb_me_distrurb, "field 'mToggleBtn'"), R.id.tb_me_distrurb, "field 'mToggleBtn'");
    target.mTxtVipPay = finder.castView(finder.findRequiredView(source, R.id.tv_me_vip_pay, "field 'mTxtVipPay'"), R.id.tv_me_vip_pay, "field 'mTxtVipPay'");
    target.mTxtVipNext = finder.castView(finder.findRequiredView(source, R.id.tv_me_vip_next, "field 'mTxtVipNext'"), R.id.tv_me_vip_next, "field 'mTxtVipNext'");
    target.mTxtId = finder.castView(finder.findRequiredView(source, R.id.tv_id, "field 'mTxtId'"), R.id.tv_id, "field 'mTxtId'");
    // From here on the views are bound for clicks only: there is no field to assign, so only the
    // listener keeps a reference to the view.
    view = finder.findRequiredView(source, R.id.iv_me_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me_fans, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me_follow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift_accept, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me_balance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_earnings, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_certification, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_set_up, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_call_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners set in bind stay on their views, which
   * are released along with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mMiMeHead = null;
    target.mTxtNickName = null;
    target.mImgSex = null;
    target.mTxtAddress = null;
    target.mTvMeFans = null;
    target.mTvMeFollow = null;
    target.mTvMeGifts = null;
    target.mTvMeSendgifts = null;
    target.mLlMeDm = null;
    target.mToggleBtn = null;
    target.mTxtVipPay = null;
    target.mTxtVipNext = null;
    target.mTxtId = null;
  }
}
