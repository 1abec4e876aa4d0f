/*
 * Declares the callbacks a live room reports to: the group join result, live state changes with a
 * host flag and entity, members entering or quitting, chat, gift and text messages, and the end of
 * the live.
 */
package lib.live.module.live.listener;

import lib.live.model.entity.ChatInfo;
import lib.live.model.entity.GiftInfo;
import lib.live.model.entity.LiveEntity;

/**
 * Live event's listener
 */
public interface LiveCallback
{

	void onGroupJoined(int idStatus, boolean joined);

	void onLiveStateChanged(int status, boolean isHost, LiveEntity info);

	void onMemberEntered(String userId, String userName);

	void onChatReceived(ChatInfo chatInfo);

	void onGiftReceived(GiftInfo giftInfo);

	void onTextReceived(String text, String senderName);

	void onMemberQuit(String userId, String userName);

	void onLiveEnded();
}
