/*
 * Full-screen incoming-call dialog. The constructor shows it with the guest's avatar and name,
 * passing default_head to the image loader. The caller wires the reject and accept buttons through
 * the two setters and closes the dialog with dismiss. Because the dialog is cancelable, the back
 * key also closes it.
 */
package lib.live.module.live.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;

import lib.live.module.vchat.model.CallEntity;
import lib.live.utils.common.ImageLoader;

public class IncomingCallDialog {

    //弹出的对话框
    private AlertDialog dialog;

    //挂断按钮
    private Button rejectButton;
    //接听按钮
    private Button acceptButton;

    public IncomingCallDialog(Activity mContext, CallEntity callEntity) {
        // 获取Dialog
        dialog = new AlertDialog.Builder(mContext, R.style.loading_dialog).create();
        dialog.setCancelable(true);
        // Shown before the window is configured, as in CallDialog, so the content set below is not
        // replaced when AlertDialog first builds its layout.
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        window.setContentView(R.layout.dialog_live_incoming);

        // 初始化控件
        rejectButton = (Button) window.findViewById(R.id.btn_call_reject);
        acceptButton = (Button) window.findViewById(R.id.btn_call_accept);

        ImageView avatarImgView = (ImageView) window.findViewById(R.id.iv_avatar);

        // Uses the guest's data, unlike CallDialog, which shows the accepting side.
        ImageLoader.loadImage(mContext, callEntity.getGuestAvatar(), avatarImgView, R.drawable.default_head);

        TextView nicknameTextView = (TextView) window.findViewById(R.id.tv_nickname);

        String nickname = callEntity.getGuestName();
        nicknameTextView.setText(nickname);

        // The dismiss listener's body is empty, so closing the dialog by dismiss or by back press
        // runs nothing else here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    public void setRejectListener(View.OnClickListener listener) {
        // Each setter does nothing when its button was not found in the layout, so no click is
        // ever delivered for that button.
        if (rejectButton != null) {
            rejectButton.setOnClickListener(listener);
        }
    }

    public void setAcceptListener(View.OnClickListener listener) {
        if (acceptButton != null) {
            acceptButton.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
