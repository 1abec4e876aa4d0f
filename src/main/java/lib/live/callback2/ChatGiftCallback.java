/*
 * Listener interface for a chat session's lifecycle, incoming chat and gift events, muting,
 * kicking and switching users, block-list and admin changes, and a send check. Implementers must
 * supply every method, since none has a default body.
 */
package lib.live.callback2;

import java.util.List;

import lib.live.model.entity.ChatInfo;
import lib.live.model.entity.GiftInfo;

public interface ChatGiftCallback {

    void onChatOpen();

    void onChatClosed();

    void onChatRefresh();

    void onChatError(String error);

    void onChatMessage(String message, String error);

    void onChatReceived(ChatInfo chatInfo);

    void onGiftSent(String giftName, String giftId);

    void onGiftReceived(GiftInfo giftInfo);

    void onUserMuted(String userId);

    void onUserKicked(String userId);

    void onUserSwitched(String oldUserId, String newUserId);

    void onMessageNotice(String tag, String message);

    void onBlockListChanged(boolean tag, List<String> blockList);

    void onUserAdminChanged(String userId, String admin);

    void onChatLoadFinished();

    /**
     * The only method here that returns a value; the others report events.
     */
    boolean canSend(String deniedReason);

    void onChatDismiss();
}
