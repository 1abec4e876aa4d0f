/*
 * Draws a pill-shaped switch whose one piece of state is toggleOn. A click goes through toggle,
 * which flips the state, redraws and reports the new value. setToggleOn and setToggleOff change
 * the state and redraw without reporting. onMeasure asks for 50 by 30 dp unless the parent fixes
 * the size, and onDraw paints the track and knob from the current size and state.
 */
package lib.live.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the listener; setToggleOn/setToggleOff only show a
 * state (the listener is not called, so showing a server value sends nothing back).
 */
public class ToggleButton extends View {

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChangedListener listener;

    public interface OnToggleChangedListener {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Taps reach toggle only through this listener, so a caller that sets its own
        // OnClickListener replaces it and taps no longer flip the switch.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    private void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        // The listener is optional; with none set, a tap still flips the switch and redraws it.
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wished size only as far as the spec allows: under EXACTLY the
        // spec's size wins, and under AT_MOST the smaller of the two wins.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height makes both ends of the track full semicircles and puts the knob's centre
        // one radius in from either end; at 100 by 60 px the knob sits at x 30 when off and x 70
        // when on.
        float radius = h / 2;
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 8% of the height leaves a rim of track around the knob; at a height of 60 px the knob's
        // radius is 30 - 4.8 = 25.2 px.
        float inset = h * 0.08f;
        float cx = toggleOn ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
