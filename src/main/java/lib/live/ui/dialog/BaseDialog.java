package lib.live.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.banma.live.R;

/**
 * Dialog frame with a content area and cancel / confirm buttons. The constructor asks the
 * subclass for its content through createContentView, so a subclass's views are ready as soon as
 * super(context) returns. Confirm runs onConfirm; cancel tells the listener and closes.
 */
public abstract class BaseDialog {

    protected Context context;
    protected LayoutInflater inflater;
    protected RoomSettingDialog.RoomSettingListener listener;
    private Dialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.Dialog_Confirm);
        View frame = inflater.inflate(R.layout.dialog_base, null);
        FrameLayout content = (FrameLayout) frame.findViewById(R.id.fl_dialog_content);
        content.addView(createContentView());
        frame.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        frame.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        dialog.setContentView(frame);
        dialog.setCanceledOnTouchOutside(false);
        // Back closes the dialog like the cancel button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    /**
     * The dialog's own views; called once, from the constructor.
     */
    protected abstract View createContentView();

    /**
     * Confirm was tapped; the subclass checks its input, tells the listener and dismisses.
     */
    protected void onConfirm() {
    }

    public void setRoomSettingListener(RoomSettingDialog.RoomSettingListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
