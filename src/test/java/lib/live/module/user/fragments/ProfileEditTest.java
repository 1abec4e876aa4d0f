/*
 * Checks the profile edit page against the test backend. Nickname and signature are edited on a
 * separate text page that takes the place of the form, and sex and emotion are picked from list
 * dialogs. The tests also check that an empty nickname is refused and that a picked picture is
 * uploaded and set as the avatar. open signs in, seeds an old signature and waits until the page
 * shows it, so each test starts from a loaded page. Changes are checked on the page, in UserModel
 * or in the user's backend row.
 */
package lib.live.module.user.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import lib.live.AppTest;
import lib.live.model.UserModel;
import lib.live.module.user.activies.ProfileEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileEditTest extends AppTest {

    private AppCompatActivity page;
    private Map<String, Object> user;

    private void open() throws Exception {
        user = signIn();
        synchronized (backend.store) {
            // The seeded signature is what open waits for, which tells that the profile load
            // finished.
            user.put("signature", "旧签名");
        }
        page = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        waitFor(() -> "旧签名".equals(text(R.id.tv_edit_sign)));
    }

    /** The text of a view of the page, or null while another page (an edit page) stands in its place. */
    private String text(int id) {
        TextView view = (TextView) page.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        // Idling the main looper lets the edit page or dialog appear before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the nickname or signature page from its row, types the value and taps 完成. */
    private void edit(int row, String value) {
        click(row);
        ((EditText) page.findViewById(R.id.ret_anchor_desc)).setText(value);
        click(R.id.fl_title_right);
    }

    /** Taps a row and picks an item of the list dialog it opens. */
    private void pick(int row, int item) {
        click(row);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item index is passed as both position and id.
        items.performItemClick(items.getChildAt(item), item, item);
    }

    @Test
    public void showsTheProfileAndEditsNicknameAndSignature() throws Exception {
        open();
        assertEquals(user.get("nickname"), text(R.id.tv_edit_nickname));
        assertEquals("18", text(R.id.tv_edit_age));

        edit(R.id.rl_edit_nickname, "新昵称");
        waitFor(() -> "新昵称".equals(UserModel.getInstance().getNickName()));
        // The backend row changes as well as the local model.
        assertEquals("新昵称", user.get("nickname"));
        waitFor(() -> "新昵称".equals(text(R.id.tv_edit_nickname)));

        edit(R.id.rl_edit_sign, "新签名");
        waitFor(() -> "新签名".equals(text(R.id.tv_edit_sign)));
        assertEquals("新签名", user.get("signature"));

        pick(R.id.rl_edit_sex, 1);
        waitFor(() -> "女".equals(text(R.id.tv_edit_sex)));
        // The item at index 1 is stored as sex "2".
        assertEquals("2", user.get("sex"));

        pick(R.id.rl_edit_emotion, 1);
        waitFor(() -> "恋爱中".equals(text(R.id.tv_edit_emotion)));
        // Rebuilding the page shows that the emotion was saved, not only displayed.
        page = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        waitFor(() -> "恋爱中".equals(text(R.id.tv_edit_emotion)));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndThePageStays() throws Exception {
        open();
        edit(R.id.rl_edit_nickname, "");
        waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The text page is still in place, since its field can still be found.
        assertTrue(page.findViewById(R.id.ret_anchor_desc) != null);
        // The model keeps the nickname the backend holds.
        assertEquals(user.get("nickname"), UserModel.getInstance().getNickName());
    }

    @Test
    public void aPickedAvatarGoesThroughOssAndBecomesTheUsersFace() throws Exception {
        open();
        // A real temp file with known bytes lets the test compare the uploaded object byte for
        // byte.
        File picture = File.createTempFile("face", ".jpg");
        byte[] content = "jpeg bytes".getBytes("UTF-8");
        Files.write(picture.toPath(), content);

        click(R.id.rl_edit_avatar);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ddd");
        dialog.getDialog().findViewById(R.id.tv_select_photo).performClick();
        ShadowActivity shadow = shadowOf((Activity) page);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Answers the pick intent with a file Uri, as a gallery pick would.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String key = (String) user.get("user_face");
        // The stored key starts with the user's tencent_uid, equals the model's original avatar,
        // and names an oss/ file holding exactly the bytes written.
        assertTrue(key.startsWith((String) user.get("tencent_uid")));
        assertEquals(key, UserModel.getInstance().getAvatarOrigin());
        assertTrue(Arrays.equals(content, backend.store.file("oss/" + key)));
    }
}
