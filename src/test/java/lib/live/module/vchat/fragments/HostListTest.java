/*
 * Opens the host list screens over 23 hosts with decreasing call time and checks paging, refresh
 * and the tap on a row. hosts adds the data and signs a user in, open waits for the first page of
 * 20 rows, and pullDown drags the refresh layout at the list's top. Each step polls with waitFor,
 * advancing the looper where loading needs it.
 */
package lib.live.module.vchat.fragments;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import lib.live.module.vchat.VChatTest;
import lib.live.module.vchat.activies.HostListActivity;
import lib.live.module.vchat.list.VCListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HostListTest extends VChatTest {

    /**
     * Set by open; firstName and pullDown read the list of the last screen opened.
     */
    private RecyclerView list;

    /** 23 hosts, 主播0 with the most call time; the list of the given type open. */
    private Activity open(Activity activity) throws Exception {
        // Returns only once the first page of 20 of the 23 hosts is shown.
        list = (RecyclerView) activity.findViewById(R.id.rv_vc_list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        return activity;
    }

    private static void hosts() throws Exception {
        for (int i = 0; i < 23; i++) {
            // Call time 1000 - i, so 主播0 has 1000 s, the most, and 主播22 has 978 s, the least.
            host("主播" + i, 1000 - i, 0);
        }
        // Signs in after the hosts exist; the base class's @Before has already made earlier tests'
        // hosts ordinary users.
        signIn();
    }

    private String firstName() {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString();
    }

    @Test
    public void listsAPageLoadsMoreRefreshesAndOpensARow() throws Exception {
        hosts();
        FragmentActivity activity = (FragmentActivity) open(Robolectric.buildActivity(HostListActivity.class,
                HostListActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get());
        assertEquals("主播0", firstName());
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Scrolling to the end loads the next page, the 3 remaining hosts, for 23 rows in all.
        list.scrollBy(0, 100000);
        waitFor(() -> { advance(100); return list.getAdapter().getItemCount() == 23; });

        pullDown(activity);
        // A refresh replaces the rows with the first page again, so the count falls back to 20.
        waitFor(() -> { advance(100); return list.getAdapter().getItemCount() == 20; });

        // Tapping the avatar of row 0 puts the pre-chat page into the screen's fragment container.
        tap(list, 0, R.id.iv_avatar);
        advance(10);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PreChatFragment);
    }

    /** Pulls the list down at its top: a refresh. */
    private void pullDown(Activity activity) {
        long now = SystemClock.uptimeMillis();
        View refresh = activity.findViewById(R.id.layout_refresh);
        // The list must be at its top for the refresh layout to take the drag.
        list.scrollToPosition(0);
        advance(10);
        // Down at y 10 and up at y 400: a 390 px downward pull starting near the top.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void aRefreshShowsTheNewListAtOnce() throws Exception {
        hosts();
        Activity activity = open(Robolectric.buildActivity(HostListActivity.class,
                HostListActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get());
        // 5000 s is more than 主播0's 1000 s, so after the refresh the new host comes first.
        host("新星", 5000, 0);
        pullDown(activity);
        waitFor(() -> "新星".equals(firstName()));
    }

    @Test
    public void theOlderListScreenShowsTheRecommendedHosts() throws Exception {
        hosts();
        open(Robolectric.buildActivity(VCListActivity.class).setup().get());
        assertEquals("主播0", firstName());
    }

    @Test
    public void theBackIconAndAnUnknownTypeClose() throws Exception {
        hosts();
        Activity activity = open(Robolectric.buildActivity(HostListActivity.class,
                HostListActivity.createIntent(RuntimeEnvironment.getApplication(), 3)).setup().get());
        // Type 3 still loads a full page, after which the back icon finishes the screen.
        activity.findViewById(R.id.fl_title_left).performClick();
        assertTrue(activity.isFinishing());

        // Type 9 is one the screen does not handle; it finishes itself once the looper runs.
        Activity unknown = Robolectric.buildActivity(HostListActivity.class,
                HostListActivity.createIntent(RuntimeEnvironment.getApplication(), 9)).setup().get();
        advance(10);
        assertTrue(unknown.isFinishing());
    }
}
