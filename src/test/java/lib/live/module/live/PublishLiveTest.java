/*
 * Exercises the live-publishing screen: before each test the user signs in, PublishLiveActivity is
 * set up, and the start it queues for the permission request is dropped. The tests fill topic,
 * content, price, password room, cover and location on the form. start() taps start, checks the
 * hand-off to LiveActivity as publisher and reads back the live record the backend stored, which
 * the assertions then check field by field.
 */
package lib.live.module.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.banma.live.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import lib.live.LiveAppTest;
import lib.live.model.UserModel;
import lib.live.module.live.activities.PublishLiveActivity;
import lib.live.ui.activity.LiveActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishLiveTest extends LiveAppTest {

    private Map<String, Object> me;
    /**
     * Rebuilt by openPublishing, which the last test also calls directly to reopen the screen
     * after a new sign-in.
     */
    private PublishLiveActivity activity;

    @Before
    public void openPublishing() throws Exception {
        me = signIn();
        activity = Robolectric.buildActivity(PublishLiveActivity.class).setup().get();
        // the permission request made on opening
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Unchecked cast, so the caller's declared type must match the view's real class.
     */
    private <T extends android.view.View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the live and answers the live record the server made. */
    private Map<String, Object> start() throws Exception {
        // Waits for the queued start, which must be LiveActivity with id_status 1 while this
        // screen finishes; the record returned is the first row of lives, so each test must have
        // made only that one live.
        view(R.id.tv_live_start).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(1, room.getIntExtra("id_status", 0));
        assertTrue(activity.isFinishing());
        synchronized (backend.store) {
            return backend.store.table("lives").get(0);
        }
    }

    @Test
    public void publishesWithTheDefaultTitleATopicAndAnOrdinaryRoomAfterAPaidOne() throws Exception {
        RecyclerView topics = view(R.id.rv_publish_list);
        // Three topics load first; then the location label must turn to 定位失败, with the clock moved
        // 1 s per poll, before the form is used.
        waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 3);
        waitFor(() -> {
            advance(1000);
            return "定位失败".equals(text(R.id.tv_publish_location));
        });
        // Topic row 1 is 聊天, which is later stored as topic_id "2".
        row(topics, 1).findViewById(R.id.tv_depict_topic).performClick();
        assertEquals("聊天", text(R.id.tv_publish_topic));

        EditText content = view(R.id.ret_publish_content);
        // Four characters leave 56 of the 60 allowed; a 65-character string is cut to 60.
        content.setText("今晚唱歌");
        assertEquals("56/60", text(R.id.publish_content_number));
        // An array of 65 zero chars becomes a string whose every char is replaced with 歌.
        content.setText(new String(new char[65]).replace('\0', '歌'));
        assertEquals(60, content.length());

        // A price is picked in the dialog and confirmed, then ordinary is tapped, and the live is
        // saved as type 1 with price 0, so the later choice wins.
        view(R.id.rl_publish_price).performClick();
        Dialog prices = ShadowDialog.getLatestDialog();
        waitFor(() -> true);
        tap((RecyclerView) prices.findViewById(R.id.price_recycler_view), 1, 0);
        prices.findViewById(R.id.tv_dialog_confirm).performClick();
        view(R.id.rl_publish_ordinary).performClick();

        Map<String, Object> live = start();
        // Only the content box was filled, not the title field, so the title falls back to
        // 快来看我的直播吧.
        assertEquals("快来看我的直播吧", field(live, "title"));
        assertEquals("2", field(live, "topic_id"));
        assertEquals("1", field(live, "type"));
        assertEquals(0, field(live, "price"));
        assertEquals(me.get("mid"), field(live, "mid"));
    }

    @Test
    public void aPasswordRoomNeedsFourToSixCharacters() throws Exception {
        ((EditText) view(R.id.et_live_title)).setText("私房歌");
        // A two-character password is refused with the 4-to-6 toast while the dialog stays usable;
        // 1234 is then accepted and saved as secret_key with type 2.
        view(R.id.rl_publish_secret).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = (EditText) dialog.findViewById(R.id.input_pwd_edit);
        password.setText("12");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> "请输入4到6位密码".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("1234");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();

        Map<String, Object> live = start();
        assertEquals("私房歌", field(live, "title"));
        assertEquals("2", field(live, "type"));
        assertEquals("1234", field(live, "secret_key"));
    }

    @Test
    public void aCoverIsPickedCroppedAndUploaded() throws Exception {
        // Without storage permission, choosing a photo only shows the no-permission toast.
        view(R.id.rl_publish_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        assertEquals(activity.getString(R.string.tip_no_permission), ShadowToast.getTextOfLatestToast());
        // Mounting external storage and granting storage, camera and phone-state permissions lets
        // the same tap start a chooser.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        view(R.id.rl_publish_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        write(photo);
        // Answering the chooser with a file URI makes the screen start a crop; its EXTRA_OUTPUT
        // path is filled with bytes before the crop result arrives, which leads to an upload
        // toast.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传封面"));
    }

    @Test
    public void theNextAccountOnTheDeviceDoesNotPublishAtThePreviousOnesPlace() throws Exception {
        // A Hangzhou location is fed straight to the form fragment's locationListener, which is
        // read by reflection.
        AMapLocation here = new AMapLocation("gps");
        here.setCity("杭州市");
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        Object form = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((AMapLocationListener) readField(form, "locationListener")).onLocationChanged(here);
        UserModel.getInstance().reset(); // logging out: the login page resets the user
        // After the reset the screen is opened again; location then fails, and the new live must
        // carry latitude and longitude 0 rather than the earlier fix.
        openPublishing();
        waitFor(() -> {
            advance(1000);
            return "定位失败".equals(text(R.id.tv_publish_location));
        });
        Map<String, Object> live = start();
        assertEquals(0.0, ((Number) field(live, "latitude")).doubleValue(), 0);
        assertEquals(0.0, ((Number) field(live, "longitude")).doubleValue(), 0);
    }

    /**
     * Creates the parent folders and writes three bytes, so the file exists and is not empty.
     */
    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }
}
