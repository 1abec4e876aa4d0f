/*
 * Collects a bank card number, its detected type and the user's real name, then adds the card to
 * the wallet. The number field reports detected types into the type field. onClick checks that
 * number and type are filled, copies them into the shared cardEntity and opens the card info
 * screen with it. A TipEvent with text "y", received while the view exists, sends that same entity
 * to the wallet API. Success shows the server message and pops the fragment.
 */
package lib.live.module.pay.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.event.TipEvent;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.CardEntity;
import lib.live.module.UIHelper;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.BandCardEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCardFragment extends BaseTitleFragment {
    @Bind(R.id.et_card_name)
    EditText mEtCardName;

    @Bind(R.id.et_card_number)
    BandCardEditText mEtCardNumber;

    @Bind(R.id.et_card_type)
    EditText mEtCardType;

    @Bind(R.id.ll_card_add)
    LinearLayout mLlCardAdd;
    private CardEntity cardEntity;

    public static AddCardFragment newInstance() {
        return new AddCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflateer, ViewGroup container, Bundle savedInstanceState) {
        // Registration follows the view's lifetime and is paired with the unregister in
        // onDestroyView, so TipEvents arrive only while the form is shown.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflateer, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_card;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResource(R.string.profit_apply_cards_add);
        mEtCardNumber.setBankCardListener(new BandCardEditText.BankCardListener() {
            @Override
            public void onCardTypeFound(String cardType) {
                // The type field is filled only through this listener. When no type is found, the
                // hint and any earlier text are cleared.
                mEtCardType.setText(cardType);
            }

            @Override
            public void onCardTypeMissing() {
                // The type stays empty, which makes onClick refuse to continue until a type is
                // detected again.
                mEtCardType.setHint("");
                mEtCardType.setText("");
            }
        });
        // Code and bank are read before anything is typed, and onClick overwrites both before use.
        // The card name stays the user's true name from UserModel, not the mEtCardName text.
        cardEntity = new CardEntity();
        cardEntity.setBank(mEtCardType.getText().toString());
        cardEntity.setCardCode(mEtCardNumber.getText().toString());
        cardEntity.setCardName(UserModel.getInstance().getTrueName());
        mEtCardName.setText(UserModel.getInstance().getTrueName());
    }

    @OnClick(R.id.ll_card_add)
    public void onClick() {
        final String number = mEtCardNumber.getText().toString();
        final String type = mEtCardType.getText().toString();

        // Number is checked first, so with both fields empty only the empty-number message
        // appears.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.show("银行卡号不能为空");
        } else if (TextUtils.isEmpty(type)) {
            ToastUtils.show("银行卡类型不能为空");
        } else {
            cardEntity.setCardCode(number);
            cardEntity.setBank(type);
            // The same cardEntity instance is passed on and later submitted by onMessageEvent.
            UIHelper.showCardInfo(getActivity(), cardEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TipEvent event) {
        // Any other text leaves the card unsubmitted.
        if (event.getText().equals("y")) {
            submitCard(cardEntity);
        }
    }

    public void submitCard(CardEntity entity) {
        showLoadingWithText(getResources().getString(R.string.general_loading), true);
        // Both callbacks dismiss the loading indicator shown just before the request.
        addSubscription(
                ApiClient.getInstance().getWalletApi().addBankCard(entity.getCardCode(), entity.getCardName(), entity.getBank())
                        .compose(RxSchedulers.<BaseResult>applySchedulers())
                        .subscribe(new ApiSubscriber<BaseResult>() {
                            @Override
                            protected void onSuccess(BaseResult result) {
                                dismissLoading();
                                ToastUtils.show(result.msg);
                                // The fragment closes only on success; on failure the form keeps
                                // its input for another try.
                                popFragment();
                            }

                            @Override
                            protected void onFailure(String msg) {
                                dismissLoading();
                                ToastUtils.show(msg);
                            }
                        }));
    }
}
