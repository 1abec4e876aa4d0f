/*
 * Drives the sign-in and account screens end to end against the test backend held by AppTest. Each
 * test builds a screen with Robolectric, types into its fields, clicks, and then checks three
 * things: the next activity started, the toast shown, and the records in backend.store. The field
 * screen is the activity that every helper acts on, so open must run before any click or type.
 * Codes are never typed from a fixed value; sendCode reads the one the backend stored for that
 * phone and purpose. QQ and WeChat sign-in is steered through system properties, which are cleared
 * after each test.
 */
package lib.live.module.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import lib.live.AppTest;
import lib.live.model.AccountModel;
import lib.live.model.UserModel;
import lib.live.model.entity.third.AuthUser;
import lib.live.module.account.activities.BindPhoneActivity;
import lib.live.module.account.activities.LoginActivity;
import lib.live.module.account.activities.RegisterActivity;
import lib.live.module.general.CommonActivity;
import lib.live.module.vchat.VCMainActivityV2;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screens (password, SMS code, forgotten password, register, QQ/WeChat sign-in) and the
 * account pages of a signed-in user (bind a phone, change the password).
 */
public class AccountTest extends AppTest {

    /**
     * The activity under test. It is replaced on each open, and the helpers below always act on
     * the latest one.
     */
    private Activity screen;

    private void open(Class<? extends Activity> type, Intent intent) {
        // setup() carries the activity through its whole start-up lifecycle, so its views exist
        // and can be found as soon as this returns.
        screen = Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login screen's phone row: the phone and password page. */
    private void openPhoneLogin() {
        open(LoginActivity.class, null);
        // The phone row swaps the login choices for the phone and password form, on which the
        // other login tests start.
        click(R.id.ll_login_phone);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Clicks often post work to the main thread. Idling the main looper runs that work before
        // the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events, so only listeners that react to text changes see
     * the input.
     */
    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the get-code button and answers with the code the server sent to the phone. */
    private String sendCode(int button, String phone, String type) throws Exception {
        click(button);
        // The button turning disabled is the sign that the code request went out. Only after that
        // is the stored code read.
        waitFor(() -> !screen.findViewById(button).isEnabled());
        // The read is done under the store's own monitor, the same lock any backend code
        // synchronized on the store would hold while writing codes.
        synchronized (backend.store) {
            // Codes are keyed by phone and purpose. For example, a login code for a given phone
            // sits under "<phone>/login", and a reset code sits under "<phone>/rst_pass".
            return backend.store.codes.get(phone + "/" + type);
        }
    }

    private String next() throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // peek only checks that an activity was started, while getNextStartedActivity also takes
        // it off the queue. Two calls of next() therefore return two different started screens.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void forgetTheSignInUsers() {
        // The QQ and WeChat tests set these properties before a third-party sign-in. Clearing them
        // after every test keeps one test's uid out of the next.
        System.clearProperty("umeng.QQ.uid");
        System.clearProperty("umeng.WEIXIN.uid");
    }

    @Test
    public void passwordLoginOpensTheMainPage() throws Exception {
        Map<String, Object> user = newUser("secret1");
        openPhoneLogin();
        type(R.id.et_login_phone, (String) user.get("phone"));
        type(R.id.et_login_password, "secret1");
        click(R.id.btn_phone_login);
        assertEquals(VCMainActivityV2.class.getName(), next());
        // Login type 1 goes with the password path. The SMS test expects 2 and the QQ test expects
        // 3.
        assertEquals(1, AccountModel.getInstance().getLoginType());
        assertTrue(AccountModel.getInstance().isLogin());
    }

    @Test
    public void aWrongPasswordShowsTheServerMessageAndStays() throws Exception {
        Map<String, Object> user = newUser("secret1");
        openPhoneLogin();
        type(R.id.et_login_phone, (String) user.get("phone"));
        type(R.id.et_login_password, "secret2");
        click(R.id.btn_phone_login);
        waitForToast("账号或密码错误");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // This call needs a dialog to have been shown during the attempt, since getLatestDialog
        // has nothing to return otherwise. The assertion checks that the dialog was closed again
        // after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountModel.getInstance().isLogin());
    }

    @Test
    public void smsLoginWithTheSentCode() throws Exception {
        String phone = newPhone();
        openPhoneLogin();
        click(R.id.tv_login_msg);
        // With no phone typed, the get-code button starts out disabled.
        assertFalse(screen.findViewById(R.id.btn_featch_code).isEnabled());
        type(R.id.et_sms_phone, phone);
        String code = sendCode(R.id.btn_featch_code, phone, "login");
        type(R.id.et_sms_code, code);
        click(R.id.btn_msg_login);
        assertEquals(VCMainActivityV2.class.getName(), next());
        assertEquals(2, AccountModel.getInstance().getLoginType());
        assertEquals(phone, backend.store.userOfSession(AccountModel.getInstance().getSessionId()).get("phone"));
    }

    @Test
    public void smsLoginRefusesAnEmptyPhoneAndAWrongCode() throws Exception {
        String phone = newPhone();
        openPhoneLogin();
        click(R.id.tv_login_msg);
        // Login is tapped before a phone is typed, so the empty-phone toast must show at once,
        // with no server round trip.
        click(R.id.btn_msg_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_sms_phone, phone);
        String code = sendCode(R.id.btn_featch_code, phone, "login");
        // The typed code is always different from the sent one: if the server sent "1234", "4321"
        // is typed; otherwise "1234" is typed.
        type(R.id.et_sms_code, code.equals("1234") ? "4321" : "1234");
        click(R.id.btn_msg_login);
        waitForToast("验证码错误");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() throws Exception {
        Map<String, Object> user = newUser("secret1");
        String phone = (String) user.get("phone");
        openPhoneLogin();
        click(R.id.tv_login_forget);
        type(R.id.et_forget_phone, phone);
        type(R.id.et_forget_code, sendCode(R.id.btn_forget_code, phone, "rst_pass"));
        type(R.id.et_forget_password, "newpass1");
        type(R.id.et_forget_pass, "newpass1");
        click(R.id.btn_forget_login);
        assertEquals(VCMainActivityV2.class.getName(), next());
        // The same map that newUser returned is read again. The assertion therefore passes only if
        // that map is the record the backend updated on reset.
        assertEquals("newpass1", user.get("password"));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String phone = newPhone();
        openPhoneLogin();
        click(R.id.tv_login_register);
        // The register link only records an intent. Robolectric does not launch it, so the
        // register screen is built separately on the next line.
        assertEquals(RegisterActivity.class.getName(), next());
        open(RegisterActivity.class, null);
        type(R.id.et_register_phone, phone);
        type(R.id.et_register_code, sendCode(R.id.btn_register_code, phone, "register"));
        type(R.id.et_register_password, "secret1");
        // The confirmation differs from the password on purpose, to trigger the mismatch toast
        // before any account is created.
        type(R.id.et_register_confirm, "secret2");
        click(R.id.btn_register);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.et_register_confirm, "secret1");
        click(R.id.btn_register);
        assertEquals(VCMainActivityV2.class.getName(), next());
        assertEquals("secret1", backend.store.userBy("phone", phone).get("password"));
    }

    @Test
    public void aNewQqUserBindsAPhoneAndSetsAPasswordThenLogsIn() throws Exception {
        // Prefixing a fresh phone number gives each run a uid that no stored user has yet.
        String uid = "qq" + newPhone();
        System.setProperty("umeng.QQ.uid", uid);
        String phone = newPhone();
        open(LoginActivity.class, null);
        click(R.id.ll_login_qq);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        open(BindPhoneActivity.class, bind);
        assertEquals("QQ user", ((TextView) screen.findViewById(R.id.tv_me_nickname)).getText().toString());
        type(R.id.et_phonenum, phone);
        type(R.id.et_checkcode, sendCode(R.id.btn_getcode, phone, "modify_phone"));
        click(R.id.btn_banding_next);
        // The password step shows up inside the same bind screen once the phone is bound, so the
        // test waits for its field to appear.
        waitFor(() -> screen.findViewById(R.id.et_pass_one) != null);
        type(R.id.et_pass_one, "secret1");
        type(R.id.et_pass_two, "secret2");
        click(R.id.btn_pss_login);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.et_pass_two, "secret1");
        click(R.id.btn_pss_login);
        assertEquals(VCMainActivityV2.class.getName(), next());
        Map<String, Object> user = backend.store.userBy("qq", uid);
        assertEquals(phone, user.get("phone"));
        assertEquals("secret1", user.get("password"));
        assertEquals(3, AccountModel.getInstance().getLoginType());
    }

    @Test
    public void aQqUserWithoutAPasswordIsAskedToSetOne() throws Exception {
        String uid = "qq" + newPhone();
        System.setProperty("umeng.QQ.uid", uid);
        // The stored user is made from a phone number alone, then linked to the QQ uid through its
        // "qq" field.
        backend.store.newUser(newPhone()).put("qq", uid);
        open(LoginActivity.class, null);
        click(R.id.ll_login_qq);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("extra_need_pwd", false));
    }

    @Test
    public void aKnownWechatUserGoesStraightToTheMainPage() throws Exception {
        String uid = "wx" + newPhone();
        System.setProperty("umeng.WEIXIN.uid", uid);
        Map<String, Object> user = newUser("secret1");
        user.put("wx", uid);
        open(LoginActivity.class, null);
        click(R.id.ll_login_wechat);
        assertEquals(VCMainActivityV2.class.getName(), next());
        assertEquals(user.get("mid"), backend.store.userOfSession(AccountModel.getInstance().getSessionId()).get("mid"));
    }

    @Test
    public void aThirdPartyUserBindsAPhone() throws Exception {
        Map<String, Object> user = signIn();
        // Removing the phone and adding a qq id turns the signed-in user into a third-party
        // account with no bound phone.
        user.remove("phone");
        user.put("qq", "qq" + user.get("mid"));
        String phone = newPhone();
        open(BindPhoneActivity.class, BindPhoneActivity.createIntent(RuntimeEnvironment.getApplication(),
                new AuthUser(3, "qq" + user.get("mid"), "", "", ""), false));
        type(R.id.et_phonenum, phone);
        type(R.id.et_checkcode, sendCode(R.id.btn_getcode, phone, "modify_phone"));
        click(R.id.btn_banding_next);
        // On this path the screen finishes after binding, with no password step.
        waitFor(() -> screen.isFinishing());
        assertEquals(phone, user.get("phone"));
        // UserModel picks up the new phone only later, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> phone.equals(UserModel.getInstance().getPhone()));
    }

    @Test
    public void thePasswordRowChangesThePassword() throws Exception {
        Map<String, Object> user = signIn();
        String phone = (String) user.get("phone");
        // The password page is reached as a user would reach it: the settings page, then the
        // safety row, then the password row.
        open(CommonActivity.class, CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.SETTING));
        click(R.id.rl_set_safety);
        click(R.id.rl_bound_password);
        assertEquals(phone, ((TextView) screen.findViewById(R.id.et_modify_phone)).getText().toString());
        type(R.id.et_modify_code, sendCode(R.id.btn_get_code, phone, "rst_pass"));
        type(R.id.et_modify_newpass, "newpass1");
        click(R.id.tv_modify_login);
        // The modify form is gone from the screen once the change succeeds, and the password row
        // of the safety page is visible again.
        waitFor(() -> screen.findViewById(R.id.et_modify_code) == null);
        assertEquals("newpass1", user.get("password"));
        assertTrue(screen.findViewById(R.id.rl_bound_password).isShown());
    }
}
