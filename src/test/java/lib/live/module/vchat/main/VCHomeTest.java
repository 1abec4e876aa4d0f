/*
 * Tests the home tab of the main screen, whose four lists (recommend, hot, near, new) fill through
 * separate requests. openHome() seeds three hosts so that each list has its own expected order,
 * then waits until all four lists show their rows. names() reads the nicknames a list shows. The
 * tests check those orders, a row tap, the banners, the more links and search, pull-to-refresh,
 * and the older VCHomeFragment layout.
 */
package lib.live.module.vchat.main;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banma.live.R;
import com.extra.lib.EasyRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.live.model.entity.MemberEntity;
import lib.live.page.PageType;
import lib.live.module.general.CommonActivity;
import lib.live.module.vchat.VCMainActivityV2;
import lib.live.module.vchat.VChatTest;
import lib.live.module.vchat.activies.HostListActivity;
import lib.live.module.vchat.activies.PreChatActivity;
import lib.live.module.web.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VCHomeTest extends VChatTest {

    private VCMainActivityV2 main;

    /** Hosts 甲 (most call time), 乙 (most tickets), 丙 (newest, in another city); the home open. */
    private void openHome() throws Exception {
        host("甲", 300, 1);
        host("乙", 100, 90);
        Map<String, Object> far = host("丙", 0, 0);
        // Moving 丙 to 上海市 leaves it out of the near list, which therefore shows only two rows.
        far.put("city", "上海市");
        signIn();
        main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        // the four lists load through four requests, answered in any order
        waitFor(() -> names(R.id.rv_home_recommend).size() == 3 && names(R.id.rv_home_hot).size() == 3
                && names(R.id.rv_home_near).size() == 2 && names(R.id.rv_home_new).size() == 3);
    }

    private List<String> names(int listId) {
        RecyclerView list = (RecyclerView) main.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, so the names are rows on screen, not adapter items.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText().toString());
        }
        return names;
    }

    @Test
    public void showsTheFourRowsAndARowOpensThePreChatPage() throws Exception {
        openHome();
        // Recommend is ordered by call time (甲 300 before 乙 100), hot by tickets (乙 90 before 甲
        // 1), and new by newest first (丙, then 乙, then 甲).
        assertEquals("[甲, 乙, 丙]", names(R.id.rv_home_recommend).toString());
        assertEquals("[乙, 甲, 丙]", names(R.id.rv_home_hot).toString());
        assertEquals("[乙, 甲]", names(R.id.rv_home_near).toString());
        assertEquals("[丙, 乙, 甲]", names(R.id.rv_home_new).toString());

        // A tap on the avatar in hot's first row opens PreChatActivity with that row's member,
        // here 乙.
        tap((RecyclerView) main.findViewById(R.id.rv_home_hot), 0, R.id.iv_avatar);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PreChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("乙", ((MemberEntity) next.getSerializableExtra("extra_profile_info")).getNickName());
    }

    @Test
    public void aBannerOpensItsPageAndOneWithoutAddressNothing() throws Exception {
        openHome();
        // The banner's first child is its ViewPager, which must end up with two pages.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pages.getChildCount() == 2);
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://live.app.example/first_call", web.getStringExtra("extra_web_url"));

        // The second banner has no address, so clicking it starts nothing.
        pages.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void moreLinksOpenTheHostListsAndSearchTheSearchPage() throws Exception {
        openHome();
        ShadowActivity shadow = shadowOf(main);
        int[] links = {R.id.tv_home_recommend_more, R.id.tv_home_hot_more, R.id.tv_home_near_more, R.id.tv_home_new_more};
        // The more links are listed in host-type order 1 to 4. So links[type - 1] must open
        // HostListActivity with extra_host_type equal to type.
        for (int type = 1; type <= 4; type++) {
            main.findViewById(links[type - 1]).performClick();
            advance(10);
            Intent list = shadow.getNextStartedActivity();
            assertEquals(HostListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(type, list.getIntExtra("extra_host_type", 0));
        }
        main.findViewById(R.id.iv_home_search).performClick();
        Intent search = shadow.getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(PageType.VC_SEARCH, search.getSerializableExtra("extra_content_type"));
    }

    @Test
    public void pullingDownReloadsTheRows() throws Exception {
        openHome();
        // 丁 is added after the first load with more call time than 甲. If it reaches the top of
        // recommend, the lists were fetched again.
        host("丁", 900, 0);
        EasyRefreshLayout refresh = (EasyRefreshLayout) main.findViewById(R.id.layout_refresh);
        long now = SystemClock.uptimeMillis();
        // A down, a 390-pixel drag and an up on the refresh layout act as a pull down.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor(() -> names(R.id.rv_home_recommend).get(0).equals("丁"));
        // The refresh indicator must be off 1500 after the reload.
        advance(1500);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void theOlderHomeListsTheRecommendedHosts() throws Exception {
        openHome();
        VCHomeFragment old = new VCHomeFragment();
        // commitNow adds the older fragment at once, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_tab, old).commitNow();
        RecyclerView sections = (RecyclerView) old.getView().findViewById(R.id.rv_home);
        // Child 1 of its section list holds the recommended hosts in a nested rv_vc_item list; the
        // wait is for three rows there.
        waitFor(() -> sections.getChildCount() > 1
                && ((RecyclerView) sections.getChildAt(1).findViewById(R.id.rv_vc_item)).getChildCount() == 3);
        RecyclerView recommended = (RecyclerView) sections.getChildAt(1).findViewById(R.id.rv_vc_item);
        assertEquals("甲", ((TextView) recommended.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        // the row was bound again when the hosts came; it keeps one touch listener
        assertEquals(1, ((List<?>) readField(recommended, "mOnItemTouchListeners")).size());
    }
}
