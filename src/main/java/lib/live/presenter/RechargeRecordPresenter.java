package lib.live.presenter;

import java.util.ArrayList;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.callback2.RechargeRecordCallback;
import lib.live.model.entity.RechargeRecordEntity;

/**
 * Loads pages of the recharge history (wallet/get_recharge_history_list). The type handed to
 * loadRecords (0 first load, 1 refresh, 2 load more) comes back unchanged with the result.
 */
public class RechargeRecordPresenter extends BasePresenter {

    private RechargeRecordCallback listener;

    public RechargeRecordPresenter(RechargeRecordCallback listener) {
        this.listener = listener;
    }

    public void loadRecords(final int type, int page, int pageSize) {
        addSubscription(ApiClient.getInstance().getWalletApi()
                .getRechargeHistory(String.valueOf(page), String.valueOf(pageSize))
                .compose(RxSchedulers.<ArrayList<RechargeRecordEntity>>ioToMain())
                .subscribe(new ApiSubscriber<ArrayList<RechargeRecordEntity>>() {
                    @Override
                    protected void onSuccess(ArrayList<RechargeRecordEntity> list) {
                        if (listener != null)
                            listener.onRechargeRecordsLoaded(type, list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (listener != null)
                            listener.onRechargeError(type, msg);
                    }
                }));
    }

    /**
     * Drops the pending requests and the listener, so a late reply reaches nobody.
     */
    public void destroy() {
        onDestroy();
        listener = null;
    }
}
