package lib.live.ui.fragment.live;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import lib.live.AppTest;
import lib.live.module.UIHelper;
import lib.live.module.general.CommonActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankingTest extends AppTest {

    private Activity activity;
    private RecyclerView list;

    /** A gift of coins to the host in a live, as the live room records it. */
    private static void gift(String liveId, Map<String, Object> from, Map<String, Object> to, int coin) {
        Map<String, Object> gift = new HashMap<>();
        gift.put("live_id", liveId);
        gift.put("from", from.get("mid"));
        gift.put("to", to.get("mid"));
        gift.put("coin", coin);
        synchronized (backend.store) {
            backend.store.table("gifts").add(gift);
        }
    }

    private void openStarted() {
        activity = Robolectric.buildActivity(CommonActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.rv_contribution_list);
    }

    private String text(int position, int id) throws Exception {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void waitForRows(int count) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void theContributionRankingListsGiversByCoinsLoadsMoreAndFollows() throws Exception {
        Map<String, Object> me = signIn();
        Map<String, Object> host = newUser("x");
        Map<String, Object> top = null;
        for (int i = 1; i <= 11; i++) {
            top = newUser("x");
            gift("1", top, host, i);
            gift("2", top, host, i);
        }
        UIHelper.goContributionPage(RuntimeEnvironment.getApplication(), (String) host.get("mid"));
        openStarted();
        waitForRows(10);
        assertEquals(top.get("nickname"), text(0, R.id.tv_con_name));
        assertEquals("贡献值：22", text(0, R.id.tv_con_fever));

        list.scrollToPosition(9);
        advance(0);
        View spring = activity.findViewById(R.id.sv_con_spring);
        long now = SystemClock.uptimeMillis();
        int x = spring.getWidth() / 2;
        int y = spring.getHeight() - 10;
        spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y - 300, 0));
        waitForRows(11);

        list.scrollToPosition(0);
        advance(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_con_follow).performClick();
        // the follow reloads the first page only
        waitForRows(10);
        assertTrue(backend.store.isFollowing((String) me.get("mid"), (String) top.get("mid")));
        assertEquals("已关注", text(0, R.id.tv_con_follow));
    }

    @Test
    public void theFansHeatRankingCountsTheGiftsOfOneLive() throws Exception {
        signIn();
        Map<String, Object> host = newUser("x");
        Map<String, Object> small = newUser("x");
        Map<String, Object> big = newUser("x");
        gift("7", small, host, 3);
        gift("7", big, host, 5);
        gift("8", small, host, 50);
        UIHelper.showFansHotPage(RuntimeEnvironment.getApplication(), "7", (String) host.get("mid"));
        openStarted();
        waitForRows(2);
        assertEquals(big.get("nickname"), text(0, R.id.tv_con_name));
        assertEquals("贡献值：3", text(1, R.id.tv_con_fever));
    }
}
