package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for BGASwipeItemLayout (cn.bingoogolapple, not served): the first child lies at the
 * right underneath, the last child on top; swiping the top one left opens the row and shows the
 * one underneath, close() closes it. The delegate hears when the row has opened, has closed and
 * when a swipe to open starts.
 */
public class BGASwipeItemLayout extends FrameLayout {

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private final int touchSlop;
    private BGASwipeItemLayoutDelegate delegate;
    private boolean opened;
    private float downX;

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Closes the row. */
    public void close() {
        topView().setTranslationX(0);
        if (opened) {
            opened = false;
            if (delegate != null) {
                delegate.onBGASwipeItemLayoutClosed(this);
            }
        }
    }

    private void open() {
        if (delegate != null) {
            delegate.onBGASwipeItemLayoutStartOpen(this);
        }
        topView().setTranslationX(-getChildAt(0).getWidth());
        opened = true;
        if (delegate != null) {
            delegate.onBGASwipeItemLayoutOpened(this);
        }
    }

    private View topView() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx < -touchSlop && !opened) {
                open();
            } else if (dx > touchSlop && opened) {
                close();
            }
        }
        return true;
    }
}
