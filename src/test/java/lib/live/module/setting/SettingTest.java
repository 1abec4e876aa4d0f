/*
 * Exercises the settings page of CommonActivity and the pages it opens: toggles, the cache,
 * account binding, phone change, the blacklist, feedback, about and help, all under Robolectric
 * against backend.store. Before each test a user is signed in and the platform info is loaded into
 * AppModel, as the launch screen would do, so pages that read it find it set. open builds the
 * activity into a field that tap, top and text read. top returns the fragment in
 * fragment_container, whose class tests compare after each tap to tell which page is showing,
 * while server state is read under the store's lock through field and the counting helpers.
 */
package lib.live.module.setting;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import lib.live.AppTest;
import lib.live.api.ApiClient;
import lib.live.model.AppModel;
import lib.live.module.account.activities.BindPhoneActivity;
import lib.live.module.account.fragments.ModifyPasswordFragment;
import lib.live.module.general.CommonActivity;
import lib.live.module.setting.fragments.AboutFragment;
import lib.live.module.setting.fragments.BlackFragment;
import lib.live.module.setting.fragments.CommentFragment;
import lib.live.module.setting.fragments.HelpFragment;
import lib.live.module.setting.fragments.SettingAccountFragment;
import lib.live.module.user.fragments.ModifyPhoneFragment;
import lib.live.module.web.WebFragment;
import lib.live.page.PageType;
import lib.live.ui.dialog.LoginOutDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    /**
     * The signed-in user's server record. Tests set fields on it before opening a page and read it
     * back through field.
     */
    private Map<String, Object> user;
    /**
     * Rebuilt by each call to open; the view helpers and top() read this activity.
     */
    private CommonActivity activity;

    @Before
    public void openSettings() throws Exception {
        user = signIn();
        // The launch screen loads the platform info (account/init_info) before any page opens.
        AppModel.getInstance().setAppOutConfig(ApiClient.getInstance().getAccountApi().getInitInfo().toBlocking().first().data);
    }

    private void open() {
        // The SETTING page goes through setup(), so its views exist as soon as open returns.
        activity = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.SETTING)).setup().get();
    }

    private void tap(int id) throws Exception {
        activity.findViewById(id).performClick();
        // Every tap ends with the same waitFor call, whose condition is already true, before the
        // test reads the page.
        waitFor(() -> true);
    }

    private Fragment top() {
        // The fragment now in the container. Tests compare its class after taps and after
        // popBackStackImmediate.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean on(View toggle) throws Exception {
        // Reads the toggle's private toggleOn field through AppTest's readField; the cast throws
        // if that field is not a Boolean.
        return (Boolean) readField(toggle, "toggleOn");
    }

    private Object field(String key) {
        // Read under backend.store's lock, the lock the tests take around shared server data.
        synchronized (backend.store) {
            return user.get(key);
        }
    }

    @Test
    public void togglesFollowTheServerAndWriteBackAndTheCacheIsCleared() throws Exception {
        user.put("msg_limit", "0");
        // msg_limit "0" is expected to show as receive on and allow_system_msg "1" as push off, so
        // each toggle is the inverse of its flag.
        user.put("allow_system_msg", "1");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 3072-byte file in the cache dir, which the page reports as 3072 / 1024 = 3.00KB.
            out.write(new byte[3072]);
        }
        open();
        View receive = activity.findViewById(R.id.tb_set_receive);
        View push = activity.findViewById(R.id.tb_set_push);
        waitFor(() -> on(receive));
        assertFalse(on(push));
        receive.performClick();
        push.performClick();
        // Each click writes back: receive off sets msg_limit "1", and push on sets
        // allow_system_msg "0".
        waitFor(() -> "1".equals(field("msg_limit")) && "0".equals(field("allow_system_msg")));

        assertEquals("3.00KB", text(R.id.tv_set_cache));
        tap(R.id.rl_set_cache);
        // Clearing shows "0K", and the file is deleted.
        assertEquals("0K", text(R.id.tv_set_cache));
        assertFalse(cached.exists());
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        open();
        // The help row leads to CommentFragment, not HelpFragment; helpRowsOpenWebPages puts
        // HelpFragment in place by hand.
        Object[][] rows = {{R.id.rl_set_safety, SettingAccountFragment.class}, {R.id.rl_set_blacklist, BlackFragment.class},
                {R.id.rl_set_help, CommentFragment.class}, {R.id.rl_set_about, AboutFragment.class}};
        for (Object[] row : rows) {
            tap((Integer) row[0]);
            assertEquals(row[1], top().getClass());
            // Popped after each row, so the next tap lands on the settings page again.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        tap(R.id.rl_set_exit);
        // The exit row shows LoginOutDialogFragment under the tag "loginout".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("loginout") instanceof LoginOutDialogFragment);
    }

    private void openAccount() throws Exception {
        open();
        tap(R.id.rl_set_safety);
    }

    @Test
    public void accountPageUnbindsAndBindsQqAndOpensThePasswordPage() throws Exception {
        // The qq value contains the user's mid, so it is this user's own, and the page starts as
        // bound.
        user.put("qq", "qq-old-" + user.get("mid"));
        openAccount();
        waitFor(() -> text(R.id.btn_bound_qq).equals("已绑定"));
        assertEquals("更换手机", text(R.id.btn_bound_phone));
        assertEquals("未绑定", text(R.id.btn_bound_wachet));
        assertEquals("修改密码", text(R.id.tv_bound_password));

        tap(R.id.btn_bound_qq);
        waitFor(() -> text(R.id.btn_bound_qq).equals("未绑定"));
        // Unbinding removes the qq key from the server record, so the map returns null.
        assertNull(field("qq"));
        try {
            // The system property supplies the uid that binding then stores, as the assert below
            // shows. The finally block clears it so no later test sees it.
            System.setProperty("umeng.QQ.uid", "qq-new-" + user.get("mid"));
            tap(R.id.btn_bound_qq);
            waitFor(() -> text(R.id.btn_bound_qq).equals("已绑定"));
        } finally {
            System.clearProperty("umeng.QQ.uid");
        }
        assertEquals("qq-new-" + user.get("mid"), field("qq"));

        tap(R.id.rl_bound_password);
        assertEquals(ModifyPasswordFragment.class, top().getClass());
    }

    @Test
    public void boundPhoneIsChangedWithACodeSentToTheNewOne() throws Exception {
        String phone = newPhone();
        openAccount();
        waitFor(() -> text(R.id.btn_bound_phone).equals("更换手机"));
        tap(R.id.btn_bound_phone);
        assertEquals(ModifyPhoneFragment.class, top().getClass());
        // The old number shown is the server's phone field.
        assertEquals(user.get("phone"), text(R.id.tv_modify_phone_old));
        ((EditText) activity.findViewById(R.id.et_modify_phone_new)).setText(phone);
        tap(R.id.btn_modify_phone_code);
        // The code button disables once a code has been requested, which marks the request as
        // sent.
        waitFor(() -> !activity.findViewById(R.id.btn_modify_phone_code).isEnabled());
        // The user reads the code of the SMS (the stand-in answers the latest code).
        String code = ApiClient.getInstance().getAccountApi().getCode(phone, "modify_phone").toBlocking().first().data.debugcode;
        ((EditText) activity.findViewById(R.id.et_modify_phone_code)).setText(code);
        tap(R.id.btn_modify_phone_submit);
        // Success means the server's phone is the new number and the page has returned to the
        // account page.
        waitFor(() -> phone.equals(field("phone")) && top() instanceof SettingAccountFragment);
    }

    @Test
    public void noBoundPhoneOpensTheBindPage() throws Exception {
        // With no phone on the server, the phone row must show 未绑定 and open the bind flow.
        user.remove("phone");
        openAccount();
        // the layout says 未绑定 before the binding info loads; the password row goes with it
        waitFor(() -> activity.findViewById(R.id.ll_bind_pass).getVisibility() == View.GONE);
        assertEquals("未绑定", text(R.id.btn_bound_phone));
        tap(R.id.btn_bound_phone);
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // Binding happens in BindPhoneActivity, which receives the auth info as a serializable
        // extra.
        assertTrue(next.getSerializableExtra("extra_auth_info") != null);
    }

    private RecyclerView openBlacklist(int blocked) throws Exception {
        for (int i = 0; i < blocked; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("owner", user.get("mid"));
            // Each entry points at a new user from newUser, so blocked is the number of distinct
            // rows added for this owner.
            row.put("to", newUser("x").get("mid"));
            synchronized (backend.store) {
                backend.store.table("blacklist").add(row);
            }
        }
        open();
        tap(R.id.rl_set_blacklist);
        return (RecyclerView) activity.findViewById(R.id.rv_black_list);
    }

    private static void shows(RecyclerView list, int rows) throws Exception {
        waitFor(() -> {
            // The clock moves 1.5 s on each check, so time-driven work in the list can finish
            // between checks.
            advance(1500);
            return list.getAdapter().getItemCount() == rows;
        });
    }

    private int blockedOnServer() {
        synchronized (backend.store) {
            int count = 0;
            for (Map<String, Object> row : backend.store.table("blacklist")) {
                // Only rows owned by the user count; a row without an owner would throw a
                // NullPointerException here.
                count += row.get("owner").equals(user.get("mid")) ? 1 : 0;
            }
            return count;
        }
    }

    @Test
    public void blacklistPagesRefreshesAndRemoves() throws Exception {
        RecyclerView list = openBlacklist(12);
        BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.rl_black_recyclerview);
        // 12 entries: the first page shows 10 and hides the empty view, and load more adds the
        // other 2.
        shows(list, 10);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_black_no).getVisibility());
        refresh.beginLoadingMore();
        shows(list, 12);

        list.getChildAt(0).findViewById(R.id.rl_delete_item).performClick();
        shows(list, 10);
        // Removing the first row deletes one entry on the server, leaving 11, while the list shows
        // its first page of 10 again.
        assertEquals(11, blockedOnServer());
        refresh.beginRefreshing();
        // The refresh is waited on until the layout is IDLE again, and it keeps the first page of
        // 10.
        waitFor(() -> {
            advance(1500);
            return refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE;
        });
        assertEquals(10, list.getAdapter().getItemCount());
        refresh.beginLoadingMore();
        // Load more then adds only the one entry beyond the first page, giving 11.
        shows(list, 11);
    }

    @Test
    public void emptyBlacklistShowsTheEmptyView() throws Exception {
        openBlacklist(0);
        waitFor(() -> {
            advance(1500);
            // With no entries, the empty view becomes visible.
            return activity.findViewById(R.id.ll_black_no).getVisibility() == View.VISIBLE;
        });
    }

    private List<Map<String, Object>> feedback() {
        synchronized (backend.store) {
            // Builds a new list under the lock, so the caller can read it after the lock is
            // released; a feedback row without a mid throws.
            List<Map<String, Object>> mine = new java.util.ArrayList<>();
            for (Map<String, Object> row : backend.store.table("feedback")) {
                if (row.get("mid").equals(user.get("mid"))) {
                    mine.add(row);
                }
            }
            return mine;
        }
    }

    @Test
    public void feedbackIsSentThenTheInputClearsAndTheDialogCloses() throws Exception {
        open();
        tap(R.id.rl_set_help);
        tap(R.id.fl_title_right);
        // Submitting an empty comment shows a toast and sends nothing.
        assertEquals("您没有提交内容", ShadowToast.getTextOfLatestToast());

        EditText input = (EditText) activity.findViewById(R.id.et_comment);
        input.setText("视频卡顿");
        tap(R.id.fl_title_right);
        // The submit both stores one row and shows an AlertDialog, and the wait covers both.
        waitFor(() -> feedback().size() == 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("视频卡顿", feedback().get(0).get("content"));
        assertEquals("1", feedback().get(0).get("version"));
        // The input is already cleared while the dialog is still open.
        assertEquals("", input.getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button leads back to SettingFragment.
        waitFor(() -> top() instanceof lib.live.module.setting.fragments.SettingFragment);
    }

    @Test
    public void aboutShowsVersionAndPhoneAndOpensTheAgreement() throws Exception {
        open();
        tap(R.id.rl_set_about);
        assertEquals("V 1.0.0", text(R.id.tv_about_update));
        assertEquals("400-000-0000", text(R.id.tv_about_phone));
        tap(R.id.user_agreement_layout);
        assertEquals(WebFragment.class, top().getClass());
        String url = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        // The WebView loads exactly the agreement URL from the platform info set in openSettings.
        assertEquals(AppModel.getInstance().getPlatInfo().getUserAgreement(), url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // The URL is also fetched over HTTP to check that it answers 200 with the agreement
        // heading; readAllBytes needs Java 9 or later.
        assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("<h1>用户服务协议</h1>"));
    }

    /** Answers of the update check so far: a toast (newest, failed) or the update dialog. */
    private static int checks() {
        // Adds up every toast and dialog shown so far, so one check adds exactly one whichever way
        // it answers.
        return ShadowToast.shownToastCount() + ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void updateRowChecksAtMostOncePerTenSeconds() throws Exception {
        open();
        tap(R.id.rl_set_about);
        int before = checks();
        tap(R.id.update_layout);
        waitFor(() -> checks() == before + 1);
        tap(R.id.update_layout);
        Thread.sleep(300);
        waitFor(() -> true);
        // A second tap 300 ms of real time after the first adds nothing.
        assertEquals(before + 1, checks());
        advance(10000);
        tap(R.id.update_layout);
        // Once the clock has moved on 10 s, a third tap checks again.
        waitFor(() -> checks() == before + 2);
    }

    @Test
    public void helpRowsOpenWebPages() throws Exception {
        open();
        // Put in the container directly with commitNow, since no settings row opens it.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new HelpFragment()).commitNow();
        tap(R.id.rl_help_hot);
        assertEquals(WebFragment.class, top().getClass());
        // The first help row's web page carries the title 标题.
        assertEquals("标题", text(R.id.tv_title_center));
        activity.getSupportFragmentManager().popBackStackImmediate();
        tap(R.id.rl_help_edit);
        assertEquals(WebFragment.class, top().getClass());
    }
}
