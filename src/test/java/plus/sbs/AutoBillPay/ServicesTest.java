/*
 * Robolectric tests for the three dashboard services: sending an SMS, buying a prepaid card and
 * paying a bill. open logs in and taps a tile in the dashboard's RecyclerView. Each test fills the
 * form, submits, and checks field errors, toasts, the dialogs that follow and the transaction the
 * test server records in server.db.txns. Card and bill flows wait for their spinners to load
 * before choosing from them.
 */
package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTestBase {

    /** Logs in and taps the dashboard tile at position (0 SMS, 1 prepaid card, 2 bill pay). */
    static <T extends Activity> T open(int position, Class<T> screen) {
        SecondActivity dashboard = login();
        tap((RecyclerView) dashboard.findViewById(R.id.recycler_view_dash), position);
        return next(dashboard, screen);
    }

    static CharSequence error(Activity activity, int layout) {
        // Unlike ResellerTest's helper, this returns the raw value, so a cleared error can be
        // checked with assertNull.
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    static int count(Spinner spinner) {
        // A spinner has no adapter until its data arrives, so this reports 0 rather than failing
        // while the tests wait.
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }

    @Test
    public void smsIsSentRecordedAndTheScreenRestartsEmpty() {
        NewRequestSmsActivity sms = open(0, NewRequestSmsActivity.class);
        type(sms, R.id.input_sender_name, "Shop-Name1");
        type(sms, R.id.input_sender_number, "01912345678");
        type(sms, R.id.input_sms, "Hello");
        sms.findViewById(R.id.btn_submitSms).performClick();
        // A successful send restarts the SMS screen, and the new instance starts with an empty
        // message.
        NewRequestSmsActivity again = next(sms, NewRequestSmsActivity.class);
        assertEquals("SMS Sent Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) again.findViewById(R.id.input_sms)).getText().toString());
        // The recorded transaction keeps the number in its own field and the sender and message in
        // extra.
        Data.Txn txn = server.db.txns.get(0);
        assertEquals("01912345678", txn.number);
        assertEquals("Shop-Name1", txn.extra.optString("sender"));
        assertEquals("Hello", txn.extra.optString("message"));
    }

    @Test
    public void badSenderNameOrNumberSendsNothing() {
        NewRequestSmsActivity sms = open(0, NewRequestSmsActivity.class);
        // "My Shop" is refused while "Shop" and "Shop-Name1" pass.
        type(sms, R.id.input_sender_name, "My Shop");
        type(sms, R.id.input_sender_number, "01912345678");
        type(sms, R.id.input_sms, "Hello");
        sms.findViewById(R.id.btn_submitSms).performClick();
        assertEquals("Enter valid Sender Name", error(sms, R.id.input_layout_sender_name));
        type(sms, R.id.input_sender_name, "Shop");
        type(sms, R.id.input_sender_number, "01212345678");
        sms.findViewById(R.id.btn_submitSms).performClick();
        // Fixing the name clears its error, so the only error left is the number's.
        assertNull(error(sms, R.id.input_layout_sender_name));
        assertEquals("Enter valid Mobile Number", error(sms, R.id.input_layout_sender_number));
        // Validation stops before any request, so no progress dialog shows and no transaction is
        // recorded.
        assertTrue(!sms.progressDialog.isShowing() && server.db.txns.isEmpty());
    }

    @Test
    public void cardBoughtWithDoneKeyIsRenderedAndPrinted() {
        NewRequestCardActivity card = open(1, NewRequestCardActivity.class);
        waitFor(() -> count(card.operatorSpinner) == 4);
        // With no operator chosen, submitting only shows a toast.
        card.submitBuyCard(null);
        assertEquals("Please Select Operator.", ShadowToast.getTextOfLatestToast());
        // As a finger would: the spinner reports the choice once, when laid out (Robolectric's
        // setSelection(int) also reports it at once, which would load the amounts twice).
        card.operatorSpinner.setSelection(1, false);
        waitFor(() -> count(card.amountSpinner) == 3);
        card.amountSpinner.setSelection(1);
        // Choosing the second amount sets card.amount to "100".
        waitFor(() -> "100".equals(card.amount));
        card.submitBuyCard(null);
        // OK with an empty PIN sets the error and leaves the dialog open.
        card.pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Enter PIN", ((TextInputLayout) card.pinDialog.findViewById(R.id.input_layout_pin)).getError());
        assertTrue(card.pinDialog.isShowing());
        card.pinInput.setText("1234");
        // The Done key on the PIN field submits just as OK would.
        card.pinInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The receipt WebView exists only after the purchase succeeds.
        waitFor(() -> card.receiptWebView != null);
        Data.Txn txn = server.db.txns.get(0);
        String page = shadowOf(card.receiptWebView).getLastLoadDataWithBaseURL().data;
        // The receipt must show the same serial and PIN that the server stored with the
        // transaction.
        assertTrue(page + txn.extra, page.contains("Operator: Teletalk") && page.contains("Amount: 100.00")
                && page.contains("Serial: " + txn.extra.optString("serial")) && page.contains("PIN: " + txn.extra.optString("pin")));
        assertEquals(4901.0, server.db.user("dealer1").balance, 0.001);
        // the page, once loaded, goes to PrintManager, which logs that this host has no print feature
        shadowOf(card.receiptWebView).getWebViewClient().onPageFinished(card.receiptWebView, null);
        assertEquals(1, ShadowLog.getLogsForTag("PrintManager").size());
    }

    @Test
    public void billPayWithoutProvidersAsksForOne() {
        SecondActivity dashboard = login();
        // With no active network the provider list never loads, so submitting can only ask for a
        // provider.
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap((RecyclerView) dashboard.findViewById(R.id.recycler_view_dash), 2);
        NewRequestBillPayActivity bill = next(dashboard, NewRequestBillPayActivity.class);
        bill.submitBillPay(null);
        assertEquals("Please Select Provider.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billIsValidatedConfirmedAndPaidWithPin() {
        NewRequestBillPayActivity bill = open(2, NewRequestBillPayActivity.class);
        // providerId "0" means no provider is chosen yet, which is why the submit just after still
        // asks for one.
        waitFor(() -> count(bill.providerSpinner) == 5 && "0".equals(bill.providerId));
        bill.submitBillPay(null);
        assertEquals("Please Select Provider.", ShadowToast.getTextOfLatestToast());
        bill.providerSpinner.setSelection(2);
        waitFor(() -> "DPDC".equals(bill.providerName));
        int[] layouts = {R.id.input_layout_acc_no, R.id.input_layout_acc_name, R.id.input_layout_area_name, R.id.input_layout_amount};
        int[] inputs = {R.id.input_acc_no, R.id.input_acc_name, R.id.input_area_name, R.id.input_amount};
        String[] errors = {"Enter Account Number/ID", "Enter Account Name", "Enter Area Name", "Enter Amount"};
        String[] values = {"556677", "Karim", "Mirpur", "500"};
        // Each submit reports the first empty field in the order account number, name, area,
        // amount. The loop checks that error and fills that field before the next submit.
        for (int i = 0; i < 4; i++) {
            bill.submitBillPay(null);
            assertEquals(errors[i], error(bill, layouts[i]));
            type(bill, inputs[i], values[i]);
        }
        ((EditText) bill.findViewById(R.id.input_amount)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("DPDC", ((TextView) confirm.findViewById(R.id.text_provider)).getText().toString());
        Button next = (Button) confirm.findViewById(R.id.btn_confirm);
        assertEquals("Next", next.getText().toString());
        next.performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_pinRequired)).setText("1234");
        pin.findViewById(R.id.btn_confirm).performClick();
        // Payment with the PIN restarts the bill screen.
        next(bill, NewRequestBillPayActivity.class);
        assertEquals("Bill Payment Successful.", ShadowToast.getTextOfLatestToast());
        // A 500 bill debits 505 from the dealer's 5000.
        assertEquals(5000 - 505.0, server.db.user("dealer1").balance, 0.001);
        Data.Txn txn = server.db.txns.get(0);
        assertEquals("556677", txn.number);
        assertEquals("DPDC", txn.extra.optString("provider"));
    }
}
