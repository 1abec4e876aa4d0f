/*
 * Keeps up to two gift rows stacked vertically, each a GiftRow keyed by sender and gift.
 * addGiftItem either adds the item's count to the row with the same key, or appends a new row that
 * slides in from the left, first dropping the oldest row when two already show. In both cases the
 * row's removal timer restarts. All timers run on one main-looper Handler, each row holds its own
 * pending Runnable, and detaching cancels them all; callers must be on the main thread since views
 * change.
 */
package lib.live.widgets.giftv1;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import lib.live.utils.common.ImageLoader;

/**
 * The column of received gifts on the left of a call: each gift slides in as a row (avatar, sender,
 * "送出 gift", gift picture, "x count") and goes away after a few seconds. The same sender sending
 * the same gift again while its row shows adds to that row's count. At most two rows show; a new
 * one pushes out the oldest.
 */
public class LeftGiftControlLayout extends LinearLayout {

    private static final int MAX_ROWS = 2;
    /**
     * How long a row stays after its latest gift; each further gift for that row restarts the full
     * 3 s.
     */
    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LeftGiftControlLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LeftGiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addGiftItem(GiftItem item) {
        // A repeat of the same sender and gift only raises the count on its row, without
        // reordering it or sliding it in again; x3 followed by a gift of 2 shows x5.
        GiftRow row = findRow(item.getKey());
        if (row != null) {
            row.addCount(item.getCount());
        } else {
            // Child 0 is the oldest row because new rows are appended at the end; removeRow also
            // cancels that row's pending timer.
            if (getChildCount() >= MAX_ROWS) {
                removeRow((GiftRow) getChildAt(0));
            }
            row = new GiftRow(getContext(), item);
            addView(row);
            // The row slides from half the screen width left of its place back to 0 in 300 ms, for
            // example from -540 px on a 1080 px wide screen.
            ObjectAnimator.ofFloat(row, "translationX", -getResources().getDisplayMetrics().widthPixels / 2f, 0)
                    .setDuration(300)
                    .start();
        }
        scheduleRemoval(row);
    }

    private GiftRow findRow(String key) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The instanceof check skips any child that is not a GiftRow; keys are built by string
            // concatenation and are never null, so equals cannot throw here.
            if (child instanceof GiftRow && ((GiftRow) child).key.equals(key)) {
                return (GiftRow) child;
            }
        }
        return null;
    }

    private void scheduleRemoval(final GiftRow row) {
        // Cancelling the old Runnable first is what gives a repeat gift a fresh 3 s; without it,
        // the first timer would still remove the row early.
        if (row.removal != null) {
            handler.removeCallbacks(row.removal);
        }
        row.removal = new Runnable() {
            @Override
            public void run() {
                removeRow(row);
            }
        };
        handler.postDelayed(row.removal, SHOW_MILLIS);
    }

    private void removeRow(GiftRow row) {
        // This covers rows removed before their time, as when the oldest row is pushed out, so
        // their Runnable does not fire later on a view that is already gone.
        if (row.removal != null) {
            handler.removeCallbacks(row.removal);
        }
        removeView(row);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null drops every pending removal on this handler, so no Runnable runs once the
        // layout is detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /** One shown gift. */
    private static class GiftRow extends LinearLayout {
        /**
         * Taken from the item at creation and compared by findRow; it never changes for the life
         * of the row.
         */
        final String key;
        /**
         * The pending removal for this row. It is null until the first scheduleRemoval and is
         * replaced on each later one.
         */
        Runnable removal;
        /**
         * The running total shown as xN; it starts at 0, and the constructor adds the first item's
         * count.
         */
        private int count;
        private final TextView countView;

        GiftRow(Context context, GiftItem item) {
            super(context);
            key = item.getKey();
            float density = getResources().getDisplayMetrics().density;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (4 * density);
            setPadding(padding, padding, (int) (12 * density), padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#80000000"));
            background.setCornerRadius(24 * density);
            setBackgroundDrawable(background);

            CircleImageView avatar = new CircleImageView(context);
            int avatarSize = (int) (36 * density);
            addView(avatar, new LayoutParams(avatarSize, avatarSize));
            ImageLoader.loadImage(context, item.getSenderAvatar(), avatar, 0);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            TextView nameView = new TextView(context);
            nameView.setTextColor(Color.WHITE);
            nameView.setTextSize(12);
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
            nameView.setText(item.getSenderName());
            texts.addView(nameView);
            TextView giftView = new TextView(context);
            giftView.setTextColor(Color.YELLOW);
            giftView.setTextSize(11);
            // A null gift name shows as an empty name after "送出 " instead of the text "null".
            giftView.setText("送出 " + (item.getGiftName() == null ? "" : item.getGiftName()));
            texts.addView(giftView);
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = padding;
            addView(texts, textParams);

            ImageView giftPic = new ImageView(context);
            int picSize = (int) (40 * density);
            addView(giftPic, new LayoutParams(picSize, picSize));
            ImageLoader.loadImage(context, item.getGiftPic(), giftPic, 0);

            countView = new TextView(context);
            countView.setTextColor(Color.YELLOW);
            countView.setTextSize(20);
            countView.setTypeface(Typeface.DEFAULT_BOLD);
            addView(countView);

            LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = padding;
            setLayoutParams(rowParams);
            // countView exists by now, so addCount can show the first xN and play its pop as well.
            addCount(item.getCount());
        }

        void addCount(int more) {
            count += more;
            countView.setText("x" + count);
            // Each addition pops the number from 1.6 times its size back to normal over 200 ms, on
            // both axes at once.
            ObjectAnimator.ofFloat(countView, "scaleX", 1.6f, 1f).setDuration(200).start();
            ObjectAnimator.ofFloat(countView, "scaleY", 1.6f, 1f).setDuration(200).start();
        }
    }
}
