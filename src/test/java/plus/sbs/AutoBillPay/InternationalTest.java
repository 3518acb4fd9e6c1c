/*
 * Robolectric tests of the Global Topup flow: country list, operator list, amount list, a number
 * form whose Next leads to a confirm dialog, and a PIN dialog when the service asks for one.
 * tapShown waits until a list row is laid out before tapping it. fill types into the amount
 * screen's form dialog and presses Next. airtel opens the amount screen directly with the extras
 * an operator tap would carry. The tests cover a full top-up, the form's checks and a refusal by
 * the server.
 */
package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class InternationalTest extends AppTestBase {

    static void tapShown(RecyclerView list, int position) {
        // Both checks are needed: a list without a layout manager yet would throw on
        // findViewByPosition, and a row that is not laid out cannot be tapped.
        waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null);
        tap(list, position);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Fills the number form of the tapped amount and presses its Next. */
    static void fill(NewRequestInterFlActivity3 screen, String number, String amount) {
        // The fields belong to the screen but Next lives in alertDialog, so an amount tap must
        // already have opened that form.
        screen.numberField.setText(number);
        screen.amountField.setText(amount);
        screen.alertDialog.findViewById(R.id.btn_next).performClick();
    }

    /** India's Airtel amounts, opened with the extras the operator tap puts. */
    static NewRequestInterFlActivity3 airtel() {
        SecondActivity home = login();
        Intent intent = new Intent(home, NewRequestInterFlActivity3.class)
                .putExtra("KEY_userKey", home.getIntent().getStringExtra("KEY_userKey"))
                .putExtra("KEY_serviceId", 16).putExtra("KEY_serviceName", "Global Topup")
                .putExtra("KEY_countryId", "1").putExtra("KEY_countryName", "India")
                .putExtra("KEY_operatorCode", "IN-AT").putExtra("KEY_operatorName", "Airtel").putExtra("KEY_pId", "101");
        // setup() takes the screen through create, start and resume, as opening it normally would.
        return Robolectric.buildActivity(NewRequestInterFlActivity3.class, intent).setup().get();
    }

    @Test
    public void globalTopupFromTheDashboardLowersTheBalance() throws Exception {
        // pin = 1 on service 16 makes the top-up ask for a PIN after the confirm dialog.
        server.db.service(16).pin = 1;
        SecondActivity home = login();
        // The Global Topup tile is found by its name in serviceNames rather than by a fixed index.
        tapShown((RecyclerView) home.findViewById(R.id.recycler_view_dash), Arrays.asList(home.serviceNames).indexOf("Global Topup"));
        NewRequestInterFlActivity1 countries = next(home, NewRequestInterFlActivity1.class);
        tapShown(countries.countryRecyclerView, 0);
        NewRequestInterFlActivity2 operators = next(countries, NewRequestInterFlActivity2.class);
        assertEquals("India", operators.countryName);
        tapShown(operators.optionRecyclerView, 0);
        NewRequestInterFlActivity3 amounts = next(operators, NewRequestInterFlActivity3.class);
        // Tapping amount 1 fills amountField, which is read back and submitted unchanged.
        tapShown(amounts.amountRecycler, 1);
        fill(amounts, "919876543210", amounts.amountField.getText().toString());

        Dialog confirm = ShadowDialog.getLatestDialog();
        // A 100 top-up costs 148.5 here; the confirm dialog shows country, operator, amount, type
        // and cost in that order.
        assertEquals("India Airtel 100 Prepaid 148.5", text(confirm, R.id.text_country) + " " + text(confirm, R.id.text_operator)
                + " " + text(confirm, R.id.text_amount) + " " + text(confirm, R.id.text_type) + " " + text(confirm, R.id.text_cost));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_pinRequired)).setText("1234");
        pin.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> !amounts.alertDialog.isShowing());
        // 5000 less the 148.5 cost leaves 4851.5.
        assertEquals(4851.5, server.db.user("dealer1").balance, 0.001);
        Data.Txn txn = server.db.txns.get(0);
        // The country and operator names travel with the request into the stored record's extra
        // fields.
        assertEquals("16 919876543210 India Airtel", txn.serviceId + " " + txn.number + " " + txn.extra.getString("country") + " " + txn.extra.getString("operator"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Top-up of 100.00 to 919876543210"));
    }

    @Test
    public void numberAndLimitsAreCheckedBeforeTheConfirm() {
        NewRequestInterFlActivity3 screen = airtel();
        tapShown(screen.amountRecycler, 0);
        Dialog form = screen.alertDialog;

        fill(screen, "12345678", "100");
        // Eight digits is under the nine-digit minimum.
        assertEquals("Minimum 9 digit", String.valueOf(screen.numberLayout.getError()));
        fill(screen, "919876543210", "9");
        // Amounts below 10 or above 1000 are refused, each with its own message on amountLayout.
        assertEquals("Minimum Amount 10", String.valueOf(screen.amountLayout.getError()));
        fill(screen, "919876543210", "1001");
        assertEquals("Maximum Amount 1000", String.valueOf(screen.amountLayout.getError()));
        // None of the three refusals opened a dialog, so the form is still the latest one.
        assertSame(form, ShadowDialog.getLatestDialog());

        // Spaces and a dash in the number are accepted, and 1000 is the top of the range. The cost
        // of 1485.0 is ten times the 148.5 of a 100 top-up.
        fill(screen, "91 98765-43210", "1000");
        assertNotSame(form, ShadowDialog.getLatestDialog());
        assertEquals("1485.0", text(ShadowDialog.getLatestDialog(), R.id.text_cost));
    }

    @Test
    public void aRefusedTopUpShowsTheServersMessageAndKeepsTheForm() {
        // A balance of 10 cannot cover the 148.5 cost.
        server.db.user("dealer1").balance = 10;
        NewRequestInterFlActivity3 screen = airtel();
        tapShown(screen.amountRecycler, 1);
        fill(screen, "919876543210", "100");
        // Here Confirm sends the request with no PIN dialog in between.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> "Insufficient Balance.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form stays open with the number kept, the balance is untouched and
        // no transaction is stored.
        assertTrue(screen.alertDialog.isShowing());
        assertEquals("919876543210", screen.numberField.getText().toString());
        assertEquals(10, server.db.user("dealer1").balance, 0.001);
        assertTrue(server.db.txns.isEmpty());
    }
}
