package lib.live.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the Rx subscriptions of a presenter, so they can be dropped together when its screen goes.
 */
public class BasePresenter {

    private CompositeSubscription subscriptions;

    public BasePresenter() {
    }

    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Unsubscribes every request added so far; a later add starts a fresh holder.
     */
    protected void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public void onDestroy() {
        clearSubscriptions();
    }
}
