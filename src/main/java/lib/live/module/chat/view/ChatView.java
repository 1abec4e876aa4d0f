package lib.live.module.chat.view;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

/**
 * The chat screen as ChatPresenter and the input widgets (ChatInputV2, ChatInput) see it.
 */
public interface ChatView {

    /**
     * A new message of this conversation (sent or received); null only asks for a redraw.
     */
    void onNewMessage(TIMMessage message);

    /**
     * A page of history, newest first.
     */
    void onMessagesLoaded(List<TIMMessage> messages);

    void clearMessages();

    /**
     * Sending message failed with the SDK's code and description.
     */
    void onMessageError(int code, String desc, TIMMessage message);

    void openGallery();

    void openCamera();

    void sendText();

    void onEmojiClick();

    void onVoiceStart();

    void onVideoCallClick();

    void onFileSelect();

    /**
     * The conversation's saved draft, to put back into the input box.
     */
    void onDraftChanged(TIMMessageDraft draft);

    void startVideoCall();

    /**
     * The user is typing.
     */
    void onTyping();

    void startRecording();

    void stopRecording();
}
