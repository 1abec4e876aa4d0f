package lib.live.ui.base;

import android.support.v4.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Plain support fragment for screens that inflate their own view: it keeps the requests a
 * subclass starts and cancels them when the view goes away.
 */
public abstract class BaseUiFragment extends Fragment {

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
