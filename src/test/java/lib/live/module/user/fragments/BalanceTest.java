/*
 * Checks the balance row of the Me tab. The row opens the common host page, which shows the user's
 * coins and unit. From there the recharge button starts the pay activity, and the record row swaps
 * in the recharge record list. Coins are set on the signed-in user before the main screen is
 * built, so the page must show that exact amount.
 */
package lib.live.module.user.fragments;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import lib.live.AppTest;
import lib.live.module.general.CommonActivity;
import lib.live.module.pay.activies.PayActivity;
import lib.live.module.vchat.VCMainActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class BalanceTest extends AppTest {

    @Test
    public void theMeBalanceRowShowsTheCoinsWithWaysToRechargeAndToTheRecords() throws Exception {
        Map<String, Object> user = signIn();
        // Changes the user map under the store's lock, as the other tests here do for backend
        // data.
        synchronized (backend.store) {
            user.put("coin", 120);
        }
        Activity main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        main.findViewById(R.id.ll_me).performClick();
        // The Me fragment's views exist only after the tab switch, so the row is looked up once it
        // appears.
        waitFor(() -> main.findViewById(R.id.ll_me_balance) != null);
        main.findViewById(R.id.ll_me_balance).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());

        final Activity balance = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // The amount may show later than setup, so the test waits for the 120 set above rather
        // than reading it at once.
        waitFor(() -> "120".equals(((TextView) balance.findViewById(R.id.tv_balance_money)).getText().toString()));
        assertEquals("钻石", ((TextView) balance.findViewById(R.id.tv_balance_unit)).getText().toString());

        balance.findViewById(R.id.tv_balance_recharge).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
        advance(0); // ButterKnife's click debouncer takes the next click once the main looper ran
        balance.findViewById(R.id.ll_balance_record).performClick();
        // The record list replaces the balance content inside the same activity, so its views are
        // looked up on balance.
        waitFor(() -> balance.findViewById(R.id.rv_recharge_record) != null);
        assertNotNull(balance.findViewById(R.id.sv_recharge_record));
    }
}
