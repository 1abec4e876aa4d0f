/*
 * Covers the member pages hosted by the common activity against the test backend. These are the Me
 * tab's profile, buying VIP with coins, the box address dialog, and the playback list with paging,
 * delete and play. They also include another member's home page, the brief card, and the fans and
 * follow lists. Tests seed backend tables with row and ended, open pages through UIHelper or
 * direct intents, and read views through the activity field, which open and openStarted replace.
 * Most steps click, then wait for a text or a toast instead of reading at once.
 */
package lib.live.module.user.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.banma.live.R;
import com.tencent.rtmp.TXLivePlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Store;
import lib.live.LiveAppTest;
import lib.live.model.UserModel;
import lib.live.model.entity.MemberEntity;
import lib.live.module.UIHelper;
import lib.live.module.general.CommonActivity;
import lib.live.module.main.MainActivity;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberPagesTest extends LiveAppTest {

    private Map<String, Object> user;
    /**
     * The page under test; every view helper reads from it, so open, openStarted or a direct build
     * must come first.
     */
    private Activity activity;
    /**
     * Kept so the playback test can pause, stop and restart the same page.
     */
    private ActivityController<CommonActivity> controller;

    /**
     * Builds a record from name and value pairs, so fields must have an even length. For example,
     * ("from", 1, "to", 2) gives {from=1, to=2}, and an odd count throws at fields[i + 1]. The
     * record is added under the store's lock, and the same map passed to add is returned.
     */
    private Map<String, Object> row(String table, Object... fields) {
        Map<String, Object> record = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        synchronized (backend.store) {
            backend.store.table(table).add(record);
        }
        return record;
    }

    /** An ended live of the user, recorded under this name. */
    private Map<String, Object> ended(Map<String, Object> host, String title, String record) {
        // Each call takes a fresh id from nextId and stores it as a string, with living set to 0.
        return row("lives", "id", String.valueOf(backend.store.nextId()), "mid", host.get("mid"), "title", title,
                "living", 0, "resources_name", record);
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Opens the next activity start the application has queued, so the UIHelper call just before
     * it must be what queued it.
     */
    private void openStarted() {
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private String text(int listId, int position, int id) throws Exception {
        // This row is the overload that finds a row view in a list, not the table builder above.
        return ((TextView) row(list(listId), position).findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // advance(0) lets pending main-looper work run, so the page reacts to the click before the
        // next check.
        advance(0);
    }

    private void waitForText(int id, String text) throws Exception {
        // Checks that the view exists first, since it may only appear once a fragment or page is
        // shown.
        waitFor(() -> activity.findViewById(id) != null && text.equals(text(id)));
    }

    private void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    // a sandbox of its own (instrumentedPackages): the TabHost shadows would reach other tests
    @Config(shadows = {RealTabHost.class, RealTabSpec.class}, instrumentedPackages = "lib.live.module.main")
    public void theMeTabShowsTheOwnProfileAndOpensTheMemberPages() throws Exception {
        user = signIn();
        Map<String, Object> fan = newUser("x");
        row("follows", "from", fan.get("mid"), "to", user.get("mid"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitForText(R.id.tv_profile_name, (String) user.get("nickname"));
        assertEquals("1", text(R.id.tv_profile_fans));
        assertEquals("0", text(R.id.tv_profile_follow));

        // The two arrays pair by index: each profile row must open the page type at the same
        // position.
        int[] rows = {R.id.ll_profile_fans, R.id.rl_profile_record, R.id.rl_profile_vip, R.id.rl_profile_box};
        PageType[] pages = {PageType.FANS, PageType.RECORD, PageType.VIP, PageType.BOX};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The host intent carries the page type in extra_content_type, which is how these
            // tests tell which page would open.
            assertEquals(pages[i], intent.getSerializableExtra("extra_content_type"));
        }
    }

    /**
     * Sets the coins, opens the VIP page and confirms the purchase; the price shows as 100, and
     * the two tests buy with 150 and 99 on either side of it.
     */
    private void buyVipWith(int coins) throws Exception {
        user = signIn();
        synchronized (backend.store) {
            user.put("coin", coins);
        }
        open(CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.VIP));
        assertEquals("100钻石", text(R.id.tv_vip_money));
        click(R.id.ll_show_vip);
        waitForText(R.id.tv_pay_vip_money, "100钻石");
        click(R.id.tv_pay_vip_confirm);
    }

    @Test
    public void vipIsBoughtWithCoins() throws Exception {
        buyVipWith(150);
        waitFor(() -> UserModel.getInstance().isVip());
        // 150 coins minus the price of 100 leaves 50.
        assertEquals(50, Store.num(user, "coin"));
        waitFor(() -> activity.findViewById(R.id.ll_show_vip) != null);
    }

    @Test
    public void vipIsRefusedWhenCoinsAreShort() throws Exception {
        buyVipWith(99);
        waitForToast("余额不足");
        // 99 is one below the price, so the coins stay at 99 and vip stays 0.
        assertEquals(99, Store.num(user, "coin"));
        assertEquals(0, Store.num(user, "vip"));
        assertEquals("100钻石", text(R.id.tv_pay_vip_money));
    }

    @Test
    public void theBoxPageSavesAnAddressThroughTheBoxDialog() throws Exception {
        user = signIn();
        open(CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.BOX));
        // A fresh user has no address, so the page starts with its placeholder text.
        waitForText(R.id.tv_box_address, "还没有设置收货地址");
        click(R.id.tv_box_edit);
        // The edit form is a plain Dialog, so it is found as the latest shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_box_address)).setText("北京市海淀区1号");
        dialog.findViewById(R.id.tv_box_submit).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("北京市海淀区1号", backend.store.table("boxes").get(backend.store.table("boxes").size() - 1).get("address"));
        // The page shows the new address only after the title's right button is tapped.
        click(R.id.fl_title_right);
        waitForText(R.id.tv_box_address, "北京市海淀区1号");
    }

    @Test
    public void playbacksLoadMoreDeleteAndPlayTheFirstUrl() throws Exception {
        user = signIn();
        // Eleven ended lives are seeded. The first load shows 10, so the eleventh appears only
        // after loading more, and last is the live created last.
        ended(user, "第一场", "rec_1");
        Map<String, Object> last = null;
        for (int i = 2; i <= 11; i++) {
            last = ended(user, "第" + i + "场", "rec_" + i);
        }
        UIHelper.showRecordPage(RuntimeEnvironment.getApplication(), (String) user.get("mid"));
        openStarted();
        waitForText(R.id.tv_issued_num, "共10个回放");
        // Touches row 9, the last row of the first page, before pulling.
        row(list(R.id.rv_issued_list), 9);
        // A negative pull goes up and loads more, while the fans test pulls a positive 300 to
        // refresh.
        pull(activity.findViewById(R.id.sv_issued_spring), -300);
        waitForText(R.id.tv_issued_num, "共11个回放");

        tap(list(R.id.rv_issued_list), 0, R.id.rl_issued_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        waitForText(R.id.tv_issued_num, "共10个回放");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Row 0 was the live created last, so the list shows newest first; the delete clears its
        // resources_name in the store.
        assertNull(field(last, "resources_name"));

        // With ten left, row 9 is the first live, whose title and record url are checked.
        tap(list(R.id.rv_issued_list), 9, 0);
        waitForText(R.id.tv_title_center, "第一场");
        // The player is read from the fragment's field named player, and its url must end in the
        // first live's rec_1.
        Object player = readField(((CommonActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container), "player");
        assertEquals("http://live.app.example/play/rec_1", readField(player, "url"));
        // Stopping the page must stop playback, and restarting it must resume the same player
        // object.
        controller.pause().stop();
        assertFalse(((TXLivePlayer) player).isPlaying());
        controller.restart().resume();
        assertTrue(((TXLivePlayer) player).isPlaying());
    }

    @Test
    public void deletingTheOnlyPlaybackEmptiesTheList() throws Exception {
        user = signIn();
        ended(user, "唯一一场", "rec_1");
        UIHelper.showRecordPage(RuntimeEnvironment.getApplication(), (String) user.get("mid"));
        openStarted();
        waitForText(R.id.tv_issued_num, "共1个回放");
        tap(list(R.id.rv_issued_list), 0, R.id.rl_issued_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        waitForText(R.id.tv_issued_num, "共0个回放");
        // Checking the child count as well shows that the deleted row left the list, not only the
        // count text.
        waitFor(() -> list(R.id.rv_issued_list).getChildCount() == 0);
    }

    @Test
    public void aFailedPlaybackLoadMoreAsksForTheSamePageAgain() throws Exception {
        user = signIn();
        for (int i = 1; i <= 11; i++) {
            ended(user, "第" + i + "场", "rec_" + i);
        }
        UIHelper.showRecordPage(RuntimeEnvironment.getApplication(), (String) user.get("mid"));
        openStarted();
        waitForText(R.id.tv_issued_num, "共10个回放");
        row(list(R.id.rv_issued_list), 9);
        // The first pull runs offline and fails. The second, online pull must still bring the
        // eleventh item, so the failed page was not counted as loaded.
        pullOffline(activity.findViewById(R.id.sv_issued_spring), -300);
        pull(activity.findViewById(R.id.sv_issued_spring), -300);
        waitForText(R.id.tv_issued_num, "共11个回放");
    }

    @Test
    public void theMemberPageShowsTheProfileFollowsAndPlaysAPlayback() throws Exception {
        user = signIn();
        Map<String, Object> host = newUser("x");
        host.put("signature", "你好");
        // One other user follows the host, so the fan count reads 1.
        row("follows", "from", newUser("y").get("mid"), "to", host.get("mid"));
        ended(host, "夜场", "rec_h");
        MemberEntity member = new MemberEntity();
        // Only the member id is set on the entity the page opens with.
        member.setMemberId((String) host.get("mid"));
        UIHelper.showUserDetail(RuntimeEnvironment.getApplication(), member);
        openStarted();
        waitForText(R.id.tv_homepage_sign, "你好");
        assertEquals("1", text(R.id.tv_homepage_fans_count));

        click(R.id.tv_homepage_attention);
        waitForText(R.id.tv_homepage_attention, "已关注");
        // The follow is checked in the store, not just on the button text.
        assertTrue(backend.store.isFollowing((String) user.get("mid"), (String) host.get("mid")));
        click(R.id.ll_homepage_contribution);
        assertEquals(PageType.CONTRIBUTION, shadowOf(activity).getNextStartedActivity().getSerializableExtra("extra_content_type"));

        // Row 0 of the home page list is the host's only playback, opened under its title.
        tap(list(R.id.rv_homepage_list), 0, 0);
        waitForText(R.id.tv_title_center, "夜场");
    }

    @Test
    public void theBriefCardFollowsTheMember() throws Exception {
        user = signIn();
        Map<String, Object> host = newUser("x");
        // A BOX page serves only as a CommonActivity host for the brief card.
        open(CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.BOX));
        MemberEntity member = new MemberEntity();
        member.setMemberId((String) host.get("mid"));
        member.setNickName("主播");
        UIHelper.showUserBrief((CommonActivity) activity, member);
        // advance(0) lets the card show before it is read as the latest dialog.
        advance(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("主播", ((TextView) dialog.findViewById(R.id.tv_anchor_name)).getText().toString());
        dialog.findViewById(R.id.tv_anchor_follow).performClick();
        waitFor(() -> "已关注".equals(((TextView) dialog.findViewById(R.id.tv_anchor_follow)).getText().toString()));
        assertTrue(backend.store.isFollowing((String) user.get("mid"), (String) host.get("mid")));
    }

    @Test
    public void theFansListFollowsBackRefreshesAndOpensAMember() throws Exception {
        user = signIn();
        Map<String, Object> fan = newUser("x");
        row("follows", "from", fan.get("mid"), "to", user.get("mid"));
        UIHelper.showFansPage(RuntimeEnvironment.getApplication(), (String) user.get("mid"));
        openStarted();
        assertEquals("我的粉丝", text(R.id.tv_title_center));
        // The only fan seeded above is row 0.
        assertEquals(fan.get("nickname"), text(R.id.rv_relation_list, 0, R.id.tv_fans_name));

        tap(list(R.id.rv_relation_list), 0, R.id.rl_fans_follow);
        waitForToast("关注成功！");
        assertTrue(backend.store.isFollowing((String) user.get("mid"), (String) fan.get("mid")));
        waitFor(() -> "已关注".equals(text(R.id.rv_relation_list, 0, R.id.tv_fans_follow)));

        // A second fan is added straight to the store; a positive pull refreshes, and the adapter
        // must then hold two items.
        row("follows", "from", newUser("x").get("mid"), "to", user.get("mid"));
        pull(activity.findViewById(R.id.spring_view), 300);
        waitFor(() -> list(R.id.rv_relation_list).getAdapter().getItemCount() == 2);
        // Row 0 is still the first fan after the refresh, and tapping it opens that member's home
        // page.
        tap(list(R.id.rv_relation_list), 0, 0);
        waitForText(R.id.tv_homepage_name, (String) fan.get("nickname"));
    }

    @Test
    public void followingYourselfIsRefused() throws Exception {
        user = signIn();
        Map<String, Object> other = newUser("x");
        row("follows", "from", other.get("mid"), "to", user.get("mid"));
        // This opens the other user's follow list, whose only entry is the signed-in user, so row
        // 0 is the user.
        open(CommonActivity.newIntentWithMid(RuntimeEnvironment.getApplication(), PageType.FOLLOW, (String) other.get("mid")));
        assertEquals(user.get("nickname"), text(R.id.rv_relation_list, 0, R.id.tv_fans_name));
        tap(list(R.id.rv_relation_list), 0, R.id.rl_fans_follow);
        waitForToast("不能关注自己");
        // The refusal must leave no self-follow in the store.
        assertFalse(backend.store.isFollowing((String) user.get("mid"), (String) user.get("mid")));
    }
}
