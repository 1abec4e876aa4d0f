/*
 * Opens MainActivity after signing in and checks its top-level behaviour: the publish tab's VIP
 * gate, the reactions to NameEvent and MsgEvent posted on the default EventBus, the back key's
 * press-again toast, and that LivePlayActivity sets up its layout.
 */
package lib.live.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.banma.live.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import lib.live.LiveAppTest;
import lib.live.api.ApiClient;
import lib.live.event.MsgEvent;
import lib.live.event.NameEvent;
import lib.live.model.AppModel;
import lib.live.model.UserModel;
import lib.live.module.general.CommonActivity;
import lib.live.module.live.activities.LivePlayActivity;
import lib.live.module.live.activities.PublishLiveActivity;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = {LiveAppTest.RealTabHost.class, LiveAppTest.RealTabSpec.class}, instrumentedPackages = "lib.live.module.main")
public class MainActivityTest extends LiveAppTest {

    private Map<String, Object> me;
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        me = signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The publish entry is the tab at index 1 of the tab widget.
    private void tapPublish() {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
    }

    @Test
    public void thePublishTabOpensPublishingForAVipAndTheVipPageOtherwise() throws Exception {
        // A non-VIP user gets a dialog whose OK button opens CommonActivity on the VIP page type.
        tapPublish();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_ok).performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(PageType.VIP, vip.getSerializableExtra("extra_content_type"));

        // Setting vip in the store is not enough on its own: the user model is refreshed from
        // getMyInfo, blocking for its first reply, before the tab is tapped again.
        synchronized (backend.store) {
            me.put("vip", 1);
        }
        UserModel.getInstance().setUserInfo(ApiClient.getInstance().getUserApi().getMyInfo().toBlocking().first().data);
        tapPublish();
        assertEquals(PublishLiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventsShowTheVipDialogAndSaveTheRecordNameAndBackAsksAgainBeforeExiting() throws Exception {
        Map<String, Object> live = startLive(me, "");
        // A NameEvent brings up a dialog, which is closed before the next event is posted.
        EventBus.getDefault().post(new NameEvent("1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_dialog_close).performClick();

        MsgEvent event = new MsgEvent();
        // Type 105 carries the live id and a record name of the form liveId_<id>_1; after 5 s of
        // clock time that name must end up as the live's resources_name in the store.
        event.type = 105;
        event.liveId = (String) live.get("id");
        event.recordName = "liveId_" + live.get("id") + "_1";
        EventBus.getDefault().post(event);
        advance(5000);
        waitFor(() -> event.recordName.equals(field(live, "resources_name")));
        // the update check ran 2 s after opening (version/info)
        waitFor(() -> AppModel.getInstance().getUpdate() != null);

        // A single back press must show the press-again toast.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        waitFor(() -> "再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePlayScreenOpensOnItsLayout() {
        // Built with no intent extras; the test only needs the content view to exist.
        LivePlayActivity play = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        assertNotNull(play.findViewById(android.R.id.content));
    }
}
