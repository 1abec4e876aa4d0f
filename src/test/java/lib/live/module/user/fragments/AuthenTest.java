/*
 * Drives the anchor verification form against the test backend. The form takes a name, an ID
 * number, a camera photo, a description typed on a separate page and an SMS code. fillIn holds the
 * shared steps and needs user and page set first, because it reads the user's phone and finds
 * views on page. Tests run it on the common host page with the sent code and on the anchor auth
 * activity with a wrong one. A separate test checks that a result requested by the page's fragment
 * reaches the description field.
 */
package lib.live.module.user.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import lib.live.AppTest;
import lib.live.module.general.CommonActivity;
import lib.live.module.user.activies.AnchorAuthActivity;
import lib.live.module.user.activies.AuthenActivity;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthenTest extends AppTest {

    /**
     * Each test sets this and page before calling fillIn, which reads both.
     */
    private Map<String, Object> user;
    private AppCompatActivity page;

    /**
     * Idling the main looper after the click lets posted work, such as showing a dialog, run
     * before the next lookup.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Fills the form (a photo from the camera, a description from its own page) and submits it. */
    private void fillIn(boolean rightCode) throws Exception {
        type(R.id.et_authen_name, "张三");
        type(R.id.et_authen_card, "110101199001011234");
        ShadowActivity shadow = shadowOf((Activity) page);

        click(page, R.id.iv_authen_img);
        // The photo chooser is a DialogFragment found by the tag "ddd"; its camera option starts
        // an activity for result.
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ddd");
        dialog.getDialog().findViewById(R.id.tv_select_camera).performClick();
        // Answers the exact intent the page started, with an 8x8 bitmap in the "data" extra, so
        // the page's request code matches.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Goes on only once the page toasts the photo upload, so the photo is stored before the
        // submit.
        waitFor(() -> "上传照片成功".equals(ShadowToast.getTextOfLatestToast()));

        click(page, R.id.tv_authen_desc);
        Intent descPage = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AuthenActivity.class.getName(), descPage.getComponent().getClassName());
        // The description page is built from the very intent the form started, so it sees the same
        // extras.
        Activity desc = Robolectric.buildActivity(AuthenActivity.class, descPage).setup().get();
        ((EditText) desc.findViewById(R.id.ret_anchor_desc)).setText("唱歌主播");
        click(desc, R.id.fl_title_right);
        assertTrue(desc.isFinishing());
        // Hands the description page's own result code and intent back to the form, as the
        // framework would after it finished.
        shadow.receiveResult(descPage, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        assertEquals("唱歌主播", ((TextView) page.findViewById(R.id.tv_authen_desc)).getText().toString());

        click(page, R.id.btn_authen_code);
        // The backend keys sent codes by phone plus "/true_name_audit"; waiting on that key shows
        // the code request arrived.
        waitFor(() -> backend.store.codes.containsKey(user.get("phone") + "/true_name_audit"));
        String sent = backend.store.codes.get(user.get("phone") + "/true_name_audit");
        // For a wrong code it types 0000, or 1111 when 0000 is the sent code, so the typed code
        // always differs from the sent one.
        type(R.id.et_authen_code, rightCode ? sent : sent.equals("0000") ? "1111" : "0000");
        click(page, R.id.tv_authen_submit);
    }

    @Test
    public void anApplicationIsSentAndPutUnderReview() throws Exception {
        user = signIn();
        page = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.ANCHOR_AUTH)).setup().get();
        assertEquals(user.get("phone"), ((TextView) page.findViewById(R.id.et_authen_phone)).getText().toString());
        fillIn(true);
        waitFor(page::isFinishing);
        assertEquals("1", user.get("state"));
        assertEquals("张三", user.get("true_name"));
        // The newest audit is the last row of the audits table; its image key must name a file
        // stored under oss/.
        Map<String, Object> audit = backend.store.table("audits").get(backend.store.table("audits").size() - 1);
        assertEquals("唱歌主播", audit.get("description"));
        assertTrue(backend.store.file("oss/" + audit.get("check_img_url")) != null);
    }

    @Test
    public void aResultThePageItselfAskedForComesBackToIt() throws Exception {
        user = signIn();
        page = Robolectric.buildActivity(AnchorAuthActivity.class).setup().get();
        // The request starts from the fragment in the container, so the activity has to pass the
        // result down to that fragment for the description to show.
        page.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .startActivityForResult(AuthenActivity.createIntent(page), 300);
        ShadowActivity shadow = shadowOf((Activity) page);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("auth_desc", "唱歌主播"));
        assertEquals("唱歌主播", ((TextView) page.findViewById(R.id.tv_authen_desc)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedOnTheAnchorAuthPage() throws Exception {
        user = signIn();
        page = Robolectric.buildActivity(AnchorAuthActivity.class).setup().get();
        fillIn(false);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves state at "0", unlike the "1" of an accepted application.
        assertEquals("0", user.get("state"));
    }
}
