/*
 * Exercises the video chat main screens. It covers tab switching with the visible fragment, push
 * registration, the callee screen opened by a pending or newly posted call, the first back press,
 * and the older TabHost screen. shown finds the single visible fragment and fails if two fragments
 * have views and are not hidden. Every test uses it to check the current tab. Each test signs in
 * first, and advance(10) follows each tab change before the check.
 */
package lib.live.module.vchat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.banma.live.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.fragment.ConversationListFragment;
import lib.live.module.vchat.activies.LiveChatHostActivity;
import lib.live.module.vchat.event.VCCallEvent;
import lib.live.module.vchat.main.MeFragment;
import lib.live.module.vchat.main.VCHomeFragmentV2;
import lib.live.module.vchat.model.CallEntity;
import lib.live.module.vchat.model.CurVCModel;
import lib.live.service.MDPushIntentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VCMainTest extends VChatTest {

    /**
     * A fragment counts as shown when it has a view and is not hidden, and null entries are
     * skipped. The method returns null when none is shown.
     */
    private static Fragment shown(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() != null && !fragment.isHidden()) {
                assertNull("one tab shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /**
     * Builds the call put into CurVCModel before the screen starts.
     */
    private static CallEntity incomingCall() {
        CallEntity call = new CallEntity();
        call.setHost("1");
        call.setCallId(7);
        call.setGuestName("来电者");
        return call;
    }

    @Test
    public void tabsSwitchFragmentsAndPushRegisters() throws Exception {
        signIn();
        VCMainActivityV2 main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        assertTrue(shown(main) instanceof VCHomeFragmentV2);
        // Building the main screen starts the push intent service, read from the application's
        // queue of started services.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MDPushIntentService.class.getName(), push.getComponent().getClassName());

        main.findViewById(R.id.ll_msg).performClick();
        advance(10);
        assertTrue(shown(main) instanceof ConversationListFragment);
        // The message title bar shows only on the message tab, and the tab label is selected with
        // it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_msg_title).getVisibility());
        assertTrue(main.findViewById(R.id.tv_msg).isSelected());

        main.findViewById(R.id.ll_me).performClick();
        advance(10);
        assertTrue(shown(main) instanceof MeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.rl_msg_title).getVisibility());
        assertFalse(main.findViewById(R.id.tv_msg).isSelected());

        main.findViewById(R.id.ll_home).performClick();
        advance(10);
        assertTrue(shown(main) instanceof VCHomeFragmentV2);
    }

    @Test
    public void aRecreatedMainScreenShowsOneTab() throws Exception {
        signIn();
        ActivityController<VCMainActivityV2> main = Robolectric.buildActivity(VCMainActivityV2.class).setup();
        main.get().findViewById(R.id.ll_me).performClick();
        advance(10);
        // After recreation the home tab must be the only one shown, even though Me was selected;
        // shown fails if the restored Me fragment also has a visible view.
        main.recreate();
        advance(10);
        assertTrue(shown(main.get()) instanceof VCHomeFragmentV2);
    }

    @Test
    public void aPendingOrArrivingCallOpensTheCalleeScreen() throws Exception {
        signIn();
        // A call stored before the screen starts opens the callee screen during setup.
        CurVCModel.getInstance().setCallInfo(incomingCall());
        Activity main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        assertEquals(LiveChatHostActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The event is posted while the call is still set and must open the callee screen a second
        // time; the call is cleared only afterwards.
        EventBus.getDefault().post(new VCCallEvent());
        CurVCModel.getInstance().setCallInfo(null);
        assertEquals(LiveChatHostActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnceOnlyWarns() throws Exception {
        signIn();
        Activity main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        // One back press shows the exit tip and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        advance(10);
        assertEquals(main.getString(R.string.tips_exit_out), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theOlderMainScreenSwitchesTabs() throws Exception {
        signIn();
        VCMainActivity main = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        assertTrue(shown(main) instanceof VCHomeFragmentV2);
        // The older screen switches through a TabHost, where tab 2 shows the Me fragment.
        android.widget.TabHost tabs = (android.widget.TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(2);
        advance(10);
        assertTrue(shown(main) instanceof MeFragment);
    }
}
