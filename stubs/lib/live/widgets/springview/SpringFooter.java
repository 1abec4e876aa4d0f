package lib.live.widgets.springview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for SpringView's default footer (liaoinstan, not served): a one-line text shown while
 * SpringView is loading more.
 */
public class SpringFooter extends TextView {

    public SpringFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("加载更多");
    }
}
