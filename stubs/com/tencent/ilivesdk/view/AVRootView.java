package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent iLive SDK's video root view (SDK not served): a FrameLayout holding
 * four AVVideoViews; index 0 fills the view. During a call the call manager renders the local user
 * at index 0 and the peer at index 1.
 */
public class AVRootView extends FrameLayout {

    private static final int MAX_VIEWS = 4;

    private final AVVideoView[] views = new AVVideoView[MAX_VIEWS];
    private boolean autoOrientation = true;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        for (int i = 0; i < MAX_VIEWS; i++) {
            views[i] = new AVVideoView(context);
            addView(views[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setAutoOrientation(boolean autoOrientation) {
        this.autoOrientation = autoOrientation;
    }

    public boolean isAutoOrientation() {
        return autoOrientation;
    }

    /** The view at index, or null. */
    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < MAX_VIEWS ? views[index] : null;
    }

    /** Swaps what the two views render. */
    public void swapVideoView(int a, int b) {
        AVVideoView first = getViewByIndex(a);
        AVVideoView second = getViewByIndex(b);
        if (first == null || second == null) return;
        String id = first.getIdentifier();
        first.setIdentifier(second.getIdentifier());
        second.setIdentifier(id);
    }

    /** Renders the user's video at index ("" or null: nobody). */
    public void renderVideoView(int index, String identifier) {
        AVVideoView view = getViewByIndex(index);
        if (view != null) view.setIdentifier(identifier);
    }

    /** Renders nobody. */
    public void closeAllVideoView() {
        for (AVVideoView view : views) {
            view.setIdentifier("");
        }
    }
}
