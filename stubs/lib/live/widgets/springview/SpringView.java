package lib.live.widgets.springview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SpringView (liaoinstan, not served), under the names its callers use: pulling the
 * content down from its top past a threshold calls onRefresh, pulling it up at its end calls
 * onLoadMore; the header or footer shows meanwhile, and finishRefresh (or finishRefreshAndLoad)
 * hides them again.
 */
public class SpringView extends FrameLayout {

    public interface SpringListener {
        void onRefresh();

        void onLoadMore();
    }

    /** How the header and footer move with the content; only FOLLOW is used. */
    public enum Type {
        FOLLOW
    }

    private final int pullThreshold;
    private SpringListener listener;
    private View header;
    private View footer;
    private float downY;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setListener(SpringListener listener) {
        this.listener = listener;
    }

    public void setType(Type type) {
    }

    public void setHeader(View header) {
        this.header = attach(header, Gravity.TOP);
    }

    public void setFooter(View footer) {
        this.footer = attach(footer, Gravity.BOTTOM);
    }

    private View attach(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void finishRefresh() {
        hide(header);
        hide(footer);
    }

    public void finishRefreshAndLoad() {
        finishRefresh();
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content() != null) {
            float dy = ev.getY() - downY;
            return dy > 0 && !content().canScrollVertically(-1)
                    || dy < 0 && !content().canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dy = ev.getY() - downY;
            if (dy > pullThreshold) {
                show(header);
                listener.onRefresh();
            } else if (dy < -pullThreshold) {
                show(footer);
                listener.onLoadMore();
            }
        }
        return true;
    }

    private static void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }
}
