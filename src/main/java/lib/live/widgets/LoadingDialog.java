/*
 * Sets up a platform Dialog with the dialog_loading layout, its text and whether the back key
 * cancels it, once at construction; a tap outside never cancels it.
 */
package lib.live.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.banma.live.R;

/**
 * Modal loading dialog with a spinner and a text.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String text, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading)).setText(text);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        // Because dismiss is called only while the dialog shows, a second dismissDialog does
        // nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
