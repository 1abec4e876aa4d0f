package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent iLive SDK's video view (SDK not served): a plain view in an AVRootView
 * that shows (as a dark area) the video of the user it renders; hidden while it renders nobody.
 */
public class AVVideoView extends View {

    private String identifier = "";
    private boolean mirror;
    private boolean dragable = true;
    private int posLeft;
    private int posTop;
    private int posWidth = FrameLayout.LayoutParams.MATCH_PARENT;
    private int posHeight = FrameLayout.LayoutParams.MATCH_PARENT;
    private GestureDetector gestureDetector;

    public AVVideoView(Context context) {
        super(context);
        setBackgroundColor(0xFF202020);
        setVisibility(GONE);
    }

    /** The user whose video this view renders ("" for nobody). */
    public String getIdentifier() {
        return identifier;
    }

    void setIdentifier(String identifier) {
        this.identifier = identifier == null ? "" : identifier;
        setVisibility(this.identifier.length() == 0 ? GONE : VISIBLE);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setPosLeft(int left) {
        posLeft = left;
    }

    public void setPosTop(int top) {
        posTop = top;
    }

    public void setPosWidth(int width) {
        posWidth = width;
    }

    public void setPosHeight(int height) {
        posHeight = height;
    }

    /** Places the view at these bounds inside the root view. */
    public void setBounds(int left, int top, int right, int bottom) {
        posLeft = left;
        posTop = top;
        posWidth = right - left;
        posHeight = bottom - top;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(posWidth, posHeight);
        params.leftMargin = posLeft;
        params.topMargin = posTop;
        setLayoutParams(params);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public boolean isDragable() {
        return dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
