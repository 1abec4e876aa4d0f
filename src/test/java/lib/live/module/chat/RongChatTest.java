/*
 * Exercises messaging through the RongCloud IM kit and the app's screens around it. Each test has
 * a signed-in user, me, who is connected to Rong, and a new peer whose nickname is set on the
 * backend record. Incoming messages are injected by sending as the peer to me. Screens are then
 * checked by flattening rows into pipe-joined text, or by finding views through their visible
 * text, because the kit's layouts give no app ids to the views the tests need. unread reads the
 * kit's own count through an asynchronous callback, and waitFor turns each such result into a
 * blocking check.
 */
package lib.live.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import lib.live.AppTest;
import lib.live.model.entity.MemberEntity;
import lib.live.module.vchat.VCMainActivity;
import lib.live.module.vchat.VCMainActivityV2;
import lib.live.module.vchat.activies.LiveChatGuestActivity;
import lib.live.module.vchat.activies.PreChatActivity;
import lib.live.module.vchat.main.VCMsgFragmentV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Messages through the RongCloud IM kit: the messages tab, the conversation screen, plugins. */
public class RongChatTest extends AppTest {

    private Map<String, Object> me;
    private Map<String, Object> peer;

    @Before
    public void twoUsers() throws Exception {
        // The Rong connection is set up asynchronously after sign-in. A non-null current user id
        // is what the tests wait on before sending anything.
        me = signIn();
        waitFor(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        peer = newUser("secret1");
        // The nickname is put on the peer's backend record, so profile lookups answer with it. The
        // row and sender-name assertions rely on this.
        peer.put("nickname", "小鹿");
    }

    private String mid(Map<String, Object> user) {
        return (String) user.get("mid");
    }

    private void receive(String text) throws Exception {
        // The message is sent as the peer to me, so it arrives in me's private conversation with
        // the peer.
        RongIMClient.getInstance().sendMessageAs(mid(peer), Conversation.ConversationType.PRIVATE, mid(me),
                TextMessage.obtain(text));
        // The condition is already true, so this call only serves whatever waitFor runs before its
        // first check. It is used here as a settle step after sending.
        waitFor(() -> true);
    }

    /** The texts of a list's rows (all TextViews of each row, joined). */
    private static String rowText(ListView list, int position) {
        // A ListView creates child views only once it is measured and laid out. The 1000 by 2000
        // size is large enough for the few rows these tests produce.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // getChildAt counts the visible children, so position matches the adapter position only
        // while the list is scrolled to the top.
        return texts(list.getChildAt(position));
    }

    private static String texts(View view) {
        // Every TextView, EditTexts included, adds its text followed by "|". For example, a
        // conversation row yields "小鹿|你好|12:34|1|", which is the name, the last message, the time
        // and the unread count.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        // Views that are neither TextViews nor groups add nothing. Groups are walked depth first,
        // in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static View withText(View view, String text) {
        // Returns the first match in depth-first order, or null if there is none. An empty text
        // matches the first empty TextView, which is how the tests find the still-empty message
        // input.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Intent conversationIntent(String type, String targetId, String title) {
        // The target id and title are put into the URI without encoding. The tests use only values
        // that need no escaping.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.banma.live/conversation/" + type
                + "?targetId=" + targetId + "&title=" + title));
    }

    private CoversationActivity openConversation(Intent intent) throws Exception {
        CoversationActivity activity = Robolectric.buildActivity(CoversationActivity.class, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    private ListView messageList(Activity activity) {
        // The conversation fragment sits in fragment_container, and the first child of its root is
        // taken to be the message ListView.
        Fragment fragment = ((CoversationActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    private int unread() throws Exception {
        // The array lets the callback hand back a value. The value -1 marks "no answer yet", so if
        // onError runs, waitFor keeps waiting.
        final int[] count = {-1};
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                // Only the first conversation is read. The tests that call unread have exactly one
                // conversation.
                count[0] = list.get(0).getUnreadMessageCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        waitFor(() -> count[0] >= 0);
        return count[0];
    }

    @Test
    public void messagesTabListsConversationsAndOpensOne() throws Exception {
        receive("你好");
        VCMainActivityV2 main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        main.findViewById(R.id.ll_msg).performClick();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_msg_title).getVisibility());
        ConversationListFragment tab = (ConversationListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_tab);
        ListView list = (ListView) tab.getView();
        // the peer's name comes from user/profile through AppContext's user-info provider
        waitFor(() -> rowText(list, 0).startsWith("小鹿|你好|"));
        // The full row must be the peer's name, the text, a two-digit hour and minute, and an
        // unread count of 1.
        assertTrue(rowText(list, 0).matches("小鹿\\|你好\\|\\d\\d:\\d\\d\\|1\\|"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CoversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        assertEquals(mid(peer), intent.getData().getQueryParameter("targetId"));
    }

    @Test
    public void conversationScreenShowsMessagesAndClearsUnread() throws Exception {
        receive("在吗");
        assertEquals(1, unread());
        CoversationActivity activity = openConversation(conversationIntent("private", mid(peer), "小鹿"));
        assertEquals("小鹿", ((TextView) activity.findViewById(R.id.tv_chat_title)).getText().toString());
        assertTrue(rowText(messageList(activity), 0).endsWith("在吗|"));
        // Opening the conversation alone brings the kit's unread count down from 1 to 0.
        assertEquals(0, unread());

        activity.findViewById(R.id.rl_chat_back).performClick();
        // The back row finishes the activity instead of starting another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textChatFromPreChatSendsAndReceives() throws Exception {
        MemberEntity member = new MemberEntity();
        member.setMemberId(mid(peer));
        member.setNickName("小鹿");
        Activity preChat = Robolectric.buildActivity(PreChatActivity.class,
                PreChatActivity.newIntent(RuntimeEnvironment.getApplication(), member)).setup().get();
        waitFor(() -> true);
        preChat.findViewById(R.id.rl_chat).performClick();
        CoversationActivity activity = openConversation(shadowOf(preChat).getNextStartedActivity());

        EditText input = (EditText) withText(activity.getWindow().getDecorView(), "");
        input.setText("晚上好");
        withText(activity.getWindow().getDecorView(), "发送").performClick();
        ListView list = messageList(activity);
        waitFor(() -> list.getCount() == 1);
        assertTrue(rowText(list, 0).endsWith("晚上好|"));

        receive("你也好");
        // the sender's name once user/profile answered
        waitFor(() -> list.getCount() == 2 && rowText(list, 1).startsWith("小鹿"));
        assertTrue(rowText(list, 1).endsWith("你也好|"));
    }

    @Test
    public void videoPluginStartsAPaidCall() throws Exception {
        // The peer is given usertype "1" and a one-to-one price of 10, and me is given 100 coins.
        // Together these make the paid call possible.
        peer.put("usertype", "1");
        peer.put("one_one_price", "10");
        me.put("coin", 100);
        CoversationActivity activity = openConversation(conversationIntent("private", mid(peer), "小鹿"));
        // the call needs the peer's profile (user/profile), loaded in the background
        waitFor(() -> readField(activity, "member") != null);
        View root = activity.getWindow().getDecorView();
        withText(root, "+").performClick();
        // the image plugin of the kit and the app's video plugin (its drawable from the app's R)
        assertNotNull(withText(root, "图片"));
        // The plugin cells share a container two levels above their labels. The assertion expects
        // exactly the image plugin and the video plugin.
        ViewGroup plugins = (ViewGroup) withText(root, "图片").getParent().getParent();
        assertEquals(2, plugins.getChildCount());
        plugins.getChildAt(1).performClick();
        waitFor(() -> {
            // getNextStartedActivity takes the intent off the queue, so the class check runs only
            // once, on the first screen that was started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) return false;
            assertEquals(LiveChatGuestActivity.class.getName(), next.getComponent().getClassName());
            return true;
        });
        // Exactly one call record must name me as its guest.
        assertEquals(1, backend.store.table("chats").stream().filter(c -> mid(me).equals(c.get("guest"))).count());
    }

    @Test
    public void peerWhoseProfileFailsStillGetsMessages() throws Exception {
        // No user has the id "999999", so the profile request fails. The test waits for the
        // failure toast.
        CoversationActivity activity = openConversation(conversationIntent("private", "999999", "陌生人"));
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        EditText input = (EditText) withText(activity.getWindow().getDecorView(), "");
        input.setText("有人吗");
        withText(activity.getWindow().getDecorView(), "发送").performClick();
        ListView list = messageList(activity);
        waitFor(() -> list.getCount() == 1);
        // no profile: the sender's own name, the peer's row named by its id
        VCMainActivityV2 main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        main.findViewById(R.id.ll_msg).performClick();
        waitFor(() -> true);
        ListView rows = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_tab).getView();
        // Without a profile, the list row falls back to the raw target id as its name.
        waitFor(() -> rowText(rows, 0).startsWith("999999|有人吗|"));
    }

    @Test
    public void unknownConversationTypeDoesNotOpen() throws Exception {
        try {
            // The conversation type is read from the URI path. "group" makes setup throw an
            // IllegalArgumentException whose message names GROUP.
            Robolectric.buildActivity(CoversationActivity.class, conversationIntent("group", mid(peer), "群")).setup();
            fail("opened");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("GROUP"));
        }
    }

    @Test
    public void legacyMainTabAndMsgFragmentV2ListConversations() throws Exception {
        receive("老版本");
        VCMainActivity main = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitFor(() -> true);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentById(com.md.core.R.id.contentPanel).getView();
        waitFor(() -> rowText(list, 0).startsWith("小鹿|老版本|"));

        // VCMsgFragmentV2, the Rong list of that screen's kind, hosted where it hides its back icon
        main.getSupportFragmentManager().beginTransaction().replace(com.md.core.R.id.contentPanel, new VCMsgFragmentV2()).commitNow();
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_conversation);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小鹿", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("老版本", ((TextView) row.findViewById(R.id.tv_sign)).getText().toString());
        // This list formats the time as month-day and then hour and minute, unlike the kit's list,
        // which shows hour and minute only.
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread_num)).getText().toString());
        // A RecyclerView has no item click of its own, so the row is reached through a touch
        // sequence.
        tap(rows, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("/conversation/private", intent.getData().getPath());
        assertEquals(mid(peer), intent.getData().getQueryParameter("targetId"));
    }

    /** A tap on a row through the list's touch listener. */
    private static void tap(View list, View row) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and then UP at the same instant, 5 pixels inside the row's top-left corner,
            // reach whatever touch listener the list has.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
    }
}
