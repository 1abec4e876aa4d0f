package lib.live.widgets.springview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for SpringView's default header (liaoinstan, not served): a one-line text shown while
 * SpringView is refreshing.
 */
public class SpringHeader extends TextView {

    public SpringHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("下拉刷新");
    }
}
