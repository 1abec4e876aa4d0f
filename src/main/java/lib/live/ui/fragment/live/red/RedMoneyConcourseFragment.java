/*
 * Lets a user send an ordinary red packet (bonus type "2") split into a typed number of shares.
 * The gift details and live id come from the hosting activity's intent. The send button validates
 * both fields and calls the wallet API's sendRedBag. On success the GiftInfo gets the bonus id,
 * coin text and type and is returned as the activity's RESULT_OK extra before the activity
 * finishes. On failure the error is shown and the screen stays open. The root view is inflated
 * once and reused, as in the anchor fragment.
 */
package lib.live.ui.fragment.live.red;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.entity.BonusInfo;
import lib.live.model.entity.GiftInfo;
import lib.live.ui.base.BaseUiFragment;
import lib.live.utils.common.ToastUtils;

public class RedMoneyConcourseFragment extends BaseUiFragment {

    @Bind(R.id.bonus_coin_edit)
    EditText mCoinField;
    @Bind(R.id.bonus_num_edit)
    EditText mNumField;
    @Bind(R.id.bonus_send_button)
    Button mSendButton;
    private String liveId;
    private GiftInfo giftInfo;
    private View rootView;
    /**
     * Sent to the API and also copied into the returned GiftInfo.
     */
    private final String bonusType = "2";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        giftInfo = (GiftInfo) getActivity().getIntent().getSerializableExtra("extra_bonus_info");
        liveId = getActivity().getIntent().getStringExtra("extra_value_lived_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and the click listener run only once; later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.red_money_concourse, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // Detached first because a view can have only one parent. The rebinding below restores the
        // fields that onDestroyView's unbind nulled.
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initViews() {
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBonus();
            }
        });
    }

    private void sendBonus() {
        String number = mNumField.getText().toString();
        String coin = mCoinField.getText().toString();
        // Both fields must parse as int. Empty, non-numeric or out-of-range text throws, and the
        // catch below sends nothing and asks for valid input.
        try {
            int numberFree = Integer.valueOf(number);
            int coinFree = Integer.valueOf(coin);
            // Example: count "3" with coin "0" reaches the amount message, count "0" stops at the
            // count message, and "3" with "50" sends.
            if (numberFree < 1) {
                ToastUtils.show("输入数量不能为0");
            } else if (coinFree < 1) {
                ToastUtils.show("输入金额不能为0");
            } else {
                // The original coin text is sent, not the parsed value, so "050" goes out as "050"
                // even though it parsed as 50.
                requestBonus(coin, numberFree);
            }
        } catch (Exception e) {
            ToastUtils.show("请输入正确的数量和金额");
        }

    }

    private void requestBonus(final String coin, int numberFree) {
        //bonusType--1:主播红包  2:普通红包   num----普通红包的红包数量
        addSubscription(ApiClient.getInstance().getWalletApi().sendRedBag(coin, numberFree, bonusType, liveId)
                .compose(RxSchedulers.<BonusInfo>ioToMain())
                .subscribe(new ApiSubscriber<BonusInfo>() {
                    @Override
                    protected void onSuccess(BonusInfo response) {
                        Intent intent = new Intent();
                        // The returned GiftInfo carries the server's bonus id; the count is not
                        // stored in it.
                        giftInfo.setBonusId(response.getBonusId());
                        giftInfo.setFreeCoin(coin);
                        giftInfo.setBonusType(bonusType);
                        intent.putExtra("extra_bonus_info", giftInfo);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                    @Override
                    protected void onFailure(String err) {
                        ToastUtils.show(err);
                    }
                }));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
