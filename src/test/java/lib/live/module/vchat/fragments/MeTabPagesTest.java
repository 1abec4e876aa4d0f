/*
 * Opens pages of the user's own tab in CommonActivity and checks them against rows seeded into the
 * backend's store. open builds the page for a PageType and keeps both the controller and the
 * activity; seed, other and seedCalls write rows under the store's lock before the page loads.
 * row, touchIn and pull find rows and send touch events through the list or its spring layout, so
 * taps, swipes and paging go through the page's own touch handling, and tests poll with waitFor
 * for the request results.
 */
package lib.live.module.vchat.fragments;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;
import lib.live.AppTest;
import lib.live.model.UserModel;
import lib.live.model.entity.MemberEntity;
import lib.live.module.general.CommonActivity;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabPagesTest extends AppTest {

    private Map<String, Object> me;
    /**
     * Kept so a test can drive the page's lifecycle, as comingBackToCallRecordsLoadsNothingMore
     * does.
     */
    private ActivityController<CommonActivity> controller;
    private CommonActivity page;

    private void open(PageType type) {
        controller = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup();
        page = controller.get();
    }

    private Map<String, Object> other() {
        synchronized (backend.store) {
            // Made under the store's lock, since the backend may be serving a request at the same
            // time.
            return backend.store.newUser(null);
        }
    }

    /**
     * Arguments alternate key, value; a null value leaves the key out of the row, which seedCalls
     * uses so that calls not answered have no "accept" key.
     */
    private void seed(String table, Object... keysAndValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                row.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        synchronized (backend.store) {
            backend.store.table(table).add(row);
        }
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up from the page window's root view.
     */
    private String text(int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) page.findViewById(id);
    }

    private int rows(int id) {
        return list(id).getAdapter().getItemCount();
    }

    /**
     * Waits until the row at that adapter position has been laid out, since a row not yet bound
     * has no view holder.
     */
    private View row(int listId, int position) throws Exception {
        waitFor(() -> list(listId).findViewHolderForAdapterPosition(position) != null);
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap (or a horizontal swipe by dx) on a view inside a list, through the list's touch handling. */
    private void touchIn(int listId, View child, int dx) {
        int[] at = new int[2];
        int[] of = new int[2];
        list(listId).getLocationInWindow(at);
        child.getLocationInWindow(of);
        // The centre of the child, moved from window coordinates into the list's own; e.g. a child
        // at window x 300, width 100, in a list at x 0 gives x 350.
        int x = of[0] - at[0] + child.getWidth() / 2;
        int y = of[1] - at[1] + child.getHeight() / 2;
        touch(list(listId), MotionEvent.ACTION_DOWN, x, y);
        if (dx != 0) {
            touch(list(listId), MotionEvent.ACTION_MOVE, x + dx, y);
        }
        // With dx 0 the up lands where the down did, a plain tap; a negative dx swipes to the
        // left.
        touch(list(listId), MotionEvent.ACTION_UP, x + dx, y);
    }

    /** Pulls the call records down at their top (refresh) or up at their end (load more). */
    private void pull(boolean down) {
        // Scrolls to the first row for a refresh or the last for a load, then idles the main
        // looper so the layout is done before the drag.
        list(R.id.rv_call_record).scrollToPosition(down ? 0 : rows(R.id.rv_call_record) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View spring = page.findViewById(R.id.sv_call_record);
        // The drag runs between a quarter and three quarters of the spring view's height; for a
        // height of 800, from 200 to 600 when pulling down.
        int top = spring.getHeight() / 4;
        int bottom = spring.getHeight() * 3 / 4;
        touch(spring, MotionEvent.ACTION_DOWN, 10, down ? top : bottom);
        touch(spring, MotionEvent.ACTION_MOVE, 10, down ? bottom : top);
        touch(spring, MotionEvent.ACTION_UP, 10, down ? bottom : top);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The bar's progress 0 still shows 1, so the lowest price is 1; submitting 30 saves it to the
     * user model and the store as "30".
     */
    @Test
    public void thePriceIsPickedFromOneAndSaved() throws Exception {
        me = signIn();
        open(PageType.SETTING_PRICE);
        assertEquals("1", text(R.id.tv_price_cur));
        assertEquals("100钻石", text(R.id.tv_price_max));
        SeekBar bar = (SeekBar) page.findViewById(R.id.sb_price_setting);
        bar.setProgress(0);
        assertEquals("1", text(R.id.tv_price_cur));
        bar.setProgress(30);
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> page.isFinishing() && UserModel.getInstance().getPrice() == 30);
        assertEquals("30", me.get("one_one_price"));
    }

    @Test
    public void fansAndFollowsListAndToggleTheFollow() throws Exception {
        me = signIn();
        Map<String, Object> fan = other();
        Map<String, Object> idol = other();
        seed("follows", "from", fan.get("mid"), "to", me.get("mid"));
        seed("follows", "from", me.get("mid"), "to", idol.get("mid"));

        open(PageType.VC_FANS);
        waitFor(() -> rows(R.id.rv_fans) == 1);
        assertEquals(fan.get("nickname"), text(row(R.id.rv_fans, 0), R.id.tv_nickname));
        // On the fans page the icon makes me follow the fan; the adapter's item then reads
        // isFollow "1".
        touchIn(R.id.rv_fans, row(R.id.rv_fans, 0).findViewById(R.id.iv_follow_state), 0);
        waitFor(() -> backend.store.isFollowing((String) me.get("mid"), (String) fan.get("mid")));
        waitFor(() -> "1".equals(((MemberEntity) ((BaseQuickAdapter) list(R.id.rv_fans).getAdapter()).getItem(0)).getIsFollow()));

        open(PageType.VC_FOLLOW);
        // My follows are now the idol and the fan, 2 rows, with the idol first.
        waitFor(() -> rows(R.id.rv_fans) == 2);
        assertEquals(idol.get("nickname"), text(row(R.id.rv_fans, 0), R.id.tv_nickname));
        // Tapping the icon on my follows page unfollows the idol; the row goes and only the fan is
        // left.
        touchIn(R.id.rv_fans, row(R.id.rv_fans, 0).findViewById(R.id.iv_follow_state), 0);
        waitFor(() -> rows(R.id.rv_fans) == 1);
        assertFalse(backend.store.isFollowing((String) me.get("mid"), (String) idol.get("mid")));
        assertEquals(fan.get("nickname"), text(row(R.id.rv_fans, 0), R.id.tv_nickname));
    }

    /** 12 calls with another user (every third one to me), the even ones answered: 2 minutes paid. */
    private Map<String, Object> seedCalls() {
        me = signInQuietly();
        Map<String, Object> peer = other();
        for (int i = 0; i < 12; i++) {
            // Calls 0, 3, 6 and 9 are the peer calling me; all others are me calling the peer.
            Object guest = i % 3 == 0 ? peer.get("mid") : me.get("mid");
            Object host = i % 3 == 0 ? me.get("mid") : peer.get("mid");
            // Even calls are answered (state "3", accepted at 1000); odd ones are state "2" with
            // no accept. Every call ends at 121000, two minutes after 1000.
            seed("chats", "chat_id", "c" + i, "guest", guest, "host", host, "price", 6, "state", i % 2 == 0 ? "3" : "2",
                    "accept", i % 2 == 0 ? 1000L : null, "end", 1000L + 120000L);
            // Each answered call gets two reward rows of 6, one per paid minute.
            for (int minute = 0; i % 2 == 0 && minute < 2; minute++) {
                seed("rewards", "mid", guest, "to", host, "object_id", "c" + i, "coin", 6);
            }
        }
        return peer;
    }

    private Map<String, Object> signInQuietly() {
        try {
            return signIn();
        } catch (Exception e) {
            // Turns signIn's checked exception into an AssertionError, so seedCalls needs no
            // throws clause and a failed sign-in still fails the test with its cause.
            throw new AssertionError(e);
        }
    }

    private int callIcon(int position) throws Exception {
        ImageView icon = (ImageView) row(R.id.rv_call_record, position).findViewById(R.id.iv_call_status);
        // Returns the resource id the shadow drawable was made from, to compare with the status
        // drawables.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void callRecordsPageRefreshAndSwipeToDelete() throws Exception {
        Map<String, Object> peer = seedCalls();
        open(PageType.VC_CALL_REOCRD);
        // The first page holds 10 of the 12 calls; row 0 is a call that was not answered and row 1
        // one that was.
        waitFor(() -> rows(R.id.rv_call_record) == 10);
        assertEquals(peer.get("nickname"), text(row(R.id.rv_call_record, 0), R.id.tv_nickname));
        assertEquals("6/分钟", text(row(R.id.rv_call_record, 0), R.id.tv_price));
        assertEquals(R.drawable.vc_call_status_no, callIcon(0));
        assertEquals(R.drawable.vc_call_status_yes, callIcon(1));

        // Loading at the end adds the last 2 calls; a second pull finds none and shows the no-more
        // toast, leaving 12.
        pull(false);
        waitFor(() -> rows(R.id.rv_call_record) == 12);
        pull(false);
        waitFor(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(R.id.rv_call_record));
        // A refresh goes back to the first page of 10.
        pull(true);
        waitFor(() -> rows(R.id.rv_call_record) == 10);

        View record = row(R.id.rv_call_record, 0);
        // A left swipe of half the row's width opens the swipe layout, which shows the delete
        // button.
        touchIn(R.id.rv_call_record, record, -record.getWidth() / 2);
        assertTrue(((BGASwipeItemLayout) record.findViewById(R.id.sil_call)).isOpened());
        touchIn(R.id.rv_call_record, record.findViewById(R.id.rl_delete_item), 0);
        waitFor(() -> "删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void comingBackToCallRecordsLoadsNothingMore() throws Exception {
        seedCalls();
        open(PageType.VC_CALL_REOCRD);
        waitFor(() -> rows(R.id.rv_call_record) == 10);
        // Leaves and comes back to the page; the sleeps and idles give any request it made on the
        // way time to answer before the count is checked.
        controller.pause().stop().restart().start().resume();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The page still shows the first 10 rows, so coming back loads no further page.
        assertEquals(10, rows(R.id.rv_call_record));
    }

    @Test
    public void giftsReceivedSumTheAnsweredCallsPerCaller() throws Exception {
        Map<String, Object> peer = seedCalls();
        open(PageType.GIFT_DETAIL);
        // Only calls from the peer to me count as gifts received, so all come from one sender and
        // give a single row.
        waitFor(() -> rows(R.id.rv_accept_gift) == 1);
        View sender = row(R.id.rv_accept_gift, 0);
        assertEquals(peer.get("nickname"), text(sender, R.id.tv_nickname));
        // calls 0 and 6 (peer calls me, answered): 2 minutes at 6 each
        assertEquals("24", text(sender, R.id.tv_accept_gift_price));
        // The same two calls, 2 minutes each, give 4 minutes.
        assertEquals("4分钟", text(sender, R.id.tv_total_time));
    }
}
