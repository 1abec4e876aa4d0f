/*
 * Full-screen outgoing-call dialog. The constructor shows it at once and fills in the accepting
 * side's avatar and name from the CallEntity. The caller then attaches a click listener to the
 * cancel icon and calls dismiss when the call ends.
 */
package lib.live.module.live.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;

import lib.live.module.vchat.model.CallEntity;
import lib.live.utils.common.ImageLoader;

public class CallDialog {

    //弹出的对话框
    private AlertDialog dialog;
    //取消图标
    private ImageView cancelIcon;

    public CallDialog(Activity mContext, CallEntity callEntity) {
        // 获取Dialog
        dialog = new AlertDialog.Builder(mContext, R.style.loading_dialog).create();
        dialog.setCancelable(true);
        // The dialog is shown before its window is sized and given content, because AlertDialog
        // installs its own layout when first shown and would replace content set earlier.
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        window.setContentView(R.layout.dialog_live_call);

        // 初始化控件
        cancelIcon = (ImageView) window.findViewById(R.id.iv_call_cancel);

        TextView bottomTextView = (TextView) window.findViewById(R.id.tv_statement);
        // Alpha runs from 0 to 255, so 100 leaves the statement's background about 39% opaque.
        bottomTextView.getBackground().setAlpha(100);

        ImageView avatarImgView = (ImageView) window.findViewById(R.id.iv_avatar);

        // Shows the accepting side's avatar and name, whereas IncomingCallDialog shows the
        // guest's.
        ImageLoader.loadImage(mContext, callEntity.getAcceptAvatar(), avatarImgView, 0);

        TextView nicknameTextView = (TextView) window.findViewById(R.id.tv_nickname);

        String nickname = callEntity.getAcceptName();
        nicknameTextView.setText(nickname);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // If the layout has no cancel icon, the listener is dropped and nothing happens on click.
        if (cancelIcon != null) {
            cancelIcon.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
