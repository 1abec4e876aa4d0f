package lib.live.ui.base;

import android.support.v4.app.DialogFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Support dialog fragment that keeps the requests a subclass starts and cancels them when the
 * dialog's view goes away.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private CompositeSubscription subscriptions;

    /**
     * 添加订阅以便于退出界面取消订阅,防止内存溢出
     */
    public void addSubscription(Subscription subscription) {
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
    public void onDestroyView() {
        super.onDestroyView();
        unsubscribeAll();
    }
}
