/*
 * Connects the host call screen's layout to its fields and its click handler. bind lets the parent
 * binder fill the inherited fields first, then looks up each view by id and stores it in the
 * matching field. Clickable views are routed to the screen's single onClick method, and unbind
 * clears the same fields after the parent clears its own.
 */
package lib.live.module.vchat.activies;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

/**
 * Extends the parent screen's binder, so one bind or unbind call covers both the inherited views
 * and the ones declared by the host screen.
 */
public class LiveChatHostActivity$$ViewBinder<T extends LiveChatHostActivity> extends BaseLiveChatActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder fills the inherited fields; this binder only adds the fields and click
        // handlers declared in the host screen.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws an exception naming the quoted field when the layout lacks the
        // id, so every id here must exist in the inflated layout. castView then casts the view to
        // the field's declared type.
        view = finder.findRequiredView(source, R.id.vc_root_layout, "field 'mLayRoot'");
        target.mLayRoot = finder.castView(view, R.id.vc_root_layout, "field 'mLayRoot'");
        view = finder.findRequiredView(source, R.id.iv_live_share, "field 'mImgShare' and method 'onClick'");
        target.mImgShare = finder.castView(view, R.id.iv_live_share, "field 'mImgShare'");
        // The debouncing listener drops clicks that follow too closely on one just handled, then
        // hands the view to onClick, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_live_more, "field 'mImgMore' and method 'onClick'");
        target.mImgMore = finder.castView(view, R.id.iv_live_more, "field 'mImgMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_host_dialog_tool, "field 'mLayoutDialogTool'");
        target.mLayoutDialogTool = finder.castView(view, R.id.ll_host_dialog_tool, "field 'mLayoutDialogTool'");
        view = finder.findRequiredView(source, R.id.tv_switch_beauty, "field 'mTxtSwitchBeauty' and method 'onClick'");
        target.mTxtSwitchBeauty = finder.castView(view, R.id.tv_switch_beauty, "field 'mTxtSwitchBeauty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_switch_flash, "field 'mTxtSwitchFlash' and method 'onClick'");
        target.mTxtSwitchFlash = finder.castView(view, R.id.tv_switch_flash, "field 'mTxtSwitchFlash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mImgAvatar'");
        target.mImgAvatar = finder.castView(view, R.id.iv_avatar, "field 'mImgAvatar'");
        view = finder.findRequiredView(source, R.id.tv_total_time, "field 'mTxtTotalTime'");
        target.mTxtTotalTime = finder.castView(view, R.id.tv_total_time, "field 'mTxtTotalTime'");
        view = finder.findRequiredView(source, R.id.gift_layout, "field 'mLayoutGift'");
        target.mLayoutGift = finder.castView(view, R.id.gift_layout, "field 'mLayoutGift'");
        view = finder.findRequiredView(source, R.id.tv_earnings, "field 'mTxtEarnings'");
        target.mTxtEarnings = finder.castView(view, R.id.tv_earnings, "field 'mTxtEarnings'");
        // The close and camera-switch buttons only need a click handler, so no field is stored for
        // them and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_live_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_switch_camera, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the fields are cleared; the anonymous click listeners stay on their views and keep
        // a reference to the target until those views are released.
        target.mLayRoot = null;
        target.mImgShare = null;
        target.mImgMore = null;
        target.mLayoutDialogTool = null;
        target.mTxtSwitchBeauty = null;
        target.mTxtSwitchFlash = null;
        target.mImgAvatar = null;
        target.mTxtTotalTime = null;
        target.mLayoutGift = null;
        target.mTxtEarnings = null;
    }
}
