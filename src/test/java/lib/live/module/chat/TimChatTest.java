/*
 * Covers chat over the Tencent IM SDK, from the conversation lists to the chat screen and its
 * input bars, and from picture send and preview to the system message list. Each test starts from
 * a signed-in me, with a TIM login user present, and a fresh peer, each known by its tencent_uid.
 * receive puts messages into me's C2C conversation as if another user had sent them. peerGot reads
 * the peer's side of the same conversation, to check what me actually sent. chat() opens
 * ChatActivity on the peer and returns the controller, so a test can drive the lifecycle, for
 * instance to check that a draft is kept.
 */
package lib.live.module.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.banma.live.R;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.live.AppTest;
import lib.live.model.UserModel;
import lib.live.model.entity.MemberEntity;
import lib.live.module.chat.view.ChatView;
import lib.live.module.chat.widget.ChatInput;
import lib.live.module.general.CommonActivity;
import lib.live.module.imge.ImagePreviewActivity;
import lib.live.module.imge.ImageViewActivity;
import lib.live.module.vchat.activies.LiveChatGuestActivity;
import lib.live.page.PageType;
import lib.live.suixinbo.event.ConversationManager;
import lib.live.suixinbo.event.MessageObservable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat through the Tencent IM SDK: conversation lists, the chat screen, pictures, system messages. */
public class TimChatTest extends AppTest {

    private Map<String, Object> me;
    private Map<String, Object> peer;
    private String myUid;
    private String peerUid;

    @Before
    public void twoUsers() throws Exception {
        // screens of earlier tests stay observers of the process-wide observables
        MessageObservable.getInstance().deleteObservers();
        ConversationManager.getInstance().deleteObservers();
        me = signIn();
        // Tencent IM login follows sign-in asynchronously. Messages can only be sent once a login
        // user exists.
        waitFor(() -> TIMManager.getInstance().getLoginUser() != null);
        myUid = (String) me.get("tencent_uid");
        peer = newUser("secret1");
        peerUid = (String) peer.get("tencent_uid");
    }

    private void receive(String from, String text) throws Exception {
        // The message carries a single text element, sent from `from` into the C2C conversation
        // with me.
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        TIMManager.getInstance().getConversationAs(from, TIMConversationType.C2C, myUid).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
        waitFor(() -> true);
    }

    /** The messages the peer holds from the signed-in user, oldest first. */
    private List<TIMElem> peerGot() throws Exception {
        List<TIMElem> elems = new ArrayList<>();
        boolean[] done = {false};
        // The conversation is read from the peer's side, asking for at most 100 messages and
        // passing null as the second argument.
        TIMManager.getInstance().getConversationAs(peerUid, TIMConversationType.C2C, myUid).getMessage(100, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        for (TIMMessage m : messages) {
                            // Only me's messages are kept, and only their first element. Inserting
                            // each one at index 0 reverses the SDK's order: for a reply of [face,
                            // text], the list ends as [text, face], which is the order in which
                            // they were sent.
                            if (myUid.equals(m.getSender())) elems.add(0, m.getElement(0));
                        }
                        done[0] = true;
                    }
                });
        // If onError runs, done stays false, and waitFor keeps waiting.
        waitFor(() -> done[0]);
        return elems;
    }

    private ActivityController<ChatActivity> chat() throws Exception {
        MemberEntity member = new MemberEntity();
        member.setTencentUid(peerUid);
        member.setNickName("小鹿");
        // The MemberEntity extra gives the chat its peer uid and title. The nickname is set here
        // rather than loaded from a profile.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("extra_profile_info", member)).setup();
        waitFor(() -> true);
        return controller;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound yet, so
        // callers wait for the list to have items first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static Fragment top(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void conversationListResortsOnNewMessageAndOpensChat() throws Exception {
        receive(peerUid, "你好");
        Activity activity = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_conversion);
        waitFor(() -> list.getAdapter().getItemCount() == 1
                && peer.get("nickname").equals(rowText(list, 0, R.id.tv_conv_name)));
        assertEquals("你好", rowText(list, 0, R.id.tv_conv_msg));
        assertEquals("1", rowText(list, 0, R.id.tv_conv_unread));

        // a later message of another peer goes on top
        Thread.sleep(1100);
        receive((String) newUser("secret1").get("tencent_uid"), "后来的");
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "后来的".equals(rowText(list, 0, R.id.tv_conv_msg)));

        // After the resort, the first peer's conversation is at position 1. Opening it swaps
        // ChatFragment into the same activity, so no new activity is started.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> top(activity) instanceof ChatFragment);
    }

    @Test
    public void msgFragmentListsByProfileAndOpensChatActivity() throws Exception {
        receive(peerUid, "你好");
        Activity activity = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.CONVERSION)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_conversation);
        waitFor(() -> list.getAdapter().getItemCount() == 1
                && peer.get("nickname").equals(rowText(list, 0, R.id.tv_nickname)));
        assertEquals("你好", rowText(list, 0, R.id.tv_sign));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        long now = SystemClock.uptimeMillis();
        // The same DOWN and UP tap as in the Rong test, because this list reacts to touches rather
        // than to clicks on the row view.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(peerUid, ((MemberEntity) intent.getSerializableExtra("extra_profile_info")).getTencentUid());
    }

    @Test
    public void msgFragmentLeavesGroupChatsOut() throws Exception {
        receive(peerUid, "你好");
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("大家好");
        message.addElement(elem);
        // The group is sent through the ordinary conversation, not getConversationAs, under the id
        // "group" followed by my uid.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "group" + myUid).sendMessage(message,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                    }
                });
        Activity activity = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.CONVERSION)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_conversation);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && "你好".equals(rowText(list, 0, R.id.tv_sign)));
        // Time is moved on once the C2C row has shown, so the late group conversation would have
        // appeared by then if the list let it in.
        advance(10);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void chatPagesSendsTextAndEmoticonKeepsDraftAndMarksRead() throws Exception {
        // 25 incoming messages. The chat first shows a page of 20 of them.
        for (int i = 0; i < 25; i++) receive(peerUid, "m" + i);
        ActivityController<ChatActivity> controller = chat();
        ChatActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(20, list.getAdapter().getCount());
        // scrolled to the top: the older page
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) field.get(list);
        // A first visible item of 0, followed by an idle scroll state, counts as reaching the top.
        // The older page then brings the count from 20 to 25.
        scroll.onScroll(list, 0, 5, 20);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 25);

        EditText input = (EditText) activity.findViewById(R.id.input);
        // nothing typed: no send button (the "+" instead)
        assertEquals(View.GONE, activity.findViewById(R.id.btn_send).getVisibility());
        input.setText("你好呀");
        // Once text is typed, the "+" button hides and the send button takes its place.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add).getVisibility());
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == 26);
        activity.findViewById(R.id.btnEmoticon).performClick();
        ViewGroup faces = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.emoticonPanel)).getChildAt(0);
        // The fourth face, at index 3, puts the text "3" into the input, drawn with an ImageSpan.
        // On sending, it becomes a TIMFaceElem with index 3.
        faces.getChildAt(3).performClick();
        assertEquals("3", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, 1, ImageSpan.class).length);
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == 27);
        List<TIMElem> got = peerGot();
        assertEquals("你好呀", ((TIMTextElem) got.get(0)).getText());
        assertEquals(3, ((TIMFaceElem) got.get(1)).getIndex());

        input.setText("没写完");
        // The activity is torn down with unsent text still in the input, so the draft has to
        // outlive the chat screen.
        controller.pause().stop().destroy();
        // leaving the chat marks its messages read
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerUid).getUnreadMessageNum());
        EditText again = (EditText) chat().get().findViewById(R.id.input);
        // A newly opened chat with the same peer must show the draft again.
        assertEquals("没写完", again.getText().toString());
    }

    /** Both input bars: + twice leaves TEXT without a focused view, and a cancelled voice touch. */
    @Test
    public void inputBarsLeaveTextWithoutFocusAndEndCancelledVoiceTouch() throws Exception {
        // Recording permission is granted up front, so the voice button reaches its press-to-talk
        // panel instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity activity = chat().get();
        // The older ChatInput is built directly and attached to the chat's own fragment, read out
        // by reflection, so both bars run the same steps.
        ChatInput old = new ChatInput(activity, null);
        old.setChatView((ChatView) readField(activity, "chatFragment"));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(old);
        for (View bar : new View[]{activity.findViewById(R.id.input_panel), old}) {
            // Two taps on "+" open the more panel and close it again. The emoticon tap that
            // follows must still show its panel.
            bar.findViewById(R.id.btn_add).performClick();
            bar.findViewById(R.id.btn_add).performClick();
            bar.findViewById(R.id.btnEmoticon).performClick();
            assertEquals(View.VISIBLE, bar.findViewById(R.id.emoticonPanel).getVisibility());

            bar.findViewById(R.id.btn_voice).performClick();
            TextView voice = (TextView) bar.findViewById(R.id.voice_panel);
            long now = SystemClock.uptimeMillis();
            voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            // While pressed, the voice panel shows the release-to-send text. After a cancel, it
            // must go back to the press-to-talk text.
            assertEquals(activity.getString(R.string.chat_release_send), voice.getText().toString());
            voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5, 5, 0));
            assertEquals(activity.getString(R.string.chat_press_talk), voice.getText().toString());
        }
    }

    private File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // The picture is a 40 by 30 PNG in the cache dir, which is enough for the preview and for
        // sending.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Picks the file in the gallery; the preview page is started with its path. */
    private Intent pick(ChatActivity activity, File file) {
        activity.findViewById(R.id.btn_add).performClick();
        activity.findViewById(R.id.btn_image).performClick();
        // The image button asks the system gallery for content. The test answers for the gallery
        // with the file's Uri.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview;
    }

    @Test
    public void pictureGoesThroughPreviewAndOpensFullScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity activity = chat().get();
        File file = picture("pic.png");
        Intent previewIntent = pick(activity, file);

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        // This is the label of the original-size checkbox before it is tapped.
        assertEquals("原图(4K)", ((TextView) preview.findViewById(R.id.cb_preview)).getText().toString());
        preview.findViewById(R.id.cb_preview).performClick();
        preview.findViewById(R.id.fl_title_right).performClick();
        assertTrue(preview.isFinishing());
        // The preview's result is handed back to the chat by hand, because Robolectric does not
        // deliver it between separately built activities.
        shadowOf(activity).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1 && peerGot().size() == 1);
        TIMImageElem sent = (TIMImageElem) peerGot().get(0);
        // After the checkbox was tapped, the sent image element has level 0.
        assertEquals(0, sent.getLevel());

        list.measure(1000, 2000);
        // Layout creates the message rows, and with them the right-hand bubble that the next line
        // clicks.
        list.layout(0, 0, 1000, 2000);
        activity.findViewById(R.id.rl_msg_right_bubble).performClick();
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && ImageViewActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent view = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(ImageViewActivity.class, view).setup();
        // Robolectric clears toasts between tests, so null here means the viewer opened without
        // showing any error toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenTurnedTheOtherWayIsShownUpright() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(photo.getPath());
        // A landscape 40 by 30 JPEG is tagged as rotated 270 degrees. Shown upright, it has to
        // come out taller than it is wide.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        // The viewer takes only a file name in "filename", while the preview takes the full path.
        Activity viewer = Robolectric.buildActivity(ImageViewActivity.class, new Intent().putExtra("filename", "turned.jpg")).setup().get();
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                ImagePreviewActivity.createIntent(viewer, photo.getPath())).setup().get();
        for (ImageView image : new ImageView[]{viewer.findViewById(com.md.core.R.id.image), preview.findViewById(R.id.iv_preview)}) {
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertTrue(shown.getHeight() > shown.getWidth());
        }
    }

    @Test
    public void oversizedAndMissingPicturesAreRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity activity = chat().get();
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        RandomAccessFile raf = new RandomAccessFile(big, "rw");
        // setLength makes a file of 10,485,761 bytes, one byte over 10 MiB, without writing any
        // image data.
        raf.setLength(10 * 1024 * 1024 + 1);
        raf.close();
        Intent previewIntent = pick(activity, big);
        // The path is handed back as the preview's result directly, so the size check in the chat
        // is reached without running the preview screen.
        shadowOf(activity).receiveResult(previewIntent, Activity.RESULT_OK, new Intent().putExtra("path", big.getPath()));
        waitFor(() -> activity.getString(R.string.chat_file_too_large).equals(ShadowToast.getTextOfLatestToast()));
        // A path that does not exist must give a different toast. Neither refused file reaches the
        // peer.
        shadowOf(activity).receiveResult(previewIntent, Activity.RESULT_OK, new Intent().putExtra("path", big.getPath() + ".gone"));
        waitFor(() -> activity.getString(R.string.chat_file_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, peerGot().size());
    }

    @Test
    public void videoCallFromChatUnlessCertified() throws Exception {
        peer.put("usertype", "1");
        peer.put("one_one_price", "10");
        me.put("coin", 100);
        ChatActivity activity = chat().get();
        // the peer's profile (user/profile_by_tencent_uid) gives the call its callee and price
        Object fragment = readField(activity, "chatFragment");
        // The call needs the peer's profile: a member id on the fragment's member shows that the
        // profile has loaded.
        waitFor(() -> ((MemberEntity) readField(fragment, "member")).getMemberId() != null);
        activity.findViewById(R.id.btn_add).performClick();
        activity.findViewById(R.id.btn_video_chat).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LiveChatGuestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A call record must name the peer as host.
        assertTrue(backend.store.table("chats").stream().anyMatch(c -> peer.get("mid").equals(c.get("host"))));

        // After the state is set to "2", a newly opened chat hides the video call button.
        UserModel.getInstance().setState("2");
        assertEquals(View.GONE, chat().get().findViewById(R.id.btn_video_chat).getVisibility());
    }

    @Test
    public void systemMessagesFromTheConversationList() throws Exception {
        Activity activity = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        // The right-hand title button replaces the conversation list with the system message list
        // in the same activity.
        activity.findViewById(R.id.fl_title_right).performClick();
        waitFor(() -> activity.findViewById(R.id.rv_system_list) != null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_system_list);
        list.measure(1000, 2000);
        // Layout binds the rows, so the first row's title can be read.
        list.layout(0, 0, 1000, 2000);
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("果妹儿", rowText(list, 0, R.id.tv_system_title));
        // Back must bring the conversation list back, not close the activity.
        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.rv_conversion) != null);
    }
}
