package lib.live.module.user.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Store;
import lib.live.AppTest;
import lib.live.model.UserModel;
import lib.live.module.general.CommonActivity;
import lib.live.module.main.MainActivity;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MemberPagesTest extends AppTest {

    private Map<String, Object> user;
    private Activity activity;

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

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        advance(0);
    }

    private void waitForText(int id, String text) throws Exception {
        waitFor(() -> activity.findViewById(id) != null && text.equals(text(id)));
    }

    private void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The framework's TabHost in place of Robolectric's shadow, which leaves the tab bar empty. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void theMeTabShowsTheOwnProfileAndOpensTheMemberPages() throws Exception {
        user = signIn();
        Map<String, Object> fan = newUser("x");
        row("follows", "from", fan.get("mid"), "to", user.get("mid"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitForText(R.id.tv_profile_name, (String) user.get("nickname"));
        assertEquals("1", text(R.id.tv_profile_fans));
        assertEquals("0", text(R.id.tv_profile_follow));

        int[] rows = {R.id.ll_profile_fans, R.id.rl_profile_record, R.id.rl_profile_vip, R.id.rl_profile_box};
        PageType[] pages = {PageType.FANS, PageType.RECORD, PageType.VIP, PageType.BOX};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i], intent.getSerializableExtra("extra_content_type"));
        }
    }

    private void signInWithCoins(int coins) throws Exception {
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
        signInWithCoins(150);
        waitFor(() -> UserModel.getInstance().isVip());
        assertEquals(50, Store.num(user, "coin"));
        waitFor(() -> activity.findViewById(R.id.ll_show_vip) != null);
    }

    @Test
    public void vipIsRefusedWhenCoinsAreShort() throws Exception {
        signInWithCoins(99);
        waitForToast("余额不足");
        assertEquals(99, Store.num(user, "coin"));
        assertEquals(0, Store.num(user, "vip"));
        assertEquals("100钻石", text(R.id.tv_pay_vip_money));
    }

    @Test
    public void theBoxPageSavesAnAddressThroughTheBoxDialog() throws Exception {
        user = signIn();
        open(CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.BOX));
        waitForText(R.id.tv_box_address, "还没有设置收货地址");
        click(R.id.tv_box_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_box_address)).setText("北京市海淀区1号");
        dialog.findViewById(R.id.tv_box_submit).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("北京市海淀区1号", backend.store.table("boxes").get(backend.store.table("boxes").size() - 1).get("address"));
        click(R.id.fl_title_right);
        waitForText(R.id.tv_box_address, "北京市海淀区1号");
    }
}
