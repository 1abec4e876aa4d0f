package billing;

import android.app.Activity;

/**
 * Stand-in for the payment SDK the recharge page implies (the first commit names none): it is
 * handed an order that wallet/recharge created and answers whether it was paid. No payment can be
 * made here, so it always answers unpaid; an order turns paid only on the server, when a test
 * marks it (backend.WalletRoutes.markPaid).
 */
public class Billing {

    public interface Callback {
        void onResult(boolean paid);
    }

    public static void pay(Activity activity, String orderId, Callback callback) {
        callback.onResult(false);
    }
}
