/*
 * Unlike the library's listener, which runs a gesture detector, reports long presses and shows
 * pressed states, this stub has no long-click callbacks and counts any ACTION_UP on the row that
 * got ACTION_DOWN as a tap, however far the finger moved or how long it stayed down.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's touch listener: a tap (down and up on the same row)
 * on a child view registered with addOnClickListener is a child click, any other tap on a row is an
 * item click. Positions exclude the adapter's header.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private View pressedRow;

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressedRow = row;
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && row != null && row == pressedRow) {
            pressedRow = null;
            dispatch(rv, row, e);
        }
        return false;
    }

    private void dispatch(RecyclerView rv, View row, MotionEvent e) {
        if (!(rv.getChildViewHolder(row) instanceof BaseViewHolder)
                || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(row);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        if (position < 0) {
            return;
        }
        int[] at = new int[2];
        rv.getLocationInWindow(at);
        int x = at[0] + (int) e.getX();
        int y = at[1] + (int) e.getY();
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown()) {
                child.getLocationInWindow(at);
                if (x >= at[0] && x < at[0] + child.getWidth() && y >= at[1] && y < at[1] + child.getHeight()) {
                    onItemChildClick(adapter, child, position);
                    return;
                }
            }
        }
        onItemClick(adapter, row, position);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
