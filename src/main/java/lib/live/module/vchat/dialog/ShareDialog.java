/*
 * Shows a bottom-anchored dialog with five share buttons. The share data and callback are fixed
 * when the dialog is built. The layout is inflated and wired in the constructor. onCreate turns
 * the window into a full-width bottom sheet. Any button click builds a share action from the
 * entity, picks the platform that matches the clicked view, starts the share, and closes the
 * dialog.
 */
package lib.live.module.vchat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.banma.live.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import lib.live.model.entity.ShareEntity;

/**
 * 类描述：分享
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because onClick casts it to build the ShareAction.
     */
    private Context context;

    private ShareEntity shareEntity;

    /**
     * Passed to the share action as its callback, so the caller learns the result of the share.
     */
    private UMShareListener shareListener;

    public ShareDialog(Context context, ShareEntity shareEntity, UMShareListener shareListener) {
        super(context, R.style.Dialog_Share);
        this.context = context;
        this.shareEntity = shareEntity;
        this.shareListener = shareListener;
        // The view is inflated and wired in the constructor, so the buttons work as soon as show()
        // is called.
        View dialogView = this.getLayoutInflater().inflate(R.layout.vc_dialog_share, null);
        setupViews(dialogView);
        super.setContentView(dialogView);
    }

    /**
     * 显示周期事件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity and width are applied when the dialog is first created, so every showing uses
        // the bottom-sheet placement.
        Window window = getWindow();//得到对话框
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;//设置重力
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽
        window.setWindowAnimations(R.style.Dialog_Anim);//把动画加到Dialog
        window.setAttributes(wlp);
    }


    private void setupViews(View dialogView) {
        dialogView.findViewById(R.id.tv_share_sina).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_share_wx).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_share_wcircle).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A new image and action are built for each click from the entity's picture, title, text
        // and target URL, so later changes to the entity show up in the next share.
        UMImage image = new UMImage(context, shareEntity.getSharePic());
        ShareAction shareAction = new ShareAction((Activity) context);
        shareAction.withTitle(shareEntity.getShareTitle())
                .withText(shareEntity.getShareContent())
                .withMedia(image)
                .withTargetUrl(shareEntity.getShareUrl())
                .setCallback(shareListener);
        // The platform follows the clicked view; for example, tapping tv_share_wx selects WEIXIN.
        switch (view.getId()) {
            case R.id.tv_share_sina: //新浪
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_share_qq: //qq
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_qzone: //qq空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_share_wx: //微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_wcircle: //朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
        // Sharing starts before dismiss, and the outcome is reported through shareListener rather
        // than through this dialog.
        shareAction.share();
        this.dismiss();
    }

}
