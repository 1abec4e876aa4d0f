/*
 * Binds the guest video-chat screen's views to the activity's fields and sends their clicks to it,
 * as the ButterKnife binder for that activity. bind first lets the parent binder fill whatever the
 * base chat activity declares. It then looks up each view by id in the source, casts it into the
 * matching field and, for clickable views, attaches a debouncing listener that calls the
 * activity's single onClick. unbind clears the same fields after the parent's unbind, so a bind
 * must come before its unbind.
 */
package lib.live.module.vchat.activies;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class LiveChatGuestActivity$$ViewBinder<T extends LiveChatGuestActivity> extends BaseLiveChatActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first so the inherited fields are set before this class adds its
        // own. Removing this call would leave them null.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws if the id is missing from the inflated layout; the quoted text
        // names the field and method in that error message.
        view = finder.findRequiredView(source, R.id.vc_root_layout, "field 'mLayRoot'");
        // castView casts the found view to the field's declared type; a type mismatch fails with
        // the same descriptive text.
        target.mLayRoot = finder.castView(view, R.id.vc_root_layout, "field 'mLayRoot'");
        view = finder.findRequiredView(source, R.id.gift_layout, "field 'mLayoutGift'");
        target.mLayoutGift = finder.castView(view, R.id.gift_layout, "field 'mLayoutGift'");
        view = finder.findRequiredView(source, R.id.iv_live_more, "field 'mImgMore' and method 'onClick'");
        target.mImgMore = finder.castView(view, R.id.iv_live_more, "field 'mImgMore'");
        // DebouncingOnClickListener ignores further clicks until the main thread runs again, so a
        // fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here calls the same onClick, which tells the views apart by id. A
                // new clickable view therefore also needs a case there.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_live_gift, "field 'mImgShowGift' and method 'onClick'");
        target.mImgShowGift = finder.castView(view, R.id.iv_live_gift, "field 'mImgShowGift'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_guest_dialog_tool, "field 'mLayoutDialogTool'");
        target.mLayoutDialogTool = finder.castView(view, R.id.ll_guest_dialog_tool, "field 'mLayoutDialogTool'");
        view = finder.findRequiredView(source, R.id.tv_cart, "field 'mTxtShowCart' and method 'onClick'");
        target.mTxtShowCart = finder.castView(view, R.id.tv_cart, "field 'mTxtShowCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_switch_mic, "field 'mTxtSwitchMic' and method 'onClick'");
        target.mTxtSwitchMic = finder.castView(view, R.id.tv_switch_mic, "field 'mTxtSwitchMic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_switch_camera, "field 'mTxtSwitchCamera' and method 'onClick'");
        target.mTxtSwitchCamera = finder.castView(view, R.id.tv_switch_camera, "field 'mTxtSwitchCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_flash_light, "field 'mTxtSwitchFlashLight' and method 'onClick'");
        target.mTxtSwitchFlashLight = finder.castView(view, R.id.tv_flash_light, "field 'mTxtSwitchFlashLight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mImgAvatar'");
        target.mImgAvatar = finder.castView(view, R.id.iv_avatar, "field 'mImgAvatar'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTxtNickName'");
        target.mTxtNickName = finder.castView(view, R.id.tv_nickname, "field 'mTxtNickName'");
        view = finder.findRequiredView(source, R.id.tv_total_time, "field 'mTxtTotalTime'");
        target.mTxtTotalTime = finder.castView(view, R.id.tv_total_time, "field 'mTxtTotalTime'");
        view = finder.findRequiredView(source, R.id.tv_unit_price, "field 'mTxtUnitPrice'");
        target.mTxtUnitPrice = finder.castView(view, R.id.tv_unit_price, "field 'mTxtUnitPrice'");
        view = finder.findRequiredView(source, R.id.iv_add_follow, "field 'mImgAddFollow' and method 'onClick'");
        target.mImgAddFollow = finder.castView(view, R.id.iv_add_follow, "field 'mImgAddFollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_share, "field 'mDialogShare'");
        target.mDialogShare = finder.castView(view, R.id.dialog_share, "field 'mDialogShare'");
        // Views bound only for their click (close, billing detail, share) get no field, so unbind
        // has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.iv_live_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_billing_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_live_share, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The parent clears its fields first; nulling these drops the activity's references to the
        // view tree, so no field may be used after unbind.
        super.unbind(target);
        target.mLayRoot = null;
        target.mLayoutGift = null;
        target.mImgMore = null;
        target.mImgShowGift = null;
        target.mLayoutDialogTool = null;
        target.mTxtShowCart = null;
        target.mTxtSwitchMic = null;
        target.mTxtSwitchCamera = null;
        target.mTxtSwitchFlashLight = null;
        target.mImgAvatar = null;
        target.mTxtNickName = null;
        target.mTxtTotalTime = null;
        target.mTxtUnitPrice = null;
        target.mImgAddFollow = null;
        target.mDialogShare = null;
    }
}
