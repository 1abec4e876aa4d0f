/*
 * Drives the wallet screens under Robolectric against backend.store, whose tables the tests fill
 * before a screen opens and read afterwards: recharge, the recharge and withdrawal record lists,
 * withdrawal of tickets and adding a bank card. A test first calls signInWith, which sets the user
 * whose mid every row written by record carries. It then opens a screen through open, which keeps
 * the activity in a field that text, click, row, tap and pull all read. Waits go through AppTest's
 * waitFor and the clock through advance, and touches are built as MotionEvents dispatched to the
 * list or SpringView itself.
 */
package lib.live.module.pay.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import lib.live.AppTest;
import lib.live.model.UserModel;
import lib.live.module.general.CommonActivity;
import lib.live.module.pay.activies.PayActivity;
import lib.live.module.vchat.VCMainActivityV2;
import lib.live.page.PageType;
import lib.live.presenter.UserInfoRefresher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {

    /**
     * The server-side record of the signed-in user, set by signInWith. Tests read and write it
     * under backend.store's lock, and its mid tags every row that record adds.
     */
    private Map<String, Object> user;
    /**
     * Replaced on each call to open. Every view helper looks up ids in this activity, so calling a
     * helper before open throws a NullPointerException.
     */
    private Activity activity;

    /** A signed-in user whose server record (and the app's profile) carries these fields. */
    private void signInWith(Object... fields) throws Exception {
        // Fields are alternating key/value pairs, e.g. signInWith("get_ticket", 100) puts
        // get_ticket=100; an odd count throws ArrayIndexOutOfBoundsException when the last key has
        // no value.
        user = signIn();
        // The user map is changed under the store's lock, the same lock every helper here takes
        // before touching shared server data.
        synchronized (backend.store) {
            for (int i = 0; i < fields.length; i += 2) {
                user.put((String) fields[i], fields[i + 1]);
            }
        }
        // The profile is reloaded so the app sees the new fields. The wait then holds until the
        // loaded true_name matches, or passes at once when no true_name was set.
        UserInfoRefresher.refreshUserInfo();
        waitFor(() -> user.get("true_name") == null || user.get("true_name").equals(UserModel.getInstance().getTrueName()));
    }

    /**
     * Adds one row to a server table, owned by the signed-in user through its mid, using the same
     * key/value pair convention as signInWith. user must already be set, or user.get throws a
     * NullPointerException.
     */
    private Map<String, Object> record(String table, Object... fields) {
        Map<String, Object> record = new HashMap<>();
        record.put("mid", user.get("mid"));
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        synchronized (backend.store) {
            backend.store.table(table).add(record);
        }
        return record;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // Starts whichever activity class the intent names, so the intent needs an explicit
        // component; an intent captured from another activity works too. setup() takes the
        // activity through create, start and resume before any view is read.
        activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    private void openApply() throws Exception {
        // Opens the withdrawal page; its record list is reached afterwards through the title's
        // right button.
        open(CommonActivity.newIntentWithValue(RuntimeEnvironment.getApplication(), PageType.APPLY_DEPOSIT, "2"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        advance(0); // posted toasts show; ButterKnife's click debouncer takes the next click
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void waitForText(int id, String text) throws Exception {
        // Waits for the view to exist as well, since after a page change findViewById can return
        // null and text() would then throw.
        waitFor(() -> activity.findViewById(id) != null && text.equals(text(id)));
    }

    private void waitForToast(String text) throws Exception {
        // Only the latest toast is compared, so a later toast with different text hides an earlier
        // match.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private View row(int listId, int position, int id) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, so the
        // wait lasts until that row is bound; the child with the given id is then taken from the
        // row's itemView.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private int rows(int listId) {
        // Counts the adapter's items, not the laid-out children, so rows scrolled off screen are
        // included.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** A tap on a row's child, through the list's touch listener. */
    private void tap(int listId, View child) {
        View list = activity.findViewById(listId);
        int[] at = new int[2];
        int[] of = new int[2];
        list.getLocationInWindow(at);
        child.getLocationInWindow(of);
        // The point is the child's centre relative to the list: a list at window y 100 and a child
        // at y 300 with height 80 give y 300 − 100 + 40 = 240. Dispatching to the list rather than
        // clicking the child lets a RecyclerView item touch listener see the gesture.
        touch(list, MotionEvent.ACTION_DOWN, of[0] - at[0] + child.getWidth() / 2, of[1] - at[1] + child.getHeight() / 2);
        // The UP comes at the same point as the DOWN, so the gesture has no movement and reads as
        // a tap.
        touch(list, MotionEvent.ACTION_UP, of[0] - at[0] + child.getWidth() / 2, of[1] - at[1] + child.getHeight() / 2);
    }

    /** Pulls a SpringView's content down (refresh) or up (load more). */
    private void pull(int springId, boolean down) {
        View spring = activity.findViewById(springId);
        int x = spring.getWidth() / 2;
        int top = spring.getHeight() / 4;
        // For a height of 800, down drags y 200 to 600 and up drags 600 to 200. A single MOVE
        // covers the whole distance.
        int bottom = spring.getHeight() * 3 / 4;
        touch(spring, MotionEvent.ACTION_DOWN, x, down ? top : bottom);
        touch(spring, MotionEvent.ACTION_MOVE, x, down ? bottom : top);
        touch(spring, MotionEvent.ACTION_UP, x, down ? bottom : top);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with metaState 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void rechargeCreatesAnOrderThatStaysUnpaidAndAddsNoCoins() throws Exception {
        signInWith();
        open(PayActivity.newIntent(RuntimeEnvironment.getApplication()));
        final RadioGroup options = (RadioGroup) activity.findViewById(R.id.rg_recharge_options);
        // The options are added once the price list loads, so the test waits for all four before
        // it reads child 1, the option whose label is asserted next.
        waitFor(() -> options.getChildCount() == 4);
        assertEquals("30元  300钻石", ((TextView) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        click(R.id.tv_recharge_submit);

        List<Map<String, Object>> orders = backend.store.table("recharges");
        // The toast text is built from the new order's id, so it can match only once the order row
        // exists.
        waitFor(() -> orders.size() == 1
                && ("订单 " + orders.get(0).get("order_id") + " 未支付").equals(ShadowToast.getTextOfLatestToast()));
        // The chosen option recorded money "30". pay_status "0" and a coin balance of 0 show that
        // creating the order paid nothing.
        assertEquals("30", orders.get(0).get("money"));
        assertEquals("0", orders.get(0).get("pay_status"));
        assertEquals(0, Store.num(user, "coin"));
        waitForText(R.id.tv_recharge_balance, "0钻石");
    }

    @Test
    public void rechargeRecordsLoadRefreshAndLoadMore() throws Exception {
        signInWith();
        // Eleven orders, one more than the first page holds; only the last, R10, has pay_status
        // "1".
        for (int i = 0; i < 11; i++) {
            record("recharges", "order_id", "R" + i, "money", "6", "pay_status", i == 10 ? "1" : "0",
                    "pay_time", System.currentTimeMillis());
        }
        open(PayActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(R.id.fl_title_right);
        // The title's right button opens the record list, which shows a first page of 10.
        waitFor(() -> activity.findViewById(R.id.rv_recharge_record) != null && rows(R.id.rv_recharge_record) == 10);
        // R10, added last, is row 0. Its pay_status "1" shows as 已到账 and the unpaid R9 in row 1 as
        // 审核中.
        assertEquals("R10", ((TextView) row(R.id.rv_recharge_record, 0, R.id.tv_record_number)).getText().toString());
        assertEquals("已到账", ((TextView) row(R.id.rv_recharge_record, 0, R.id.tv_record_type)).getText().toString());
        assertEquals("审核中", ((TextView) row(R.id.rv_recharge_record, 1, R.id.tv_record_type)).getText().toString());

        ((RecyclerView) activity.findViewById(R.id.rv_recharge_record)).scrollToPosition(9);
        // Scrolled to the last row first, so the upward pull reaches the bottom of the list.
        advance(0);
        pull(R.id.sv_recharge_record, false);
        // Load more adds the one remaining order, giving 11 rows.
        waitFor(() -> rows(R.id.rv_recharge_record) == 11);
        ((RecyclerView) activity.findViewById(R.id.rv_recharge_record)).scrollToPosition(0);
        advance(0);
        pull(R.id.sv_recharge_record, true);
        // A refresh from the top reloads only the first page, so the count drops back to 10.
        waitFor(() -> rows(R.id.rv_recharge_record) == 10);
    }

    /** Drops the user's records of a table on the server. */
    private void dropRecords(String table) {
        synchronized (backend.store) {
            // Rows are matched by equals on the user's mid, so other users' rows stay, and so do
            // rows without a mid.
            backend.store.table(table).removeIf(r -> user.get("mid").equals(r.get("mid")));
        }
    }

    /**
     * A load-more that fails is asked for again, not skipped; a refresh that finds no records
     * leaves no rows on screen.
     */
    private void failedLoadMoreThenEmptyRefresh(int listId, int springId, String table) throws Exception {
        // Needs at least 21 records in the table. The first page shows 10; retrying the failed
        // second page brings the count to 20, whereas skipping it would fetch page three, which
        // holds a single row, for 11 in all.
        waitFor(() -> activity.findViewById(listId) != null && rows(listId) == 10);
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.scrollToPosition(9);
        advance(0);
        // The count is taken before the failure, so the wait below notices any new toast, whatever
        // its text.
        int toasts = ShadowToast.shownToastCount();
        stopBackend();
        // With the backend stopped, this load-more request fails and must report the failure with
        // a toast.
        pull(springId, false);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        restartBackend();
        advance(1000);
        pull(springId, false);
        waitFor(() -> rows(listId) > 10);
        // Exactly 20, not merely more than 10: the page that failed was fetched again.
        assertEquals(20, rows(listId));

        // All of the user's rows are removed, so the refresh below gets an empty first page.
        dropRecords(table);
        list.scrollToPosition(0);
        advance(0);
        pull(springId, true);
        waitFor(() -> rows(listId) == 0);
        advance(1000);
        // An adapter count of 0 is not enough here: after another second the RecyclerView must
        // also hold no child views, so no old rows stay drawn.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void rechargeRecordsRetryAFailedPageAndEmptyOnRefresh() throws Exception {
        signInWith();
        // 21 orders, the count the shared helper relies on.
        for (int i = 0; i < 21; i++) {
            record("recharges", "order_id", "R" + i, "money", "6", "pay_status", "0", "pay_time", System.currentTimeMillis());
        }
        open(PayActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(R.id.fl_title_right);
        failedLoadMoreThenEmptyRefresh(R.id.rv_recharge_record, R.id.sv_recharge_record, "recharges");
    }

    @Test
    public void withdrawalRecordsRetryAFailedPageAndEmptyOnRefresh() throws Exception {
        signInWith();
        for (int i = 0; i < 21; i++) {
            // The same 21 records, this time as withdrawal rows in the cashes table, all at status
            // "0".
            record("cashes", "reference_id", "8" + i, "mark_id", "TX8" + i, "money", "1.00", "status", "0",
                    "create_time", "1700000000");
        }
        openApply();
        click(R.id.fl_title_right);
        failedLoadMoreThenEmptyRefresh(R.id.rv_withdraw_record, R.id.sv_withdraw_record, "cashes");
    }

    @Test
    public void theMeEarningsRowLeadsToAWithdrawalThatSpendsTickets() throws Exception {
        // The profile gets state "2", 100 tickets and a true name before the main screen opens.
        signInWith("state", "2", "get_ticket", 100, "true_name", "张三");
        record("bank_cards", "card_code", "6222021234567890", "true_name", "张三", "bank", "中国工商银行");
        Activity main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        main.findViewById(R.id.ll_me).performClick();
        // The me tab fills its price label after loading, so the test waits for it before tapping
        // the earnings row.
        waitFor(() -> main.findViewById(R.id.tv_me_vip_pay) != null
                && "收费价格".equals(((TextView) main.findViewById(R.id.tv_me_vip_pay)).getText().toString()));
        main.findViewById(R.id.rl_me_earnings).performClick();
        // The earnings row starts the withdrawal page as a new activity; its intent is replayed
        // through open so the later helpers read that page.
        open(shadowOf(main).getNextStartedActivity());
        waitForText(R.id.tv_apply_tickets, "100");
        // The card line joins the bank and the card number with two spaces, taken from the one
        // bank_cards row.
        assertEquals("中国工商银行  6222021234567890", text(R.id.tv_apply_card));

        type(R.id.et_apply_money, "30");
        click(R.id.btn_apply_code);
        String key = user.get("phone") + "/rebate";
        // Asking for a code makes the backend keep it under the user's phone followed by
        // "/rebate". The test reads it from there instead of from an SMS.
        waitFor(() -> backend.store.codes.containsKey(key));
        type(R.id.et_apply_code, backend.store.codes.get(key));
        click(R.id.tv_apply_submit);
        waitForToast("提现申请已提交");
        // Withdrawing 30 leaves 100 − 30 = 70 tickets, both on screen and on the server.
        waitForText(R.id.tv_apply_tickets, "70");
        assertEquals(70, Store.num(user, "get_ticket"));
        // The cash row records 3.00 for 30 tickets, one tenth of the amount typed.
        assertEquals("3.00", backend.store.table("cashes").get(0).get("money"));
    }

    @Test
    public void withdrawingMoreThanTheTicketsFailsWithTheServersMessage() throws Exception {
        signInWith("get_ticket", 100);
        record("bank_cards", "card_code", "6222021234567890", "true_name", "张三", "bank", "中国工商银行");
        openApply();
        waitForText(R.id.tv_apply_tickets, "100");
        // 101 is one more than the 100 tickets. The code 1234 was never requested, yet the
        // expected toast is the server's ticket message and the balance is unchanged.
        type(R.id.et_apply_money, "101");
        type(R.id.et_apply_code, "1234");
        click(R.id.tv_apply_submit);
        waitForToast("可提现的星票不足");
        assertEquals(100, Store.num(user, "get_ticket"));
    }

    @Test
    public void withoutACardTheApplyPageLeadsToAddingOneThatIsConfirmedThenSaved() throws Exception {
        signInWith("true_name", "张三");
        openApply();
        // With no bank_cards row for the user, the card line offers to add a card.
        waitForText(R.id.tv_apply_card, "添加银行卡");
        click(R.id.ll_apply_card);
        waitFor(() -> activity.findViewById(R.id.et_card_number) != null);
        type(R.id.et_card_number, "6222021234567890");
        // Typing the number fills in the bank field by itself.
        assertEquals("中国工商银行", text(R.id.et_card_type));
        // Three ReplacementSpan objects lie over the 16 digits. Such spans change only how the
        // text is drawn, and the confirm dialog below shows the digits without separators.
        assertEquals(3, ((EditText) activity.findViewById(R.id.et_card_number)).getText()
                .getSpans(0, 16, ReplacementSpan.class).length);

        click(R.id.ll_card_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("6222021234567890", ((TextView) dialog.findViewById(R.id.tv_card_number)).getText().toString());
        // Adding opens a dialog that repeats the number; the card is saved after its confirm
        // button is pressed.
        dialog.findViewById(R.id.tv_card_confirm).performClick();
        waitForText(R.id.tv_apply_card, "中国工商银行  6222021234567890");
        Map<String, Object> card = backend.store.table("bank_cards").get(0);
        // The saved card takes its holder name from the profile's true_name, since none was typed,
        // and belongs to the user's mid.
        assertEquals("张三", card.get("true_name"));
        assertEquals(user.get("mid"), card.get("mid"));
    }

    @Test
    public void anEmptyCardNumberIsRefused() throws Exception {
        signInWith("true_name", "张三");
        openApply();
        click(R.id.ll_apply_card);
        waitFor(() -> activity.findViewById(R.id.ll_card_add) != null);
        click(R.id.ll_card_add);
        // Pressing add with no number shows the error toast by the end of click's advance(0) and
        // opens no dialog.
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withdrawalRecordsOpenTheirDetailAndAgreeOnTheStatus() throws Exception {
        signInWith();
        // TX71 is at status "3" and TX72 at status "0", with a later create_time.
        record("cashes", "reference_id", "71", "mark_id", "TX71", "money", "3.00", "status", "3",
                "create_time", "1700000000", "bank", "中国工商银行", "true_name", "张三", "card_code", "6222021234567890");
        record("cashes", "reference_id", "72", "mark_id", "TX72", "money", "5.00", "status", "0",
                "create_time", "1700000100", "bank", "中国工商银行", "true_name", "张三", "card_code", "6222021234567890");
        openApply();
        click(R.id.fl_title_right);
        waitFor(() -> activity.findViewById(R.id.rv_withdraw_record) != null && rows(R.id.rv_withdraw_record) == 2);
        // TX72, the later one, is row 0. Status "0" shows as 审核中 and status "3" as 已到账.
        assertEquals("审核中", ((TextView) row(R.id.rv_withdraw_record, 0, R.id.tv_record_type)).getText().toString());
        assertEquals("已到账", ((TextView) row(R.id.rv_withdraw_record, 1, R.id.tv_record_type)).getText().toString());

        // The tap reaches row 1's outer layout through the list's touch listener and opens TX71's
        // detail.
        tap(R.id.rv_withdraw_record, row(R.id.rv_withdraw_record, 1, R.id.ll_record_all));
        waitForText(R.id.tv_profit_money, "3.00元");
        // The detail shows the money with 元 and the same state text as the list row.
        assertEquals("已到账", text(R.id.tv_profit_state));
        assertEquals("6222021234567890", text(R.id.tv_profit_number));
        click(R.id.tv_profit_confirm);
        // Confirm leads back to the record list.
        waitFor(() -> activity.findViewById(R.id.rv_withdraw_record) != null);

        record("cashes", "reference_id", "73", "mark_id", "TX73", "money", "1.00", "status", "1",
                "create_time", "1700000200");
        pull(R.id.sv_withdraw_record, true);
        // A third record added on the server appears after a pull-down refresh, making 3 rows.
        waitFor(() -> rows(R.id.rv_withdraw_record) == 3);
    }
}
