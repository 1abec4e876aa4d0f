/*
 * Exercises the me tab of the main screen. openMeTab() builds the main activity, selects the tab
 * and waits for its loading dialog to close; the helpers then look up views only inside
 * MeFragment. Most tests change the signed-in user's map in the backend store while holding its
 * lock, call UserInfoRefresher.refreshUserInfo() so the app fetches the profile again, and wait
 * for the tab to show the new values. openedPage() turns a click into a short string naming the
 * started activity, so navigation can be compared directly.
 */
package lib.live.module.vchat.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import com.banma.live.R;

import lib.live.AppTest;
import lib.live.module.vchat.VCMainActivityV2;
import lib.live.presenter.UserInfoRefresher;
import lib.live.widgets.BadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends AppTest {

    private Activity main;
    private Map<String, Object> user;

    /** The main screen with the me tab selected, its own profile load answered. */
    private void openMeTab() throws Exception {
        // A test may already have signed in, as the failed-load test does before stopping the
        // backend. The user is therefore created only when absent.
        if (user == null) {
            user = signIn();
        }
        main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        main.findViewById(R.id.ll_me).performClick();
        // The wait is for the dialog to close, not for data, so the same call also serves the test
        // where the load fails.
        waitFor(() -> !me().loadingDialog.isShowing());
    }

    private MeFragment me() {
        // The fragment is found by type among all fragments, because the main screen holds others
        // as well.
        return (MeFragment) ((VCMainActivityV2) main).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof MeFragment).findFirst().get();
    }

    /** A view of the me tab (the home tab's rows use some of the same ids). */
    private View view(int id) {
        return me().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void shown() throws Exception {
        waitFor(() -> text(R.id.tv_nickname).equals(user.get("nickname")));
    }

    private String openedPage(int id) {
        view(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
        Intent next = shadowOf(main).getNextStartedActivity();
        // The class name is cut to its simple name by removing everything up to the last dot, and
        // any extra_content_type is added after a space. This gives strings such as
        // "CommonActivity VC_FANS". null means the click started nothing.
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "")
                + (next.hasExtra("extra_content_type") ? " " + next.getSerializableExtra("extra_content_type") : "");
    }

    @Test
    public void showsTheOwnProfileWithCountsAndPrice() throws Exception {
        openMeTab();
        synchronized (backend.store) {
            // get_ticket 123456 must be shown as 12.3w: divided by 10,000 it is 12.3456, kept to
            // one decimal place.
            user.put("get_ticket", "123456");
            // state 2 is the certified case. The price row is then labelled 收费价格 and shows
            // one_one_price as "8 钻石/分钟".
            user.put("state", "2");
            user.put("one_one_price", "8");
            // One follows row from the user to a new user makes the follow count 1, while fans
            // stays 0.
            backend.store.table("follows").add(pair(user.get("mid"), backend.store.newUser(null).get("mid")));
        }
        UserInfoRefresher.refreshUserInfo();
        // Waiting for the price text means the refreshed profile has been bound before the other
        // fields are checked.
        waitFor(() -> text(R.id.tv_me_vip_next).equals("8 钻石/分钟"));
        assertEquals(user.get("nickname"), text(R.id.tv_nickname));
        assertEquals("ID：" + user.get("num"), text(R.id.tv_id));
        assertEquals("12.3w", text(R.id.tv_me_gifts));
        assertEquals("1", text(R.id.tv_me_follow));
        assertEquals("0", text(R.id.tv_me_fans));
        assertEquals("收费价格", text(R.id.tv_me_vip_pay));
    }

    @Test
    public void theDoNotDisturbToggleSetsTheOnlineStatus() throws Exception {
        openMeTab();
        shown();
        view(R.id.tb_me_distrurb).performClick();
        // Each click of the toggle sets on_line_status on the backend: 3 when turned on, 1 when
        // turned off. String.valueOf lets the check pass whether the store holds a number or a
        // string.
        waitFor(() -> "3".equals(String.valueOf(user.get("on_line_status"))));
        view(R.id.tb_me_distrurb).performClick();
        waitFor(() -> "1".equals(String.valueOf(user.get("on_line_status"))));
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialogAndTapsBeforeLoadDoNothing() throws Exception {
        user = signIn();
        // With the backend stopped the profile load fails. openMeTab() still returns, because it
        // waits only for the loading dialog to close.
        stopBackend();
        try {
            openMeTab();
            // Before any profile has loaded, taps on the certification and gift rows start
            // nothing.
            assertNull(openedPage(R.id.rl_me_certification));
            assertNull(openedPage(R.id.ll_gift_accept));
        } finally {
            // Restarting in finally keeps a failed assertion from leaving the backend down for
            // later tests.
            restartBackend();
        }
    }

    @Test
    public void theUnreadBadgeIsReusedOnRefresh() throws Exception {
        openMeTab();
        // Badges are counted so that a refresh which added a second badge, instead of updating the
        // first, would fail. A count of 0 must hide the badge, not remove it.
        unread(3);
        waitFor(() -> badges().size() == 1 && badges().get(0).getVisibility() == View.VISIBLE
                && "3".equals(badges().get(0).getText().toString()));
        unread(5);
        waitFor(() -> "5".equals(badges().get(0).getText().toString()));
        assertEquals(1, badges().size());
        unread(0);
        waitFor(() -> badges().get(0).getVisibility() == View.GONE);
    }

    /** The user's unread count on the backend, then the app's profile refresh. */
    private void unread(int count) {
        synchronized (backend.store) {
            user.put("newmessagecount", count);
        }
        UserInfoRefresher.refreshUserInfo();
    }

    /** The badges beside the messages row (BadgeView wraps it in a frame). */
    private java.util.List<BadgeView> badges() {
        // The badges are siblings of the messages row inside the frame that is its parent.
        ViewGroup frame = (ViewGroup) view(R.id.ll_me_dm).getParent();
        java.util.List<BadgeView> badges = new java.util.ArrayList<>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                badges.add((BadgeView) frame.getChildAt(i));
            }
        }
        return badges;
    }

    @Test
    public void pagesOpenByCertificationState() throws Exception {
        openMeTab();
        shown();
        // A new user is uncertified. The row offers 成为主播 and opens ANCHOR_AUTH, while gift details
        // open nothing.
        assertEquals("成为主播", text(R.id.tv_me_vip_pay));
        assertEquals("CommonActivity ANCHOR_AUTH", openedPage(R.id.rl_me_certification));
        assertNull(openedPage(R.id.ll_gift_accept));
        assertEquals("ProfileEditActivity", openedPage(R.id.iv_me_edit));
        assertEquals("CommonActivity VC_FANS", openedPage(R.id.ll_me_fans));
        assertEquals("CommonActivity VC_FOLLOW", openedPage(R.id.ll_me_follow));
        assertEquals("CommonActivity VC_CALL_REOCRD", openedPage(R.id.rl_me_call_record));

        synchronized (backend.store) {
            // state 1 is the review in progress: the certification row opens nothing and shows a
            // toast instead.
            user.put("state", "1");
        }
        UserInfoRefresher.refreshUserInfo();
        waitFor(() -> text(R.id.tv_me_vip_pay).equals("主播审核中"));
        assertNull(openedPage(R.id.rl_me_certification));
        assertEquals("正在审核，请耐心等候！", ShadowToast.getTextOfLatestToast());

        synchronized (backend.store) {
            user.put("state", "2");
        }
        UserInfoRefresher.refreshUserInfo();
        waitFor(() -> text(R.id.tv_me_vip_pay).equals("收费价格"));
        // Back at state 2, the same row opens SETTING_PRICE and gift details open GIFT_DETAIL.
        assertEquals("CommonActivity SETTING_PRICE", openedPage(R.id.rl_me_certification));
        assertEquals("CommonActivity GIFT_DETAIL", openedPage(R.id.ll_gift_accept));
    }

    /**
     * Builds a follows row in the store's from/to form.
     */
    private static Map<String, Object> pair(Object from, Object to) {
        Map<String, Object> follow = new java.util.HashMap<>();
        follow.put("from", from);
        follow.put("to", to);
        return follow;
    }
}
