/*
 * Wires LiveActivity's views: bind looks up each resource id in the source, requires it to be
 * present, casts it to the field's type and stores it on the target, then attaches click handlers.
 * Every click handler forwards to the single target.onClick, so the activity tells the views apart
 * by their id. unbind clears the view fields so the activity no longer holds the views, while the
 * click listeners stay on them. bind must run before any field is read, and views that are bound
 * only for clicks get no field.
 */
package lib.live.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

/**
 * T may be LiveActivity or a subclass; fields are assigned directly on the target, so they cannot
 * be private.
 */
public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the description string names the field or method in
    // the error raised when a required view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.rl_live_root, "field 'mLayRoot'");
    target.mLayRoot = finder.castView(view, R.id.rl_live_root, "field 'mLayRoot'");
    view = finder.findRequiredView(source, R.id.av_root_view, "field 'mAvRootView'");
    target.mAvRootView = finder.castView(view, R.id.av_root_view, "field 'mAvRootView'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'mPlayerView'");
    target.mPlayerView = finder.castView(view, R.id.video_view, "field 'mPlayerView'");
    // The host avatar is both stored and clickable, and its lookup text names both uses.
    view = finder.findRequiredView(source, R.id.iv_live_host_avatar, "field 'mIvHostAvatar' and method 'onClick'");
    target.mIvHostAvatar = finder.castView(view, R.id.iv_live_host_avatar, "field 'mIvHostAvatar'");
    // A debouncing listener ignores further clicks until the main thread has moved on, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_host_name, "field 'mTvHostName'");
    target.mTvHostName = finder.castView(view, R.id.tv_live_host_name, "field 'mTvHostName'");
    view = finder.findRequiredView(source, R.id.tv_live_members, "field 'mTvMembers'");
    target.mTvMembers = finder.castView(view, R.id.tv_live_members, "field 'mTvMembers'");
    // Follow button: the field lets the activity hide it once a follow succeeds, and its clicks go
    // to onClick like the others.
    view = finder.findRequiredView(source, R.id.tv_live_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = finder.castView(view, R.id.tv_live_follow, "field 'mTvFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_live_members, "field 'mRvMembers'");
    target.mRvMembers = finder.castView(view, R.id.rv_live_members, "field 'mRvMembers'");
    // The ticket view is kept as a field and also opens the fans page through onClick.
    view = finder.findRequiredView(source, R.id.tv_live_ticket, "field 'mTvTicket' and method 'onClick'");
    target.mTvTicket = finder.castView(view, R.id.tv_live_ticket, "field 'mTvTicket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_admires, "field 'mTvAdmires'");
    target.mTvAdmires = finder.castView(view, R.id.tv_live_admires, "field 'mTvAdmires'");
    view = finder.findRequiredView(source, R.id.tv_live_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_live_time, "field 'mTvTime'");
    // Chat list, gift area and tool row are plain fields with no click handler.
    view = finder.findRequiredView(source, R.id.lv_live_chat, "field 'mLvChat'");
    target.mLvChat = finder.castView(view, R.id.lv_live_chat, "field 'mLvChat'");
    view = finder.findRequiredView(source, R.id.gift_layout, "field 'mLayoutGift'");
    target.mLayoutGift = finder.castView(view, R.id.gift_layout, "field 'mLayoutGift'");
    view = finder.findRequiredView(source, R.id.ll_live_tool, "field 'mLayoutTool'");
    target.mLayoutTool = finder.castView(view, R.id.ll_live_tool, "field 'mLayoutTool'");
    // Gift, like, camera and beauty buttons each get their own debouncing listener, all forwarding
    // to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_live_gift, "field 'mTvGift' and method 'onClick'");
    target.mTvGift = finder.castView(view, R.id.tv_live_gift, "field 'mTvGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_like, "field 'mTvLike' and method 'onClick'");
    target.mTvLike = finder.castView(view, R.id.tv_live_like, "field 'mTvLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_camera, "field 'mTvCamera' and method 'onClick'");
    target.mTvCamera = finder.castView(view, R.id.tv_live_camera, "field 'mTvCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_beauty, "field 'mTvBeauty' and method 'onClick'");
    target.mTvBeauty = finder.castView(view, R.id.tv_live_beauty, "field 'mTvBeauty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input row and its edit box are swapped with the tool row by the activity, so both are
    // kept as fields.
    view = finder.findRequiredView(source, R.id.ll_live_input, "field 'mLayoutInput'");
    target.mLayoutInput = finder.castView(view, R.id.ll_live_input, "field 'mLayoutInput'");
    view = finder.findRequiredView(source, R.id.et_live_input, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.et_live_input, "field 'mEtInput'");
    // The end panel and its four text views are filled in when the host stops the live.
    view = finder.findRequiredView(source, R.id.ll_live_end, "field 'mLayoutEnd'");
    target.mLayoutEnd = finder.castView(view, R.id.ll_live_end, "field 'mLayoutEnd'");
    view = finder.findRequiredView(source, R.id.tv_end_watch, "field 'mTvEndWatch'");
    target.mTvEndWatch = finder.castView(view, R.id.tv_end_watch, "field 'mTvEndWatch'");
    view = finder.findRequiredView(source, R.id.tv_end_admires, "field 'mTvEndAdmires'");
    target.mTvEndAdmires = finder.castView(view, R.id.tv_end_admires, "field 'mTvEndAdmires'");
    view = finder.findRequiredView(source, R.id.tv_end_ticket, "field 'mTvEndTicket'");
    target.mTvEndTicket = finder.castView(view, R.id.tv_end_ticket, "field 'mTvEndTicket'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    // Close, chat, share, send and end-close are bound for clicks only; the activity never reads
    // them, so no field is set.
    view = finder.findRequiredView(source, R.id.tv_live_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the view references set in bind; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mLayRoot = null;
    target.mAvRootView = null;
    target.mPlayerView = null;
    target.mIvHostAvatar = null;
    target.mTvHostName = null;
    target.mTvMembers = null;
    target.mTvFollow = null;
    target.mRvMembers = null;
    target.mTvTicket = null;
    target.mTvAdmires = null;
    target.mTvTime = null;
    target.mLvChat = null;
    target.mLayoutGift = null;
    target.mLayoutTool = null;
    target.mTvGift = null;
    target.mTvLike = null;
    target.mTvCamera = null;
    target.mTvBeauty = null;
    target.mLayoutInput = null;
    target.mEtInput = null;
    target.mLayoutEnd = null;
    target.mTvEndWatch = null;
    target.mTvEndAdmires = null;
    target.mTvEndTicket = null;
    target.mTvEndTime = null;
  }
}
