package lib.live.module.account;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import lib.live.AppTest;
import lib.live.model.UserModel;
import lib.live.model.entity.third.AuthUser;
import lib.live.module.account.activities.BindPhoneActivity;
import lib.live.module.general.CommonActivity;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security pages of a signed-in user: bind a phone, change the password. */
public class AccountSecurityTest extends AppTest {

    private Activity screen;

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private String sendCode(int button, String phone, String type) throws Exception {
        click(button);
        waitFor(() -> !screen.findViewById(button).isEnabled());
        synchronized (backend.store) {
            for (Map<String, Object> sent : backend.store.table("sms_codes")) {
                if (sent.get("phone").equals(phone) && sent.get("type").equals(type)) {
                    return (String) sent.get("code");
                }
            }
        }
        throw new AssertionError("no code sent");
    }

    @Test
    public void aThirdPartyUserBindsAPhone() throws Exception {
        Map<String, Object> user = signIn();
        user.remove("phone");
        user.put("qq", "qq" + user.get("mid"));
        String phone = newPhone();
        screen = Robolectric.buildActivity(BindPhoneActivity.class, BindPhoneActivity.createIntent(
                RuntimeEnvironment.getApplication(), new AuthUser(3, "qq" + user.get("mid"), "", "", ""), false))
                .setup().get();
        type(R.id.et_phonenum, phone);
        type(R.id.et_checkcode, sendCode(R.id.btn_getcode, phone, "modify_phone"));
        click(R.id.btn_banding_next);
        waitFor(() -> screen.isFinishing());
        assertEquals(phone, user.get("phone"));
        waitFor(() -> phone.equals(UserModel.getInstance().getPhone()));
    }

    @Test
    public void thePasswordRowChangesThePassword() throws Exception {
        Map<String, Object> user = signIn();
        String phone = (String) user.get("phone");
        screen = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.SETTING)).setup().get();
        click(R.id.rl_set_safety);
        click(R.id.rl_bound_password);
        assertEquals(phone, ((TextView) screen.findViewById(R.id.et_modify_phone)).getText().toString());
        type(R.id.et_modify_code, sendCode(R.id.btn_get_code, phone, "rst_pass"));
        type(R.id.et_modify_newpass, "newpass1");
        click(R.id.tv_modify_login);
        waitFor(() -> screen.findViewById(R.id.et_modify_code) == null);
        assertEquals("newpass1", user.get("password"));
        assertTrue(screen.findViewById(R.id.rl_bound_password).isShown());
    }
}
