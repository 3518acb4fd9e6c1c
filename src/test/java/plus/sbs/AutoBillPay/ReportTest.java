/*
 * Robolectric tests of the daily, last month, reseller, bank payment and total report screens
 * reached from the dashboard's Reports tab. Each test adds charges, transfers or bank payments to
 * the stub server and opens a report. It then waits until a field filled from the server's answer
 * is non-empty and compares table rows and total lines. row reads a TableLayout row as
 * space-joined cell texts, with row 0 as the header. monthAgo gives a date-time one month back in
 * the format the tests write into records' dates.
 */
package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTestBase {

    /** Opens the screen's Reports tab and taps its entry at position. */
    static void report(Activity from, int position) {
        ((TabHost) from.findViewById(R.id.tabHost)).setCurrentTab(1);
        ((ListView) from.findViewById(R.id.list_reports)).performItemClick(null, position, position);
    }

    /**
     * Unlike HistoryTest's helper of the same name, report returns nothing, so callers fetch the
     * started screen with next.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The cells of a report table's row, joined by spaces. */
    static String row(TableLayout table, int index) {
        // Each child of the row is cast to TextView, so a row holding any other view type throws
        // ClassCastException.
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            cells.append(i > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
        }
        return cells.toString();
    }

    static String monthAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        // It uses the same yyyy-MM-dd HH:mm:ss pattern as the dates set directly on records
        // elsewhere, so the result can be assigned to a record's date.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    @Test
    public void dailyReportOfTodayThenOfThePickedDate() throws Exception {
        Data.User dealer = server.db.user("dealer1");
        // Of four charges, two count for today: one is left out by status 0, and one is dated
        // 2024-01-05 for the picked-date report.
        server.db.charge(dealer, 8, "01711111111", 100, 97.5, "1");
        server.db.charge(dealer, 4, "5550001", 200, 202, "1");
        server.db.charge(dealer, 8, "01711111111", 70, 68.25, "1").status = 0;
        server.db.charge(dealer, 8, "01711111111", 50, 48.75, "1").date = "2024-01-05 10:00:00";
        SecondActivity dashboard = login();
        report(dashboard, 4);
        ReportDailyActivity daily = next(dashboard, ReportDailyActivity.class);
        waitFor(() -> daily.profitText.length() > 0);
        assertEquals("Report of " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(daily, R.id.tv_header));
        assertEquals("Service Name Amount Cost", row(daily.totalsTable, 0));
        // Totals: 100 + 200 = 300 amount, 97.5 + 202 = 299.5 cost, and profit 300 − 299.5 = 0.50.
        assertEquals("Bill Pay 200.00 202.00", row(daily.totalsTable, 1));
        assertEquals("Flexiload 100.00 97.50", row(daily.totalsTable, 2));
        // The table has a header plus one row per service, so the status-0 charge adds no row.
        assertEquals(3, daily.totalsTable.getChildCount());
        assertEquals("Total Amount: 300.00", text(daily, R.id.tv_total_amount));
        assertEquals("Total Cost: 299.50", text(daily, R.id.tv_total_cost));
        assertEquals("Profit: 0.50", text(daily, R.id.tv_profit));

        // Focusing the date field opens the picker; month 0 is January.
        daily.dateInput.requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picked date reach the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-01-05", daily.dateInput.getText().toString());
        daily.findViewById(R.id.btn_generate).performClick();
        ReportDailyActivity picked = next(daily, ReportDailyActivity.class);
        waitFor(() -> picked.profitText.length() > 0);
        assertEquals("Flexiload 50.00 48.75", row(picked.totalsTable, 1));
        // Only that day's 50 charge counts: 50 − 48.75 = 1.25.
        assertEquals("Profit: 1.25", text(picked, R.id.tv_profit));
    }

    @Test
    public void lastMonthCountsOnlyLastMonthsRequestsReceiptsAndReturns() throws Exception {
        Data.User admin = server.db.user("admin"), dealer = server.db.user("dealer1");
        // Only records dated a month back count: the 100 charge, the 1000 received and the 300
        // returned to admin. Today's 10 charge and the 200 sent to retail1 are left out.
        server.db.charge(dealer, 8, "01711111111", 100, 97.5, "1").date = monthAgo();
        server.db.charge(dealer, 8, "01711111111", 10, 9.75, "1");
        server.db.transfer(admin, dealer, 1000, 1, "").date = monthAgo();
        server.db.transfer(dealer, admin, 300, 2, "").date = monthAgo();
        server.db.transfer(dealer, server.db.user("retail1"), 200, 1, "").date = monthAgo();
        SecondActivity dashboard = login();
        report(dashboard, 5);
        ReportLastMonthActivity month = next(dashboard, ReportLastMonthActivity.class);
        waitFor(() -> month.currentBalanceText.length() > 0);
        assertEquals("Flexiload 100.00 97.50", row(month.totalsTable, 1));
        assertEquals(2, month.totalsTable.getChildCount());
        assertEquals("Total: 100.00", text(month, R.id.tv_total));
        assertEquals("Total Cost: 97.50", text(month, R.id.tv_totalCost));
        assertEquals("Total Receive: 1000.00", text(month, R.id.tv_totalReceive));
        assertEquals("Total Return: 300.00", text(month, R.id.tv_totalReturn));
        // Balance is 1000 − 300 − 97.5 = 602.50. Current balance counts every record whatever its
        // date: 5000 − 97.5 − 9.75 + 1000 − 300 − 200 = 5392.75.
        assertEquals("Balance: 602.50", text(month, R.id.tv_balance));
        assertEquals("Current Balance: 5392.75", text(month, R.id.tv_cBalance));
    }

    @Test
    public void resellerReportOfTheChosenSubResellerAndAStrangerRefused() throws Exception {
        Data.User retail = server.db.user("retail1");
        server.db.transfer(server.db.user("dealer1"), retail, 300, 1, "");
        server.db.charge(retail, 512, "0291234567", 100, 100, "1");
        SecondActivity dashboard = login();
        report(dashboard, 6);
        // Entry 6 first shows a dialog for choosing a sub-reseller, and the wait lasts until its
        // Report button exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_report) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_report).performClick();
        ReportResellerActivity reseller = next(dashboard, ReportResellerActivity.class);
        waitFor(() -> reseller.balanceText.length() > 0);
        assertEquals("Reseller: retail1(2)", text(reseller, R.id.tv_rsName));
        assertEquals("Landline 100.00 100.00", row(reseller.totalsTable, 1));
        assertEquals("Total Receive: 300.00", text(reseller, R.id.tv_totalReceive));
        // retail1 received 300 and spent 100, leaving a report balance of 200.
        assertEquals("Balance: 200.00", text(reseller, R.id.tv_balance));
        assertEquals("Current Balance: 700.00", text(reseller, R.id.tv_cBalance));

        // Asking for admin's report through the intent gets "Reseller Not Found." and leaves only
        // the header row.
        Intent intent = new Intent(dashboard, ReportResellerActivity.class)
                .putExtra("KEY_userKey", dashboard.getIntent().getStringExtra("KEY_userKey"))
                .putExtra("KEY_subUserName", "admin");
        ReportResellerActivity stranger = Robolectric.buildActivity(ReportResellerActivity.class, intent).setup().get();
        waitFor(() -> !stranger.progressDialog.isShowing());
        assertEquals("Reseller Not Found.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stranger.totalsTable.getChildCount());
    }

    @Test
    public void bankPaymentsListedWithStatusAndTappedRowDetailed() throws Exception {
        server.db.bankPayment(2, "City", 700, 0, "");
        server.db.bankPayment(3, "EBL", 900, 0, "");
        SecondActivity dashboard = login();
        report(dashboard, 7);
        ReportBankPaymentActivity bank = next(dashboard, ReportBankPaymentActivity.class);
        RecyclerView list = (RecyclerView) bank.findViewById(R.id.recycler_view_bank_pay);
        // Three rows are expected, with statuses read top to bottom as Pending, Cancel, Complete.
        waitFor(() -> list.getChildCount() == 3);
        String[] labels = {"Pending", "Cancel", "Complete"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_status)).getText().toString());
        }
        tap(list, 0);
        // The tapped first row's details open as an AlertDialog titled with the bank name and
        // listing amount and status.
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("City", shadowOf(details).getTitle().toString());
        String message = shadowOf(details).getMessage().toString();
        assertTrue(message, message.contains("Amount: 700.00") && message.contains("Status: Pending"));
    }

    @Test
    public void bankPaymentOfAnotherStatusShowsNoLabelInARecycledRow() {
        server.db.bankPayment(2, "Held", 100, 1, "");
        for (int i = 0; i < 40; i++) server.db.bankPayment(2, "City", 700, 0, "");
        SecondActivity dashboard = login();
        report(dashboard, 7);
        ReportBankPaymentActivity bank = next(dashboard, ReportBankPaymentActivity.class);
        RecyclerView list = (RecyclerView) bank.findViewById(R.id.recycler_view_bank_pay);
        // 43 items are expected, 41 of them added here.
        waitFor(() -> bank.items.size() == 43);
        // scrolled as a finger would, so rows that leave the screen are reused for the new ones
        while (list.findViewHolderForAdapterPosition(40) == null) list.scrollBy(0, 100);
        // The row at position 40 is expected to show an empty status label even though its view
        // was reused from a row that had one, so binding has to clear it.
        assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(40).itemView.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void totalReportOfTheUserAndAFailedRequestSaid() throws Exception {
        server.db.charge(server.db.user("dealer1"), 8, "01711111111", 100, 97.5, "1");
        SecondActivity dashboard = login();
        report(dashboard, 8);
        ReportTotalActivity total = next(dashboard, ReportTotalActivity.class);
        waitFor(() -> total.currentBalanceText.length() > 0);
        assertEquals("Reseller: dealer1", text(total, R.id.tv_rsName));
        assertEquals("Flexiload 100.00 97.50", row(total.totalsTable, 1));
        // 5000 less 97.5 is 4902.50.
        assertEquals("Current Balance: 4902.50", text(total, R.id.tv_cBalance));

        // The rebuilt screen reads the stored server address from MyPref, and here the test
        // expects that address to refuse connections. commit writes synchronously, so the value is
        // in place before the screen is built.
        total.getSharedPreferences("MyPref", 0).edit().putString("KEY_url", "http://localhost:1").commit();
        ReportTotalActivity failed = Robolectric.buildActivity(ReportTotalActivity.class, total.getIntent()).setup().get();
        waitFor(() -> !failed.progressDialog.isShowing());
        // The toast shows the Volley error's text, which starts with its class name.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
    }
}
