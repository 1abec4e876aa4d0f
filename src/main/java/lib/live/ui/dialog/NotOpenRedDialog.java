/*
 * Shows an unopened red packet for the GiftInfo passed in the arguments; tapping its image asks
 * the wallet API to open the packet with the gift's bonus id. On success it shows an
 * OpenRedDialogFragment for the same bonus id and dismisses itself. On failure it only shows the
 * error, so the packet stays on screen for another tap. The request's subscription is handed to
 * addSubscription of the base dialog fragment.
 */
package lib.live.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.entity.BonusInfo;
import lib.live.model.entity.GiftInfo;
import lib.live.ui.base.BaseDialogFragment;
import lib.live.utils.common.ToastUtils;

public class NotOpenRedDialog extends BaseDialogFragment {

    @Bind(R.id.iv_dialog_open_red)
    ImageView mBonusOpenView;
    private GiftInfo giftInfo;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // getArguments() is null unless the creator set a bundle, so this dialog must be created
        // with one holding a GiftInfo under extra_gift_info; openRedPacket reads that gift's bonus
        // id.
        giftInfo = (GiftInfo) getArguments().getSerializable("extra_gift_info");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_RED);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_not_red, null);
        builder.setView(view);
        ButterKnife.bind(this, view);
        setClickListeners();
        return builder.create();
    }

    private void setClickListeners() {
        mBonusOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRedPacket();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void openRedPacket() {
        addSubscription(ApiClient.getInstance().getWalletApi().getRedBag(giftInfo.getBonusId())
                .compose(RxSchedulers.<BonusInfo>ioToMain())
                .subscribe(new ApiSubscriber<BonusInfo>() {
                    @Override
                    protected void onSuccess(BonusInfo bonusInfo) {
                        // Opened: the closed packet gives way to the list of who got what.
                        OpenRedDialogFragment.newInstance(giftInfo.getBonusId()).show(getActivity().getFragmentManager(), "open_red");
                        dismiss();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }
                }));
    }

}
