package lib.live.base;

import com.banma.live.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import lib.live.widgets.LoadingDialog;

/**
 * 基类activity，添加loading功能
 */

public abstract class BaseAppActivity extends BaseActivity {

    public LoadingDialog loadingDialog;

    private CompositeSubscription subscriptions;

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }



    /**
     * Each call closes the dialog shown before, then creates a new dialog and replaces the field,
     * so one dialog at most is left for hideLoading to close.
     */
    public void showLoading(boolean ifCanCanCel) {
        hideLoading();
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.general_loading),
                ifCanCanCel);
        loadingDialog.showDialog();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * 添加订阅以便于退出界面取消订阅,防止内存溢出
     */
    public void addSubscription(Subscription subscription) {
        // Created on first add. unsubscribeAll sets it back to null, so the next add starts a
        // fresh holder.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 取消订阅避免内存溢出
     */
    public void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeAll();
        super.onDestroy();
    }


}
