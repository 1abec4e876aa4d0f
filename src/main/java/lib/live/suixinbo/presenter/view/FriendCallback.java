package lib.live.suixinbo.presenter.view;

import com.tencent.TIMFriendFutureItem;

/**
 * Friend and profile news for a conversation list screen, fed by ConversationPresenter.
 */
public interface FriendCallback {

    void onFriendRequest(TIMFriendFutureItem item, long unReadFutureCount);

    /**
     * The profile (nickname, avatar) of userId was loaded; ConversationPresenter.getProfile has it.
     */
    void onUserInfoUpdated(String userId);
}
