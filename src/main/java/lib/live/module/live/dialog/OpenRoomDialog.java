/*
 * Confirmation dialog for opening a room whose wording depends on the RoomSetting type. Group (3)
 * and private (4) rooms show their price with the platform name and recharge unit, and a password
 * room (2) shows a prompt and reveals the password field. On confirm, a password room must have a
 * non-empty password, then the setting goes to BaseDialog's listener and the dialog closes.
 */
package lib.live.module.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.banma.live.R;

import lib.live.model.AppModel;
import lib.live.model.entity.RoomSetting;
import lib.live.ui.dialog.BaseDialog;
import lib.live.utils.common.ToastUtils;

public class OpenRoomDialog extends BaseDialog {

    private TextView titleText;
    private TextView contentText;
    private EditText passwordInput;
    private String text = "";
    private int roomType = 0;
    private RoomSetting setting;

    public OpenRoomDialog(Context context, RoomSetting setting) {
        super(context);
        this.setting = setting;
        // bindContent reads views that only createContentView assigns, so it relies on them being
        // set once the superclass constructor returns.
        bindContent();
    }

    @Override
    protected View createContentView() {
        View view = inflater.inflate(R.layout.dialog_open_room, null);
        titleText = (TextView) view.findViewById(R.id.room_title_text);
        contentText = (TextView) view.findViewById(R.id.room_content_text);
        passwordInput = (EditText) view.findViewById(R.id.input_pwd_edit);
        return view;
    }

    private void bindContent() {
        if (setting.getType() == 3) {// 群播
            // The price, platform name and unit are joined into one format argument; a price "10"
            // with name "A" and unit "B" gives "10AB". Any type other than 2, 3 or 4 leaves text
            // empty, and the title is blank.
            text = context.getResources().getString(R.string.open_room_group, setting.getPrice() + AppModel.getInstance().getPlatInfo().getFlatName()+ AppModel.getInstance().getTradeInfo().getRechargeUnit());
        } else if (setting.getType() == 4) {// 私播
            text = context.getResources().getString(R.string.open_room_money_real_time, setting.getPrice() + AppModel.getInstance().getPlatInfo().getFlatName() + AppModel.getInstance().getTradeInfo().getRechargeUnit());
        } else if (setting.getType() == 2) {// 密码直播
            text = "私密直播，请输入密码";
            passwordInput.setVisibility(View.VISIBLE);
        }
        titleText.setText(text);
    }

    @Override
    protected void onConfirm() {
        // 密码直播特殊处理
        if (setting.getType() == 2) {
            String pwd = passwordInput.getText().toString();
            // Only emptiness is checked here, with no 4 to 6 length rule as in RoomPasswordDialog;
            // on empty input a toast shows and the dialog stays open.
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.show("密码不能为空");
                return;
            } else {
                setting.setPassword(pwd);
            }
        }
        // For a password room the password has already been written into the setting, so the
        // listener receives it with the rest.
        listener.onRoomSettingConfirmed(setting);
        dismiss();
    }

}
