/*
 * Robolectric tests of the single-number recharge and pack screens, each opened from a logged-in
 * dashboard or built directly with KeyReporter.serviceIntent for a service id and name. fill types
 * a number and amount, presses continue and returns the new confirm dialog. It returns null when
 * validation or a missing rate stops the request, so tests tell the outcomes apart by whether a
 * dialog came back. Accepted requests are checked against the stub server's balance and stored
 * transactions, and refusals by the toast text.
 */
package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestBase {

    static <T extends android.app.Activity> T open(Class<T> screen, int serviceId, String name) {
        SecondActivity dashboard = login();
        // Building the screen from a service intent skips the dashboard tap; the dashboard's
        // session key goes with it.
        return Robolectric.buildActivity(screen, KeyReporter.serviceIntent(dashboard, dashboard.sessionKey, serviceId, name)).setup().get();
    }

    /** Types number and amount and presses continue; returns the dialog it opened, if any. */
    static Dialog fill(NewRequestFlActivity screen, String number, String amount) {
        // The latest dialog before typing is kept, so an unchanged latest dialog after the click
        // means none was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        type(screen, R.id.input_number, number);
        type(screen, R.id.input_amount, amount);
        screen.findViewById(R.id.btn_flexi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The comparison is by identity: getting the same Dialog object back means the press
        // opened nothing new.
        return dialog == before ? null : dialog;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String error(NewRequestFlActivity screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        // A missing error stays null, so callers can use assertNull on a field that has no error.
        return error == null ? null : error.toString();
    }

    static void waitForToast(String start) {
        // The match is by prefix, so only the start of a longer message needs to be given. null is
        // checked first because no toast may have been shown yet.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start));
    }

    static void tapWhenShown(RecyclerView list, int position) {
        waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null);
        tap(list, position);
    }

    @Test
    public void flexiloadTileRechargeIsAcceptedAndLowersBalance() {
        SecondActivity dashboard = login();
        // Tile 3 of the dashboard grid opens the flexiload screen.
        tapWhenShown((RecyclerView) dashboard.findViewById(R.id.recycler_view_dash), 3);
        NewRequestFlActivity screen = next(dashboard, NewRequestFlActivity.class);
        Dialog confirm = fill(screen, "01712345678", "100");
        // A 100 recharge costs 97.5, and 5000 less 97.5 leaves the 4902.5 checked below.
        assertEquals("97.5", text(confirm, R.id.text_cost));
        assertEquals("Prepaid", text(confirm, R.id.text_type));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitForToast("Request accepted");
        assertEquals(4902.5, server.db.user("dealer1").balance, 0.001);
        assertEquals("01712345678", server.db.txns.get(0).number);
        // After acceptance, a fresh flexiload screen starts with an empty number field.
        assertEquals("", ((TextView) next(screen, NewRequestFlActivity.class).findViewById(R.id.input_number)).getText().toString());
    }

    @Test
    public void packFlowFromOperatorToSubmittedPack() {
        NewRequestForPackActivity1 operators = open(NewRequestForPackActivity1.class, 8, "Package");
        tapWhenShown(operators.packRecycler, 0);
        NewRequestForPackActivity2 packs = next(operators, NewRequestForPackActivity2.class);
        assertEquals("GP", packs.operatorName);
        tapWhenShown(packs.amountRecyclerView, 0);
        AlertDialog numberDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The pack number dialog takes this ten-digit number, which the flexiload form refuses.
        packs.numberEditText.setText("0171234567");
        numberDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("GP", text(confirm, R.id.text_operator));
        // The pack costs 98.0, so the balance falls from 5000 to 4902.
        assertEquals("98.0", text(confirm, R.id.text_cost));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitForToast("Request accepted");
        assertEquals(4902, server.db.user("dealer1").balance, 0.001);
        assertEquals("1GB 7 Days", server.db.txns.get(0).extra.optString("pack"));
    }

    @Test
    public void bkashFrom5000AsksPinAndNid() {
        server.db.user("dealer1").balance = 10000;
        NewRequestFlActivity screen = open(NewRequestFlActivity.class, 32, "bKash");
        Dialog confirm = fill(screen, "01712345678", "5000");
        // At 5000 the confirm button reads Next and leads to a PIN dialog with the NID row shown
        // and the sender row hidden.
        assertEquals("Next", text(confirm, R.id.btn_confirm));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, pin.findViewById(R.id.ll_v_id).getVisibility());
        assertEquals(View.GONE, pin.findViewById(R.id.ll_sender_name).getVisibility());
        ((TextView) pin.findViewById(R.id.et_pinRequired)).setText("1234");
        ((TextView) pin.findViewById(R.id.et_NID)).setText("1990123456789");
        pin.findViewById(R.id.btn_confirm).performClick();
        waitForToast("Request accepted");
        // 10000 less 4925 means 5075 was charged for the 5000 transfer.
        assertEquals(4925, server.db.user("dealer1").balance, 0.001);
    }

    @Test
    public void numberAndAmountRules() {
        NewRequestFlActivity flexi = open(NewRequestFlActivity.class, 8, "Flexiload");
        String badNumber = flexi.getString(R.string.err_msg_number);
        // Ten digits is refused for flexiload; the error text comes from the err_msg_number string
        // resource.
        assertNull(fill(flexi, "0171234567", "100"));
        assertEquals(badNumber, error(flexi, R.id.input_layout_number));
        assertNull(fill(flexi, "01712345678", "5"));
        assertEquals("Minimum Amount 10", error(flexi, R.id.input_layout_amount));
        assertNull(fill(flexi, "01712345678", "1001"));
        assertEquals("Maximum Amount 1000", error(flexi, R.id.input_layout_amount));
        NewRequestFlActivity rocket = Robolectric.buildActivity(NewRequestFlActivity.class,
                KeyReporter.serviceIntent(flexi, flexi.userKey, 64, "Rocket")).setup().get();
        // Rocket (service 64) accepts a twelve-digit number.
        assertTrue(fill(rocket, "017123456789", "100") != null);
        NewRequestFlActivity landline = Robolectric.buildActivity(NewRequestFlActivity.class,
                KeyReporter.serviceIntent(flexi, flexi.userKey, 512, "Landline")).setup().get();
        // For Landline (service 512), "02-912345" is refused and "02-9123456", one digit longer,
        // is accepted.
        assertNull(fill(landline, "02-912345", "100"));
        assertEquals(badNumber, error(landline, R.id.input_layout_number));
        assertTrue(fill(landline, "02-9123456", "100") != null);
    }

    @Test
    public void longestPrefixPricesAndMissingRateOrPrefixIsSaid() {
        // Adding a rate and removing service 8's type-2 rates sets up the three cases below: no
        // rate, a prefix rate, and no prefix.
        server.db.rate(2, 8, 1, "0171", 5, 0);
        server.db.rates.removeIf(r -> r.serviceId == 8 && r.type == 2);
        NewRequestFlActivity screen = open(NewRequestFlActivity.class, 8, "Flexiload");
        // A number starting 011 has no rate, so a toast says so and no dialog opens.
        assertNull(fill(screen, "01112345678", "100"));
        assertEquals("Rate Not Available.", ShadowToast.getTextOfLatestToast());
        // 95.0, rather than the 97.5 seen elsewhere, shows that the rate for prefix 0171 prices
        // 01712345678.
        assertEquals("95.0", text(fill(screen, "01712345678", "100"), R.id.text_cost));
        // a later number without a prefix is not priced by the earlier one's
        assertNull(fill(screen, "01112345678", "100"));
        assertEquals("Rate Not Available.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.radio2).performClick();
        // With radio2 chosen, the same number finds no prefix and gets a different toast.
        assertNull(fill(screen, "01712345678", "100"));
        assertEquals("Prefix Not Available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedRequestShowsServerMessageAndKeepsForm() {
        NewRequestFlActivity screen = open(NewRequestFlActivity.class, 8, "Flexiload");
        // The balance is set to 50 after the screen opens, so the server refuses the 97.5 charge.
        server.db.user("dealer1").balance = 50;
        fill(screen, "01712345678", "100").findViewById(R.id.btn_confirm).performClick();
        waitForToast("Insufficient Balance.");
        // The form is kept: no new screen starts, the number stays in its field and the balance is
        // unchanged.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("01712345678", ((TextView) screen.findViewById(R.id.input_number)).getText().toString());
        assertEquals(50, server.db.user("dealer1").balance, 0.001);
    }
}
