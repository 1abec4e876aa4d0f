package lib.live.widgets.giftv1;

import lib.live.model.entity.GiftInfo;

/**
 * Makes the left gift column's item from a received gift.
 */
public class GiftItemFactory {

    public static GiftItem create(GiftInfo giftInfo) {
        // A count missing from the message still shows one gift.
        int count = giftInfo.getGiftCount() > 0 ? giftInfo.getGiftCount() : 1;
        return new GiftItem(giftInfo.getSendUserId(), giftInfo.getSendUserName(), giftInfo.getSendUserPic(),
                giftInfo.getGiftId(), giftInfo.getGiftName(), giftInfo.getGiftPic(), count);
    }
}
