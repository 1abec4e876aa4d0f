package lib.live.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.banma.live.R;

/**
 * Title, message, a confirm and a cancel button. The dialog shows itself when it is built; a
 * button with no listener just closes it, a button with a listener leaves closing to the listener.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Only the confirm button is offered, and the dialog cannot be cancelled with back or an outside
     * tap: the user has to confirm.
     */
    public static final int TYPE_CONFIRM_ONLY = 3;

    private TextView titleText;
    private TextView messageText;
    private TextView confirmButton;
    private TextView cancelButton;

    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, 0);
    }

    public ConfirmDialog(Context context, String title, String message, int type) {
        super(context, R.style.Dialog_Confirm);
        setContentView(R.layout.dialog_confirm);
        titleText = (TextView) findViewById(R.id.tv_confirm_title);
        messageText = (TextView) findViewById(R.id.tv_confirm_message);
        confirmButton = (TextView) findViewById(R.id.tv_confirm_ok);
        cancelButton = (TextView) findViewById(R.id.tv_confirm_cancel);
        titleText.setText(title);
        messageText.setText(message);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmButton.setOnClickListener(closeListener);
        cancelButton.setOnClickListener(closeListener);
        if (type == TYPE_CONFIRM_ONLY) {
            cancelButton.setVisibility(View.GONE);
            findViewById(R.id.v_confirm_divider).setVisibility(View.GONE);
            setCancelable(false);
        }
        show();
    }

    public void setPositiveListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        setPositiveListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        setNegativeListener(listener);
    }

    public void close() {
        dismiss();
    }
}
