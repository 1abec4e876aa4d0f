/*
 * Password-entry dialog for a password room. The title fills dialog_publish_room_title with a
 * label that is set only for type 2 and is otherwise empty. Confirm accepts 4 to 6 characters,
 * stores them in the setting, hands the setting to the listener and closes.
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

public class RoomPasswordDialog extends BaseDialog {

    private TextView titleText;
    private EditText passwordInput;
    private String typeLabel = "";

    private RoomSetting setting;

    public RoomPasswordDialog(Context context, RoomSetting setting) {
        super(context);
        this.setting = setting;
        AppModel.getInstance().getTradeInfo();
        if (setting.getType() == 2) {
            typeLabel = "私密直播";
        }
        bindTitle();
    }

    @Override
    protected View createContentView() {
        View view = inflater.inflate(R.layout.room_setting_input_layout, null);
        titleText = (TextView) view.findViewById(R.id.room_title_text);
        passwordInput = (EditText) view.findViewById(R.id.input_pwd_edit);
        return view;
    }

    private void bindTitle() {
        titleText.setText(context.getResources().getString(R.string.dialog_publish_room_title, typeLabel));
    }

    @Override
    protected void onConfirm() {
        String pwd = passwordInput.getText().toString();
        // Length counts characters with no digit check; "123" shows the 4 to 6 toast and "1234" or
        // "abcd" pass.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("密码不能为空");
        } else if (pwd.length() < 4 || pwd.length() > 6) {
            ToastUtils.show("请输入4到6位密码");
        } else {
            // With no listener, even a valid password is not stored and the dialog stays open.
            if (listener != null) {
                // 设置密码
                setting.setPassword(pwd);
                listener.onRoomSettingConfirmed(setting);
                dismiss();
            }
        }
    }

}
