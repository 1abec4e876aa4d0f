package lib.live.ui.dialog;

import lib.live.model.entity.RoomSetting;

/**
 * The room-setting dialogs (password, price, open-room confirmation, all built on BaseDialog)
 * report to a RoomSettingListener.
 */
public class RoomSettingDialog {

    public interface RoomSettingListener {

        /**
         * The user confirmed; setting carries the type and the password or price entered.
         */
        void onRoomSettingConfirmed(RoomSetting setting);

        /**
         * The user closed the dialog without confirming.
         */
        void onCancel();
    }
}
