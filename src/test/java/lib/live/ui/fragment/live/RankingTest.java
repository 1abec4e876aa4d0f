/*
 * Fills the store's lives and rewards tables directly, opens the ranking pages through UIHelper
 * and reads their RecyclerView rows. The contribution page sums a giver's coins over the host's
 * lives and pages in tens, loading more on a pull of the spring view; the fans heat page counts
 * one live only. openStarted() must follow the UIHelper call, since it builds CommonActivity from
 * the intent that call started.
 */
package lib.live.ui.fragment.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import lib.live.LiveAppTest;
import lib.live.module.UIHelper;
import lib.live.module.general.CommonActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankingTest extends LiveAppTest {

    private Activity activity;
    private RecyclerView list;

    /** A gift of coins in a live, as the gift route records it in table rewards. */
    private static void gift(Object liveId, Map<String, Object> from, int coin) {
        Map<String, Object> gift = new HashMap<>();
        gift.put("object_id", liveId);
        gift.put("mid", from.get("mid"));
        gift.put("vgoods_id", "1");
        gift.put("coin", coin);
        synchronized (backend.store) {
            backend.store.table("rewards").add(gift);
        }
    }

    /** An ended live of the host; its id. */
    private static String live(Map<String, Object> host) {
        Map<String, Object> live = new HashMap<>();
        // The id is kept as a String, because the tests find rewards by comparing it with
        // object_id through equals.
        live.put("id", String.valueOf(backend.store.nextId()));
        live.put("mid", host.get("mid"));
        synchronized (backend.store) {
            backend.store.table("lives").add(live);
        }
        return (String) live.get("id");
    }

    private void openStarted() {
        activity = Robolectric.buildActivity(CommonActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.rv_contribution_list);
    }

    private String text(int position, int id) throws Exception {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private void waitForRows(int count) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void theContributionRankingListsGiversByCoinsLoadsMoreAndFollows() throws Exception {
        Map<String, Object> me = signIn();
        Map<String, Object> host = newUser("x");
        String first = live(host);
        String second = live(host);
        Map<String, Object> top = null;
        // User i gives i coins in each of the two lives, so the last, i = 11, totals 22 and leads;
        // eleven givers are one more than the first page of 10.
        for (int i = 1; i <= 11; i++) {
            top = newUser("x");
            gift(first, top, i);
            gift(second, top, i);
        }
        UIHelper.goContributionPage(RuntimeEnvironment.getApplication(), (String) host.get("mid"));
        openStarted();
        waitForRows(10);
        assertEquals(top.get("nickname"), text(0, R.id.tv_con_name));
        assertEquals("贡献值：22", text(0, R.id.tv_con_fever));

        // Reaching row 9 brings the end of the list into view; the pull of -300 then loads the
        // next page, which holds the eleventh giver.
        row(list, 9);
        pull(activity.findViewById(R.id.sv_con_spring), -300);
        waitForRows(11);

        row(list, 0).findViewById(R.id.tv_con_follow).performClick();
        // the follow reloads the first page only
        waitForRows(10);
        // The follow is stored on the backend and shows on the first row after the reload.
        assertTrue(backend.store.isFollowing((String) me.get("mid"), (String) top.get("mid")));
        assertEquals("已关注", text(0, R.id.tv_con_follow));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        signIn();
        Map<String, Object> host = newUser("x");
        String live = live(host);
        for (int i = 1; i <= 11; i++) {
            gift(live, newUser("x"), i);
        }
        UIHelper.goContributionPage(RuntimeEnvironment.getApplication(), (String) host.get("mid"));
        openStarted();
        waitForRows(10);
        row(list, 9);
        // The first pull fails offline; the retry must ask for page 2 again, so the list grows to
        // 11 instead of missing the eleventh giver.
        pullOffline(activity.findViewById(R.id.sv_con_spring), -300);
        pull(activity.findViewById(R.id.sv_con_spring), -300);
        waitForRows(11);
    }

    @Test
    public void aFollowWhoseReloadComesBackEmptyClearsTheRows() throws Exception {
        signIn();
        Map<String, Object> host = newUser("x");
        String live = live(host);
        gift(live, newUser("x"), 5);
        UIHelper.goContributionPage(RuntimeEnvironment.getApplication(), (String) host.get("mid"));
        openStarted();
        waitForRows(1);
        synchronized (backend.store) {
            // The rewards go behind the page's back, so the reload after the follow gets no rows.
            backend.store.table("rewards").removeIf(gift -> live.equals(gift.get("object_id")));
        }
        row(list, 0).findViewById(R.id.tv_con_follow).performClick();
        // Child views, not the adapter count, show that the old row is gone from the screen.
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void theFansHeatRankingCountsTheGiftsOfOneLive() throws Exception {
        signIn();
        Map<String, Object> host = newUser("x");
        Map<String, Object> small = newUser("x");
        Map<String, Object> big = newUser("x");
        String live = live(host);
        gift(live, small, 3);
        gift(live, big, 5);
        // small's 50 coins go to another live of the same host; summed over lives small would lead
        // with 53, so big first and small second with 3 show that only this live counts.
        gift(live(host), small, 50);
        UIHelper.showFansHotPage(RuntimeEnvironment.getApplication(), live, (String) host.get("mid"));
        openStarted();
        waitForRows(2);
        assertEquals(big.get("nickname"), text(0, R.id.tv_con_name));
        assertEquals("贡献值：3", text(1, R.id.tv_con_fever));
    }
}
