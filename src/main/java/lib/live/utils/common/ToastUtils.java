package lib.live.utils.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import lib.live.app.AppContext;

/**
 * Shows a short toast; safe from any thread (it is posted to the main thread).
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
