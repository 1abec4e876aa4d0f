/*
 * Loads the address saved for the user's treasure box as soon as the dialog is built and saves a
 * new one on submit. Both requests go through addSubscription, so they are cancelled when the
 * dialog's view is destroyed.
 */
package lib.live.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.BoxInfo;
import lib.live.ui.base.BaseDialogFragment;
import lib.live.utils.common.ToastUtils;

/**
 * Treasure box: shows the delivery address saved for the user's box and lets the user save a
 * new one.
 */
public class BoxDialog extends BaseDialogFragment {

    /**
     * Assigned in onCreateDialog before loadBox starts, so the load callback always finds the
     * field set.
     */
    private EditText addressEdit;

    public static BoxDialog newInstance() {
        return new BoxDialog();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Confirm);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_box, null);
        builder.setView(view);
        addressEdit = (EditText) view.findViewById(R.id.et_box_address);
        view.findViewById(R.id.tv_box_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        view.findViewById(R.id.iv_box_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Started while the dialog is being built; when the result arrives, setText replaces
        // anything the user has typed in the meantime.
        loadBox();
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here because the dialog's window exists only after
        // onCreateDialog; this centers the dialog at full width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private void loadBox() {
        addSubscription(ApiClient.getInstance().getUserApi().getTreasureBoxInfo()
                .compose(RxSchedulers.<BoxInfo>ioToMain())
                .subscribe(new ApiSubscriber<BoxInfo>() {
                    @Override
                    protected void onSuccess(BoxInfo box) {
                        // A null box leaves the field empty for the user to fill in.
                        if (box != null) {
                            addressEdit.setText(box.getAddress());
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    private void saveAddress() {
        // Trimmed first, so input of only spaces such as "   " becomes "" and is refused with the
        // toast without sending a request.
        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("地址不能为空");
            return;
        }
        addSubscription(ApiClient.getInstance().getUserApi().setTreasureBoxAddress(address)
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        // The server's message is shown in every case, but the dialog closes only
                        // on success so the user can correct the address and submit again.
                        ToastUtils.show(result.msg);
                        if (result.isSuccess()) {
                            dismiss();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed request keeps the dialog open with the typed address intact.
                        ToastUtils.show(msg);
                    }
                }));
    }
}
