/*
 * Shows a fragment-based share dialog with five platform buttons. The share entity travels in the
 * arguments bundle and is restored in onCreate. onCreateDialog inflates the share layout and
 * registers the fragment as click listener for every button. onStart docks the window at the
 * bottom at full width. A click hands the entity to the matching per-platform method and then
 * closes the dialog.
 */
package lib.live.module.vchat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.banma.live.R;
import com.umeng.socialize.UMShareListener;

import lib.live.model.entity.ShareEntity;

/**
 * 类描述：分享
 */
public class ShareDialogFragment2 extends DialogFragment implements View.OnClickListener {

    private static final String TAG = ShareDialogFragment2.class.getSimpleName();

    private ShareEntity shareEntity;

    /**
     * Set through setShareListener rather than the arguments bundle, so it lives only on this
     * instance.
     */
    private UMShareListener shareListener;

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public static ShareDialogFragment2 newInstance(ShareEntity shareEntity) {
        ShareDialogFragment2 fragment = new ShareDialogFragment2();
        Bundle arg = new Bundle();
        // The key "extra_share_info" must match the one read in onCreate.
        arg.putSerializable("extra_share_info", shareEntity);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring from the arguments keeps the entity across fragment re-creation.
        shareEntity = (ShareEntity) getArguments().getSerializable("extra_share_info");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Share);// 创建 dialog
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.vc_dialog_share, null);// 获取dialogView
        // The buttons are wired before the view goes into the builder, so they are live once the
        // dialog shows.
        setupViews(dialogView);
        builder.setView(dialogView);// 把布局融入dialog
        return builder.create();// 构造dialog并返回
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists only after onCreateDialog, so it is adjusted here in onStart.
        Window window = getDialog().getWindow();//得到对话框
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
        // Each button id maps to one per-platform method. The Sina, QZone and Moments variants
        // also get the hosting activity.
        switch (view.getId()) {
            case R.id.tv_share_sina: //新浪
                shareToSina(getActivity(), shareEntity);
                break;
            case R.id.tv_share_qq: //qq
                shareToQq(shareEntity);
                break;
            case R.id.tv_share_qzone: //qq空间
                shareToQzone(getActivity(), shareEntity);
                break;
            case R.id.tv_share_wx: //微信
                shareToWeChat(shareEntity);
                break;
            case R.id.tv_share_wcircle: //朋友圈
                shareToWeChatCircle(getActivity(), shareEntity);
                break;
        }
        // Dismiss runs after any click, whichever branch was taken.
        dismiss();
    }


    private void shareToSina(Context context, ShareEntity shareEntity) {

    }

    private void shareToQq(ShareEntity shareEntity) {

    }

    private void shareToQzone(Context context, ShareEntity shareEntity) {

    }

    private void shareToWeChat(ShareEntity shareEntity) {

    }

    private void shareToWeChatCircle(Context context, ShareEntity shareEntity) {

    }
}
