/*
 * Places a rounded count label over the top right corner of another view. The constructor styles
 * the label, hides it, and lets attachTo move the target into a private BadgeContainer frame that
 * takes the target's old slot in its parent, with the label stacked above it. A target that
 * already sits in such a frame gets no second frame: the old label is removed and the new one
 * added, so a target carries one label at a time. show(), the colour setter and the margin setter
 * act on the label after it is attached.
 */
package lib.live.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge on the top right corner of a target view. The target is wrapped in a
 * FrameLayout in its parent's place; a target carries one badge, a new one replaces the old. The
 * badge stays hidden until show().
 */
public class BadgeView extends TextView {

    private static final int DEFAULT_COLOR = Color.parseColor("#CCFF0000");

    /**
     * Kept as a field so setBadgeBackgroundColor can recolour the same drawable in place instead
     * of building a new background.
     */
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        // Sizes are given in dp and turned into pixels; on a density 3 screen the padding becomes
        // 15 px across and 3 px down, and the corner radius 24 px.
        float density = getResources().getDisplayMetrics().density;
        int paddingH = (int) (5 * density);
        int paddingV = (int) (1 * density);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(12);
        background.setCornerRadius(8 * density);
        background.setColor(DEFAULT_COLOR);
        setBackgroundDrawable(background);
        setVisibility(View.GONE);
        int margin = (int) (5 * density);
        // Top-right gravity inside the FrameLayout container puts the label in the target's
        // corner; only the top and right margins are set, so it sits 5 dp in from both edges.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        params.setMargins(0, margin, margin, 0);
        setLayoutParams(params);
        // A null target leaves the label unattached, so nothing shows until the caller adds it to
        // a layout.
        if (target != null) {
            attachTo(target);
        }
    }

    private void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target that is not yet in a layout has nothing to be wrapped in, and the label stays
        // unattached.
        if (parent == null) {
            return;
        }
        if (parent instanceof BadgeContainer) {
            // Walks backwards so that removing a child does not shift the indexes still to be
            // visited.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof BadgeView) {
                    parent.removeViewAt(i);
                }
            }
            parent.addView(this);
            return;
        }
        // Index and layout params are read before removal so the new frame takes exactly the
        // target's position and size in the parent; the target then fills the frame.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        BadgeContainer container = new BadgeContainer(getContext());
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    /** Distances in pixels from the target's right and top edges. */
    public void setBadgeMargin(int horizontal, int vertical) {
        // The cast holds because the constructor set FrameLayout params; left and bottom stay zero
        // so only the corner distances change.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(0, vertical, horizontal, 0);
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** The frame that holds a target and its badge. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
