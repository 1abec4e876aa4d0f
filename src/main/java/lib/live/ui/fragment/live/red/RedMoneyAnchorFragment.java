/*
 * Lets the host send an anchor red packet from the hosting activity, whose intent supplies the
 * gift details and the live id. The screen shows the host's avatar and name from CurLiveModel. A
 * tap on the send button passes the typed coin text, a count of 1 and bonus type "1" to the wallet
 * API's sendRedBag. On success the bonus id, coin and type are written into the GiftInfo, which
 * goes back as the activity's RESULT_OK extra before the activity finishes. On failure the error
 * is shown and the screen stays open.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.CurLiveModel;
import lib.live.model.entity.BonusInfo;
import lib.live.model.entity.GiftInfo;
import lib.live.suixinbo.transform.CircleCropTransform;
import lib.live.ui.base.BaseUiFragment;
import lib.live.utils.common.ToastUtils;

public class RedMoneyAnchorFragment extends BaseUiFragment {

    private final String bonusType = "1";
    @Bind(R.id.rl_red_eorr_messge)
    RelativeLayout rlRedEorrMessge;
    @Bind(R.id.mi_red_anchor_head)
    ImageView miRedAnchorHead;
    @Bind(R.id.tv_red_send_money)
    TextView tvRedSendMoney;
    @Bind(R.id.tv_red_send_moneys)
    TextView tvRedSendMoneys;
    private GiftInfo giftInfo;
    @Bind(R.id.bonus_coin_edit)
    EditText mCoinField;
    @Bind(R.id.bonus_send_button)
    Button mSendBonusFiled;
    @Bind(R.id.mi_red_achor_name)
    TextView mAchorNameField;
    private String liveId;
    private View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read from the activity's intent, not from fragment arguments; this same object is filled
        // in and returned under the same key.
        giftInfo = (GiftInfo) getActivity().getIntent().getSerializableExtra("extra_bonus_info");
        liveId = getActivity().getIntent().getStringExtra("extra_value_lived_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and initViews run only for the first view. Later calls reuse
        // rootView, so the click listener and the image load are not set up twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.red_money_anchor, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        // A view can have only one parent, so the cached root is detached before the framework
        // adds it to a new container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Bound again on every call because onDestroyView unbinds, which nulls the fields while
        // rootView survives.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initViews() {
        mSendBonusFiled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBonus();
            }
        });
        Glide.with(getActivity()).load(CurLiveModel.getInstance().getHostAvatar()).dontAnimate().error(R.drawable.default_head)
                .transform(new BitmapTransformation[]{new CircleCropTransform(getActivity())}).into(miRedAnchorHead);
        mAchorNameField.setText(CurLiveModel.getInstance().getHostName());
    }

    private void sendBonus() {
        // The coin text is sent as typed, without parsing, and the count is fixed at 1.
        String coin = mCoinField.getText().toString();
        int numberFree = 1;
        requestBonus(coin, numberFree);
    }

    private void requestBonus(final String coin, int numberFree) {
        //bonusType--1:主播红包  2:普通红包   num----普通红包的红包数量
        addSubscription(ApiClient.getInstance().getWalletApi().sendRedBag(coin, numberFree, bonusType, liveId)
                .compose(RxSchedulers.<BonusInfo>ioToMain())
                .subscribe(new ApiSubscriber<BonusInfo>() {
                    @Override
                    protected void onSuccess(BonusInfo response) {
                        Intent intent = new Intent();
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
