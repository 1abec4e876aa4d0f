/*
 * Tests the host search page, shown in CommonActivity as page type VC_SEARCH, by typing into its
 * search box and waiting for the result list to change. The first test runs one session through a
 * query with matches, following and unfollowing from a row, a query with no match, opening a row,
 * and cancelling. The second test replaces the backend's search route with one that holds back the
 * reply to an earlier query. It then checks that this late answer does not replace the results of
 * a newer query.
 */
package lib.live.module.vchat.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;

import lib.live.module.general.CommonActivity;
import lib.live.module.vchat.VChatTest;
import lib.live.module.vchat.adapter.SearchAdapter;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends VChatTest {

    @Test
    public void searchesFollowsOpensARowAndCancels() throws Exception {
        // 小红 and 小明 share their first character and 大王 does not, so the query 小 must give exactly
        // two rows.
        Map<String, Object> red = host("小红", 0, 0);
        host("小明", 0, 0);
        host("大王", 0, 0);
        Map<String, Object> me = signIn();
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.VC_SEARCH)).setup().get();
        EditText query = (EditText) page.findViewById(R.id.et_search);
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv_search);
        SearchAdapter adapter = (SearchAdapter) rows.getAdapter();

        query.setText("小");
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("小红", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());

        tap(rows, 0, R.id.iv_follow_state);
        // The follow state is read from the adapter item, whose isFollow switches between "1" and
        // "0" when the backend answers. The store check then confirms the change was sent, not
        // only drawn.
        waitFor(() -> "1".equals(adapter.getItem(0).getIsFollow()));
        assertTrue(backend.store.isFollowing((String) me.get("mid"), (String) red.get("mid")));
        tap(rows, 0, R.id.iv_follow_state);
        waitFor(() -> "0".equals(adapter.getItem(0).getIsFollow()));
        assertFalse(backend.store.isFollowing((String) me.get("mid"), (String) red.get("mid")));

        query.setText("没有这个人");
        // A query with no match has to empty the adapter rather than leave the previous rows in
        // place.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);

        query.setText("大");
        waitFor(() -> rows.getChildCount() == 1);
        // Tapping rl_search swaps a PreChatFragment into the activity's container instead of
        // starting another activity. The nickname wait confirms it loaded 大王's profile.
        tap(rows, 0, R.id.rl_search);
        advance(10);
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof PreChatFragment);
        waitFor(() -> "大王".contentEquals(((TextView) shown.getView().findViewById(R.id.tv_nickname)).getText()));

        // Back leaves the profile fragment. After that, the page's cancel finishes the activity.
        shown.getView().findViewById(R.id.iv_back).performClick();
        advance(10);
        page.findViewById(R.id.tv_cancel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLateReplyToAnOlderQueryIsNotShown() throws Exception {
        host("小红", 0, 0);
        host("小明", 0, 0);
        signIn();
        @SuppressWarnings("unchecked")
        Backend.Route search = ((Map<String, Backend.Route>) readField(backend, "routes")).get("chat/search_host_by_nickname");
        AtomicBoolean release = new AtomicBoolean();
        AtomicBoolean answered = new AtomicBoolean();
        backend.route("chat/search_host_by_nickname", request -> {
            // Only the keyword 小 is held back; every other keyword is answered straight away by
            // the original route.
            if (!"小".equals(request.param("keyword"))) return search.handle(request);
            try {
                while (!release.get()) {
                    backend.store.wait(20); // the backend answers holding the store: let go of it meanwhile
                }
                return search.handle(request);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            } finally {
                // answered is set even when the wait is interrupted, so the test's wait on it ends
                // in every case.
                answered.set(true);
            }
        });
        try {
            CommonActivity page = Robolectric.buildActivity(CommonActivity.class,
                    CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.VC_SEARCH)).setup().get();
            EditText query = (EditText) page.findViewById(R.id.et_search);
            RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv_search);
            query.setText("小");
            // Typing 小明 straight after 小 leaves the 小 request held while the newer query answers
            // with its one row.
            query.setText("小明");
            waitFor(() -> rows.getChildCount() == 1);
            release.set(true);
            waitFor(answered::get);
            // After the held reply is released, the sleep and the empty wait give it time to reach
            // the list. A count still at 1, not 2, shows the older answer was dropped.
            Thread.sleep(1000);
            waitFor(() -> true);
            assertEquals(1, rows.getAdapter().getItemCount());
        } finally {
            // Releasing again here frees a held request if an assertion fails. The original route
            // is restored so later tests use it.
            release.set(true);
            backend.route("chat/search_host_by_nickname", search);
        }
    }
}
