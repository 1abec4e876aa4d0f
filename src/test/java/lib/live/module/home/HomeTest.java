/*
 * Drives the home tab of MainActivity against the in-memory backend. Each test signs in and loads
 * platform info, seeds users, lives, watch counts and follows into backend.store, and only then
 * opens the activity so the lists' loads see that data. The hot, new, follow and near lists are
 * reached through view(), which searches the child fragments of the fragment tagged 首页, and their
 * rows are awaited with waitRows. Every direct write to the store in this file holds the store's
 * monitor. The tests cover loading, refreshing and paging the lists, following, entering rooms by
 * type, the city filter, search and the selected list.
 */
package lib.live.module.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.live.LiveAppTest;
import lib.live.model.CurLiveModel;
import lib.live.module.home.activities.CityActivity;
import lib.live.module.home.fragments.FollowLiveListFragment;
import lib.live.module.home.fragments.SelectedListFragment;
import lib.live.module.home.fragments.HotLiveListFragment;
import lib.live.module.home.fragments.NearLiveListFragment;
import lib.live.module.home.fragments.NewLiveListFragment;
import lib.live.module.main.MainActivity;
import lib.live.ui.activity.LiveActivity;
import lib.live.ui.activity.ProvinceActivity;
import lib.live.ui.activity.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Swaps in the test base's RealTabHost and RealTabSpec shadows and instruments
 * lib.live.module.main, the package of MainActivity, for every test here.
 */
@Config(shadows = {LiveAppTest.RealTabHost.class, LiveAppTest.RealTabSpec.class}, instrumentedPackages = "lib.live.module.main")
public class HomeTest extends LiveAppTest {

    // The signed-in user's record: its mid is the follower id in the follows table, and its coin
    // entry sets the balance the paid rooms draw on.
    private Map<String, Object> me;
    // Set only by open(), so view() and the intent checks need open() to have run first.
    private MainActivity activity;

    @Before
    public void signInFirst() throws Exception {
        me = signIn();
        loadPlatInfo();
    }

    private void open() throws Exception {
        // Called only after the store is seeded, so the first page each list requests already
        // holds the seeded lives.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A view of one of the home pages (hot, new, follow, near). */
    private <T extends View> T view(Class<?> page, int id) {
        // Returns the view from the first child fragment that is an instance of page, or null when
        // none is; the fragment's view must already be created or getView() gives null and the
        // lookup fails.
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentByTag("首页")
                .getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (T) fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Waits for a list's rows (their count shows 1.5 s after the reply). */
    private void waitRows(RecyclerView list, int count) throws Exception {
        waitFor(() -> {
            // Each poll moves the clock 1.5 s on and then needs the exact count, so a list that
            // holds more rows than asked never passes.
            advance(1500);
            return list.getAdapter().getItemCount() == count;
        });
    }

    private String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void watched(Map<String, Object> live, int count) {
        // Changes the live's watch_count in the store under its monitor; the first test's row
        // order shows the hot list ranking lives by this count, highest first.
        synchronized (backend.store) {
            live.put("watch_count", count);
        }
    }

    private void follow(Map<String, Object> host) {
        // Adds a from/to pair of mids to the follows table, making me a follower of host without
        // going through the app.
        synchronized (backend.store) {
            Map<String, Object> follow = new HashMap<>();
            follow.put("from", me.get("mid"));
            follow.put("to", host.get("mid"));
            backend.store.table("follows").add(follow);
        }
    }

    @Test
    public void fourListsLoadRefreshAndLoadMore() throws Exception {
        List<Map<String, Object>> hosts = new ArrayList<>();
        // Eleven hosts get watch counts 20 down to 10; host 3 opens a password room with secret
        // key 1234.
        for (int i = 0; i < 11; i++) {
            hosts.add(newUser("x"));
            watched(startLive(hosts.get(i), i == 3 ? ",\"live_type\":2,\"secret_key\":\"1234\"" : ""), 20 - i);
        }
        follow(hosts.get(5));
        // Your own live gets 100, so the hot order is you, host 0, host 1 and on: row 1 is host 0
        // and row 4 is host 3's password room.
        watched(startLive(me, ""), 100);
        open();
        RecyclerView hot = view(HotLiveListFragment.class, R.id.rv_hot_list);
        RecyclerView fresh = view(NewLiveListFragment.class, R.id.rv_live_list);
        RecyclerView follow = view(FollowLiveListFragment.class, R.id.rv_live_list);
        // Twelve lives exist but the first page holds 10; pulling the list by -200 loads the
        // remaining 2.
        waitRows(hot, 10);
        assertEquals(hosts.get(0).get("nickname"), text(hot, 1, R.id.tv_nickname));
        // 0 is View.VISIBLE: the password room's anchor-type mark is shown.
        assertEquals(0, row(hot, 4).findViewById(R.id.iv_anchor_type).getVisibility());
        row(hot, 9);
        pull(view(HotLiveListFragment.class, R.id.rl_hot_springview), -200);
        waitRows(hot, 12);

        waitRows(fresh, 10);
        // Row 0 of the new list is your own live, the last one started.
        assertEquals(me.get("nickname"), text(fresh, 0, R.id.tv_nickname));
        // the follow list keeps its empty view as a header
        waitRows(follow, 2);
        // Row 0 is the empty-view header, so the one followed host is row 1.
        assertEquals(hosts.get(5).get("nickname"), text(follow, 1, R.id.tv_nickname));
        waitRows(view(NearLiveListFragment.class, R.id.rv_address_list), 10);

        // Host 6 is followed outside the app, and pulling the follow list down reloads it to the
        // header plus two hosts.
        follow(hosts.get(6));
        row(follow, 0);
        pull(view(FollowLiveListFragment.class, R.id.spingView), 200);
        waitRows(follow, 3);
        row(hot, 0);
        // Pulling the hot list down drops it from 12 rows back to the first page of 10.
        pull(view(HotLiveListFragment.class, R.id.rl_hot_springview), 200);
        waitRows(hot, 10);

        // Row 0 is your own live, so following is refused with a toast; row 1 is host 0, who
        // becomes followed.
        tap(hot, 0, R.id.rl_anchor_follow);
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        tap(hot, 1, R.id.rl_anchor_follow);
        waitFor(() -> "已关注".equals(text(hot, 1, R.id.tv_anchor_follow)));
        // Row 1 of the refreshed follow list is host 6, as the store check below shows: the tap
        // unfollows and the label turns back to 关注, while host 0 stays followed.
        tap(follow, 1, R.id.rl_anchor_follow);
        waitFor(() -> "关注".equals(text(follow, 1, R.id.tv_anchor_follow)));
        synchronized (backend.store) {
            assertTrue(backend.store.isFollowing((String) me.get("mid"), (String) hosts.get(0).get("mid")));
            assertFalse(backend.store.isFollowing((String) me.get("mid"), (String) hosts.get(6).get("mid")));
        }
        // A second tap on the same row follows host 6 again.
        tap(follow, 1, R.id.rl_anchor_follow);
        waitFor(() -> "已关注".equals(text(follow, 1, R.id.tv_anchor_follow)));
    }

    // Fills the password box only when a password is given, so null suits the pay dialogs, then
    // taps confirm on the latest dialog.
    private void confirm(String password) throws Exception {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (password != null) {
            ((EditText) dialog.findViewById(R.id.input_pwd_edit)).setText(password);
        }
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    private void assertEntered(Map<String, Object> live) throws Exception {
        // Polls until an activity start is queued, then takes it: the room must be LiveActivity
        // with id_status 0, where the publishing tests expect 1, and CurLiveModel must hold this
        // live's id.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("id_status", -1));
        assertEquals(live.get("id"), CurLiveModel.getInstance().getLiveId());
    }

    private void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void roomsAreEnteredByTheirTypeAfterPasswordOrPay() throws Exception {
        // The host owns the paid room so its get_ticket can be checked; watch counts 4 down to 1
        // fix the hot rows as open, secret, paid, timed.
        Map<String, Object> host = newUser("x");
        Map<String, Object> open = startLive(newUser("x"), "");
        Map<String, Object> secret = startLive(newUser("x"), ",\"live_type\":2,\"secret_key\":\"1234\"");
        Map<String, Object> paid = startLive(host, ",\"live_type\":3,\"unit_price\":10");
        Map<String, Object> timed = startLive(newUser("x"), ",\"live_type\":4,\"unit_price\":2");
        watched(open, 4);
        watched(secret, 3);
        watched(paid, 2);
        watched(timed, 1);
        // A balance of 5 is below the paid room's price of 10.
        synchronized (backend.store) {
            me.put("coin", 5);
        }
        open();
        RecyclerView hot = view(HotLiveListFragment.class, R.id.rv_hot_list);
        waitRows(hot, 4);
        tap(hot, 0, R.id.iv_anchor_cover);
        assertEntered(open);

        tap(hot, 1, R.id.iv_anchor_cover);
        // A wrong password shows 房间密码错误 and queues no start; 1234 then enters the room.
        confirm("123");
        waitToast("房间密码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(hot, 1, R.id.iv_anchor_cover);
        confirm("1234");
        assertEntered(secret);

        tap(hot, 2, R.id.iv_anchor_cover);
        // With 5 coins the price of 10 is refused with 余额不足; after the balance is raised to 20 the
        // entry costs 10, leaving 10, and the host's get_ticket becomes 10.
        confirm(null);
        waitToast("余额不足");
        assertNull(shadowOf(activity).getNextStartedActivity());
        synchronized (backend.store) {
            me.put("coin", 20);
        }
        tap(hot, 2, R.id.iv_anchor_cover);
        confirm(null);
        assertEntered(paid);
        assertEquals(10, field(me, "coin"));
        assertEquals(10, field(host, "get_ticket"));

        // The timed room at 2 per unit stores 2 as the current price and takes 2 on entry, so 10
        // coins become 8.
        tap(hot, 3, R.id.iv_anchor_cover);
        confirm(null);
        assertEntered(timed);
        assertEquals(2, CurLiveModel.getInstance().getPrice());
        assertEquals(8, field(me, "coin"));
    }

    @Test
    public void aCityFromTheCityPickerFiltersTheNearList() throws Exception {
        // Two lives, one at 天津市 and one at 北京市, both show in the near list at first.
        Map<String, Object> tianjin = newUser("x");
        startLive(tianjin, ",\"lbs\":{\"address\":\"天津市\"}");
        startLive(newUser("x"), ",\"lbs\":{\"address\":\"北京市\"}");
        open();
        RecyclerView near = view(NearLiveListFragment.class, R.id.rv_address_list);
        waitRows(near, 2);
        // The city button starts the picker with the current city 北京市 as its city extra, and that
        // intent then builds ProvinceActivity.
        activity.findViewById(R.id.rl_home_citys).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("北京市", pick.getStringExtra("city"));
        ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class, pick).setup().get();
        ListView areas = (ListView) provinces.findViewById(R.id.lv_province_list);
        // Clicking item 1 moves the title to 天津市; clicking item 0 finishes the picker, after which
        // the near list keeps only the 天津市 live and the pager sits on page 3.
        areas.performItemClick(null, 1, 1);
        assertEquals("天津市", ((TextView) provinces.findViewById(R.id.tv_province_title)).getText().toString());
        areas.performItemClick(null, 0, 0);
        assertTrue(provinces.isFinishing());
        waitRows(near, 1);
        assertEquals(tianjin.get("nickname"), text(near, 0, R.id.tv_nickname));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());

        // CityActivity opened on its own lists both lives.
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        waitRows((RecyclerView) city.findViewById(R.id.rv_address_list), 2);
    }

    @Test
    public void searchFindsAnAnchorWhoseRoomIsEnteredAndTheSelectedListShowsItsAnchors() throws Exception {
        // The mid is appended to the nickname so the search matches exactly one anchor.
        Map<String, Object> host = newUser("x");
        synchronized (backend.store) {
            host.put("nickname", "歌手" + host.get("mid"));
        }
        Map<String, Object> live = startLive(host, "");
        open();
        activity.findViewById(R.id.fl_title_left).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search_key)).setText("歌手" + host.get("mid"));
        search.findViewById(R.id.tv_search_go).performClick();
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_search_result);
        waitRows(results, 1);
        // From the result row the anchor is followed, then tapping the cover opens LiveActivity
        // for that live.
        tap(results, 0, R.id.rl_anchor_follow);
        waitFor(() -> "已关注".equals(text(results, 0, R.id.tv_anchor_follow)));
        tap(results, 0, R.id.iv_anchor_cover);
        Intent room = shadowOf(search).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(live.get("id"), CurLiveModel.getInstance().getLiveId());

        // SelectedListFragment is hosted in a bare FragmentActivity and committed synchronously;
        // its list is expected to hold 9 anchors headed by 果妹儿 without any waiting.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelectedListFragment()).commitNow();
        RecyclerView anchors = (RecyclerView) page.findViewById(R.id.rv_new_list);
        assertEquals(9, anchors.getAdapter().getItemCount());
        assertEquals("果妹儿", ((TextView) row(anchors, 0).findViewById(R.id.tv_new_name)).getText().toString());
    }
}
