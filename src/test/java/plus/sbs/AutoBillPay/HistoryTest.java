/*
 * Robolectric tests of the history screens opened from the dashboard's Reports tab, run against a
 * stub server whose database each test fills before logging in. seed charges dealer1 a fixed 100
 * at cost 97.5. report switches to the Reports tab and taps an entry to reach the screen under
 * test. loaded waits until that screen's list holds the expected number of items and has laid-out
 * rows, so row can read the row views. The tests check list contents, paging, the number and date
 * filters, the payment list and the behaviour with no network.
 */
package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends AppTestBase {

    /**
     * Every seeded charge is 100 at cost 97.5 with type "1", so each one takes 97.5 from dealer1's
     * balance. The returned record lets a test read its id and date, or change its extra fields
     * and date afterwards.
     */
    static Data.Txn seed(int serviceId, String number) throws Exception {
        return server.db.charge(server.db.user("dealer1"), serviceId, number, 100, 97.5, "1");
    }

    /** Taps the Reports tab's entry at position and returns the screen it opens. */
    static <T extends Activity> T report(Activity from, int position, Class<T> screen) {
        ((TabHost) from.findViewById(R.id.tabHost)).setCurrentTab(1);
        ((ListView) from.findViewById(R.id.list_reports)).performItemClick(null, position, position);
        return next(from, screen);
    }

    /** The texts of a shown row, joined by spaces. */
    static String row(RecyclerView list, int position) {
        // findViewByPosition gives only a row that is laid out, so callers reach this after
        // loaded. Each child of the row is cast to TextView, so a row holding any other view type
        // throws ClassCastException.
        ViewGroup row = (ViewGroup) list.getLayoutManager().findViewByPosition(position);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Children are joined with single spaces and no trailing space, so assertions can
            // match prefixes in the order number, amount, status, date.
            text.append(i > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }

    static RecyclerView loaded(Activity screen, int id, int rows) {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        // Checking the item count alone could pass before the RecyclerView lays out any row, and
        // requiring a child keeps row from getting null. Waiting on an exact count also waits out
        // a stale list, for example 20 items before the second page lifts the count to 25.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    static String shownDetails() {
        // The text is read from the most recently shown dialog, so this must be called right after
        // the tap that opens the details.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_details)).getText().toString();
    }

    @Test
    public void rechargeHistoryListsRechargesAndShowsATappedRowsDetails() throws Exception {
        // Four charges go in but the recharge history expects two rows. Only the service 8 and 32
        // charges appear, and the bKash one, seeded last, comes first.
        seed(8, "01711111111");
        seed(4, "5550001");
        seed(1, "01700000000");
        Data.Txn bkash = seed(32, "01822222222");
        // A field added to the record's extras after seeding shows up as the closing "Sender:
        // Shop" line of the detail text.
        bkash.extra.put("sender", "Shop");
        HistoryFlexiActivity history = report(login(), 0, HistoryFlexiActivity.class);
        RecyclerView list = loaded(history, R.id.recycler_view_history, 2);
        // Data.now() is a date-time string; its first ten characters are the day part that the row
        // shows after the status.
        assertTrue(row(list, 0).startsWith("01822222222 100.00 Success " + Data.now().substring(0, 10)));
        assertTrue(row(list, 1).startsWith("01711111111"));

        tap(list, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        // Balance After is a starting 5000 less four charges of 97.5, which gives 4610.00.
        assertEquals("Id: " + bkash.id + "\nService: bKash\nNumber: 01822222222\nType: 1\nAmount: 100.00\nCost: 97.50"
                + "\nStatus: Success\nDate: " + bkash.date + "\nBalance After: 4610.00\nSender: Shop", shownDetails());
        // btn_close must dismiss the dialog, which isShowing then reports as false.
        details.findViewById(R.id.btn_close).performClick();
        assertFalse(details.isShowing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndSwipeRefreshStartsOver() throws Exception {
        // Twenty-five charges with numbers 01700000010 to 01700000034 give more than one page of
        // twenty.
        for (int i = 0; i < 25; i++) {
            seed(8, "017000000" + (10 + i));
        }
        HistoryFlexiActivity history = report(login(), 0, HistoryFlexiActivity.class);
        RecyclerView list = loaded(history, R.id.recycler_view_history, 20);
        // Scrolling to the last row of the first page asks for the next page; the wait that
        // follows sees all 25 items.
        list.scrollToPosition(19);
        loaded(history, R.id.recycler_view_history, 25);
        // limit goes from 20 to 40 once the second page is asked for, so it counts rows requested,
        // not the 25 received.
        assertEquals(40, history.limit);

        seed(8, "01799999999");
        // onRefresh is called directly instead of through a swipe gesture. It reloads from the
        // top, so the newest charge must come first, and both the list and limit drop back to one
        // page of 20.
        history.onRefresh();
        // items holds each row's JSON object; seeing the new number at the top shows the refresh
        // answer has arrived before the counts are checked.
        waitFor(() -> history.items.get(0).row.optString("number").equals("01799999999"));
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(20, history.limit);
    }

    @Test
    public void byNumberNeedsThreeDigitsAndFiltersTheList() throws Exception {
        seed(8, "01711111111");
        seed(8, "01822222222");
        HistoryFlexiActivity history = report(login(), 0, HistoryFlexiActivity.class);
        loaded(history, R.id.recycler_view_history, 2);
        history.findViewById(R.id.fab_by_number).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = (EditText) dialog.findViewById(R.id.et_number);
        number.setText("12");
        dialog.findViewById(R.id.btn_search).performClick();
        // "12" has two digits, below the minimum of three, so the field shows the error and no
        // filtered screen is started.
        assertEquals("Minimum 3 digit", number.getError());
        assertNull(shadowOf(history).peekNextStartedActivity());

        // "0182" matches only 01822222222, so the screen the search starts shows one row.
        number.setText("0182");
        dialog.findViewById(R.id.btn_search).performClick();
        RecyclerView list = loaded(next(history, HistoryFlexiActivity.class), R.id.recycler_view_history, 1);
        assertTrue(row(list, 0).startsWith("01822222222"));
    }

    @Test
    public void byDateFiltersThePickedRangeAndAllShowsEverythingAgain() throws Exception {
        // Backdating the first charge places it inside January 2020, the range picked below. The
        // second charge keeps today's date and falls outside that range.
        seed(8, "01711111111").date = "2020-01-15 10:00:00";
        seed(8, "01822222222");
        HistoryFlexiActivity history = report(login(), 0, HistoryFlexiActivity.class);
        loaded(history, R.id.recycler_view_history, 2);
        history.findViewById(R.id.fab_by_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.et_from, 1);
        pick(dialog, R.id.et_to, 31);
        // The picked date is written into the field as yyyy-MM-dd.
        assertEquals("2020-01-01", ((TextView) dialog.findViewById(R.id.et_from)).getText().toString());
        dialog.findViewById(R.id.btn_search).performClick();
        HistoryFlexiActivity filtered = next(history, HistoryFlexiActivity.class);
        RecyclerView list = loaded(filtered, R.id.recycler_view_history, 1);
        // The row ends with the charge's full date-time, the one set above.
        assertTrue(row(list, 0).endsWith("2020-01-15 10:00:00"));

        // The All button opens a fresh, unfiltered history that shows both charges again.
        filtered.findViewById(R.id.fab_all_history).performClick();
        loaded(next(filtered, HistoryFlexiActivity.class), R.id.recycler_view_history, 2);
    }

    /** Taps the date field and picks that day of January 2020. */
    static void pick(Dialog dialog, int field, int day) {
        // Tapping the field opens a DatePickerDialog, which becomes the latest dialog.
        dialog.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, as in Calendar.
        picker.updateDate(2020, 0, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the OK click posted, so the field holds the picked
        // date before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void billAndCardHistoriesShowOnlyTheirService() throws Exception {
        // Services 8, 4 and 2 are charged once each. The bill history (entry 1) must list only the
        // service 4 number, and the card history (entry 2) only the service 2 one.
        seed(8, "01711111111");
        seed(4, "5550001");
        seed(2, "Card");
        SecondActivity dashboard = login();
        HistoryBillActivity bill = report(dashboard, 1, HistoryBillActivity.class);
        assertTrue(row(loaded(bill, R.id.recycler_view_bill_history, 1), 0).startsWith("5550001"));
        HistoryCardActivity card = report(dashboard, 2, HistoryCardActivity.class);
        assertTrue(row(loaded(card, R.id.recycler_view_card_history, 1), 0).startsWith("Card"));
    }

    @Test
    public void paymentHistoryListsAllOrRefundsAndShowsATappedRowsDetails() throws Exception {
        Data.User admin = server.db.user("admin"), dealer = server.db.user("dealer1");
        // Of the three transfers, the two paid into dealer1 appear; the one dealer1 sent to admin
        // is left out.
        Data.Payment topUp = server.db.transfer(admin, dealer, 300, 1, "Top up");
        server.db.transfer(admin, dealer, 50, 3, "Failed request");
        server.db.transfer(dealer, admin, 20, 1, "Not mine");
        HistoryPaymentActivity payments = report(login(), 3, HistoryPaymentActivity.class);
        RecyclerView list = loaded(payments, R.id.recycler_view_payment_history, 2);
        // Type 3 reads as Refund and type 1 as Transfer, with the newer refund first.
        assertTrue(row(list, 0).startsWith("Refund 50.00 admin"));
        assertTrue(row(list, 1).startsWith("Transfer 300.00 admin"));
        tap(list, 1);
        Dialog details = ShadowDialog.getLatestDialog();
        // Balance After 5300.00 is 5000 plus the 300 top-up, the balance right after that
        // transfer.
        assertEquals("Id: " + topUp.id + "\nType: Transfer\nAmount: 300.00\nBy: admin\nBalance After: 5300.00\nDate: "
                + topUp.date + "\nNote: Top up", shownDetails());
        details.findViewById(R.id.btn_close).performClick();
        assertFalse(details.isShowing());

        // The Refund button opens a new payment screen holding only the refund; All then opens one
        // with both rows.
        payments.findViewById(R.id.btn_refund).performClick();
        HistoryPaymentActivity refunds = next(payments, HistoryPaymentActivity.class);
        assertTrue(row(loaded(refunds, R.id.recycler_view_payment_history, 1), 0).startsWith("Refund"));
        refunds.findViewById(R.id.btn_all).performClick();
        loaded(next(refunds, HistoryPaymentActivity.class), R.id.recycler_view_payment_history, 2);
    }

    @Test
    public void offlineSaysSoAndSendsNothing() throws Exception {
        seed(8, "01711111111");
        SecondActivity dashboard = login();
        // The toast count is taken first so that only toasts from the two history screens are
        // counted.
        int toasts = ShadowToast.shownToastCount();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity check sees the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        HistoryFlexiActivity history = report(dashboard, 0, HistoryFlexiActivity.class);
        waitFor(() -> "No Internet Connection.".equals(ShadowToast.getTextOfLatestToast()));
        // The payment history is opened from the first history screen, through that screen's own
        // Reports tab.
        HistoryPaymentActivity payments = report(history, 3, HistoryPaymentActivity.class);
        // There is one "No Internet Connection." toast per screen, no progress dialog shows on
        // either screen, and no item arrives on either.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getShownDialogs().contains(history.progressDialog));
        assertFalse(ShadowDialog.getShownDialogs().contains(payments.progressDialog));
        assertEquals(0, history.items.size() + payments.items.size());
    }
}
