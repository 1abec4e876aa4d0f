/*
 * Shows the detail of one withdrawal request, identified by a reference id. newInstance stores the
 * id in the arguments, and initViews reads it back and calls loadCardDetail. That method shows a
 * loading dialog, asks the wallet API for the cash info and hands the CardEntity to showCardDetail
 * on the main thread. showCardDetail picks the state icon and label from the status string and
 * fills the amount and card fields. The two clickable views either open the withdrawal record list
 * or pop this fragment.
 */
package lib.live.module.pay.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.CardEntity;
import lib.live.utils.common.ToastUtils;

/**
 * Desc:提现详情
 */
public class ProfitDetailFragment extends BaseTitleFragment {
    
    @Bind(R.id.iv_profit_state)
    ImageView mIvProfitState;
    @Bind(R.id.tv_profit_state)
    TextView mTvProfitState;
    @Bind(R.id.ll_profit_conduct)
    LinearLayout mLlProfitConduct;
    @Bind(R.id.ll_profit_arrival)
    LinearLayout mLlProfitArrival;
    @Bind(R.id.ll_profit_success)
    LinearLayout mLlProfitSuccess;
    @Bind(R.id.tv_profit_money)
    TextView mTvProfitMoney;
    @Bind(R.id.tv_profit_bank)
    TextView mTvProfitBank;
    @Bind(R.id.tv_profit_name)
    TextView mTvProfitName;
    @Bind(R.id.tv_profit_number)
    TextView mTvProfitNumber;
    @Bind(R.id.btn_profit_record)
    Button mBtnProfitRecord;
    @Bind(R.id.tv_profit_confirm)
    TextView mTvProfitConfirm;
    
    /**
     * Stays null when the fragment was created without arguments, and is then passed to the
     * request as null.
     */
    private String referenceId;
    
    /**
     * The key "extra_value_1" must match the one initViews reads, or the id is lost.
     */
    public static ProfitDetailFragment newInstance(String referenceId) {
        ProfitDetailFragment fragment = new ProfitDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_value_1", referenceId);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_profit_dateil;
    }
    
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResource(R.string.profit_apply_title);
        if (getArguments() != null) {
            referenceId = getArguments().getString("extra_value_1");
        }
        // The request starts once the views are set up, so the bound fields exist when
        // showCardDetail fills them.
        loadCardDetail(referenceId);
    }
    
    @OnClick({R.id.btn_profit_record, R.id.tv_profit_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_profit_record:
                startFragment(WithdrawRecordFragment.newInstance());
                break;
            case R.id.tv_profit_confirm:
                popFragment();
                break;
        }
    }
    
    public void loadCardDetail(String referenceId) {
        // Uses getActivity, so this must only run while the fragment is attached.
        showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);
        // The subscription is registered through addSubscription, and ioToMain delivers the
        // response on the main thread before either callback touches views.
        addSubscription(ApiClient.getInstance().getWalletApi()
            .getUserCashInfo(referenceId)
            .compose(RxSchedulers.<CardEntity>ioToMain())
            .subscribe(new ApiSubscriber<CardEntity>() {
                @Override
                protected void onSuccess(CardEntity cardEntity) {
                    showCardDetail(cardEntity);
                    // dismissLoading runs on success here and on failure below, so
                    // neither outcome skips it.
                    dismissLoading();
                }
                
                @Override
                protected void onFailure(String message) {
                    // The failure message is shown as a toast, and the detail views keep their
                    // layout defaults.
                    ToastUtils.show(message);
                    dismissLoading();
                }
            }));
    }
    
    /**
     * entity and its status must be non-null. Status "0", "1" and "3" each pick an icon and a
     * label. Any other value, such as "2", leaves both as the layout set them, but the amount and
     * card fields are still filled.
     */
    public void showCardDetail(CardEntity entity) {
        dismissLoading();
        String status = entity.getStatus();
        if (status.equals("0")) {
            mIvProfitState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.profit_success));
            mTvProfitState.setText(getActivity().getResources().getString(R.string.profit_dateil_state_one));
        } else if (status.equals("1")) {
            mIvProfitState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.profit_conduct));
            mTvProfitState.setText(getActivity().getResources().getString(R.string.profit_dateil_state_two));
        } else if (status.equals("3")) {
            mIvProfitState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.profit_arrival));
            mTvProfitState.setText(getActivity().getResources().getString(R.string.profit_dateil_state_three));
        }
        // The amount is inserted into the recharge_money format string rather than shown raw.
        mTvProfitMoney.setText(getActivity().getResources().getString(R.string.recharge_money, entity.getMoney()));
        mTvProfitBank.setText(entity.getBank());
        mTvProfitName.setText(entity.getCardName());
        mTvProfitNumber.setText(entity.getCardCode());
    }
}
