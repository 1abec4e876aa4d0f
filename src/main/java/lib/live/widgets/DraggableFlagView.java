/*
 * Draws a red circle with its text centred in white and lets the user drag it with a finger. Each
 * move shifts the view by translation relative to where the touch began. On release or cancel the
 * translation is reset. An up event more than three view widths away from the start then hides the
 * view and calls onAllRead; anything else leaves it back in place. An empty text hides the view
 * entirely.
 */
package lib.live.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An unread flag (red dot with a count) that can be dragged away: released far enough from its
 * place it disappears and the listener hears that everything is read; released near it, it goes
 * back.
 */
public class DraggableFlagView extends View {

    public interface DraggableFlagListener {
        void onAllRead(DraggableFlagView draggableFlagView);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * Raw screen position of the touch-down, the origin for every move and for the release
     * distance.
     */
    private float downX;
    private float downY;
    private DraggableFlagListener listener;

    public DraggableFlagView(Context context) {
        this(context, null);
    }

    public DraggableFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnDraggableFlagListener(DraggableFlagListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        // Null is treated as empty, and empty text hides the view.
        this.text = text == null ? "" : text;
        setVisibility(this.text.length() == 0 ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed 20 dp square (40 px at density 2); resolveSize lets an exact spec from the
        // parent override it and an at-most spec cap it.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, so the circle fits even when the view is not
        // square.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), circlePaint);
        // Centres the text vertically; with ascent -10 and descent 3, the baseline is cy + 3.5.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, cx, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view itself moves; coordinates relative to
                // the view would shift along with it.
                downX = event.getRawX();
                downY = event.getRawY();
                // Keeps the parent from taking over the gesture while the flag is being dragged;
                // returning true is what delivers the later move and up events here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The translation is reset in every case, so the view always snaps back before it
                // is perhaps hidden.
                setTranslationX(0);
                setTranslationY(0);
                // Compares squared distances, avoiding a square root. With width 40 px the limit
                // is 120 px; a release 100 px right and 100 px down gives 20000 > 14400, so the
                // flag is dismissed.
                float limit = 3 * getWidth();
                // A cancelled gesture never dismisses, however far it went.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx * dx + dy * dy > limit * limit) {
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onAllRead(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
