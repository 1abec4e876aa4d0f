package lib.live.ui.dialog;

import android.os.Bundle;

import lib.live.model.entity.GiftInfo;

/**
 * The received red packet: NotOpenRedDialog's body, created with the packet's GiftInfo under
 * "extra_gift_info", the key NotOpenRedDialog reads.
 */
public class BonusDialog extends NotOpenRedDialog {

    public static BonusDialog newInstance(GiftInfo giftInfo) {
        BonusDialog dialog = new BonusDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_gift_info", giftInfo);
        dialog.setArguments(bundle);
        return dialog;
    }
}
