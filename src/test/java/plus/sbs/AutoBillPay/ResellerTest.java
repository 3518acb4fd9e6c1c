/*
 * Robolectric tests that drive the reseller screens end to end and check both the UI and the test
 * server's data in server.db. Small helpers chain together: menu logs in and opens a dashboard
 * grid entry, list waits for the resellers list to reach an expected size, and pick taps the first
 * row and chooses an entry from its options dialog. The tests then type into forms and press
 * buttons found by label. Assertions cover field errors, toasts, the next screen opened, and
 * balances, rates and permissions stored on the server.
 */
package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResellerTest extends AppTestBase {

    /** Opens the dashboard menu grid's entry (0 "Add Reseller", 2 "Resellers"). */
    static <T extends Activity> T menu(int position, Class<T> screen) {
        // Each call starts from a fresh login, so every screen a test opens sits on top of its own
        // dashboard.
        SecondActivity dashboard = login();
        GridView grid = (GridView) dashboard.findViewById(R.id.gridView1);
        // The grid must already have laid out at least position + 1 children, or getChildAt
        // returns null and the click has no view.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return next(dashboard, screen);
    }

    static ResellersActivity list(int size) {
        ResellersActivity list = menu(2, ResellersActivity.class);
        // Waiting on the exact count, not on non-empty, makes sure the load has finished. Seeded
        // data alone gives one reseller, which is why the other tests call list(1).
        waitFor(() -> list.resellers.size() == size);
        return list;
    }

    /** Taps the list's first reseller and picks the menu item. */
    static <T extends Activity> T pick(ResellersActivity list, int item, Class<T> screen) {
        tap((RecyclerView) list.findViewById(R.id.recycler_view__resellers), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return next(list, screen);
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals label exactly.
     * performClick reports true only when a click listener ran, so a matching button with no
     * listener does not end the search.
     */
    static boolean press(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (press(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }

    static void press(Activity activity, String label) {
        // Asserting here makes a missing or unwired button fail the test instead of silently doing
        // nothing.
        assertTrue(press(activity.getWindow().getDecorView(), label));
    }

    static String error(Activity activity, int layout) {
        // String.valueOf turns a null error into "null", so a missing error still fails the
        // equality check with readable output.
        return String.valueOf(((TextInputLayout) activity.findViewById(layout)).getError());
    }

    @Test
    public void listPagesRefreshesAndOffersTheMenus() {
        // All 25 users get parentId 2 so they join the one seeded reseller. That gives 26 in
        // total, of which the first load shows 20.
        for (int i = 0; i < 25; i++) {
            Data.User u = new Data.User();
            u.id = server.db.nextId();
            u.username = "shop" + i;
            u.fullName = "Shop " + i;
            u.parentId = 2;
            server.db.users.add(u);
        }
        ResellersActivity list = list(20);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view__resellers);
        // The first row's second line joins the full name and the balance, formatted to two
        // decimals.
        assertEquals("Retail One  Balance: 500.00", ((TextView) rows.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        tap(rows, 0);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Option index 3 is History; pick uses the same indices: 0 edit, 1 rates, 2 payment, 3
        // history.
        assertEquals("History", options.getListView().getAdapter().getItem(3).toString());
        options.dismiss();
        // Scrolling to the last row of the first page loads the rest: 20 + 6 = 26.
        rows.scrollToPosition(19);
        waitFor(() -> list.resellers.size() == 26);
        // A refresh drops what was paged in and reloads only the first 20.
        list.onRefresh();
        waitFor(() -> list.resellers.size() == 20);
        list.findViewById(R.id.btn_add_reseller).performClick();
        next(list, ResellerAddActivity.class);
    }

    @Test
    public void addValidatesThenCreatesAListedReseller() {
        ResellerAddActivity add = menu(0, ResellerAddActivity.class);
        // The PIN minimum arrives after the screen opens, so the PIN check below only reads 4 once
        // this wait has passed.
        waitFor(() -> add.minPinLength == 4);
        ViewGroup boxes = (ViewGroup) add.findViewById(R.id.checkbox_container);
        // Unchecking every box makes the permission check the first one to fail.
        for (int i = 0; i < boxes.getChildCount(); i++) ((CheckBox) boxes.getChildAt(i)).setChecked(false);
        press(add, "Add Reseller");
        assertEquals("Please Select Permission.", ShadowToast.getTextOfLatestToast().trim());
        ((CheckBox) boxes.getChildAt(2)).setChecked(true);
        // Each press reports only the first invalid field, in the order user, password, PIN, so
        // each step fixes one field and exposes the next.
        type(add, R.id.input_user, "abc");
        press(add, "Add Reseller");
        assertEquals("Minimum Length 5 character.", error(add, R.id.input_layout_user));
        type(add, R.id.input_user, "retail1");
        type(add, R.id.input_pass, "abc");
        press(add, "Add Reseller");
        assertEquals("Minimum Length 5 character.", error(add, R.id.input_layout_pass));
        type(add, R.id.input_pass, "secret");
        type(add, R.id.input_pin, "123");
        press(add, "Add Reseller");
        assertEquals("Minimum Length 4 character.", error(add, R.id.input_layout_pin));
        type(add, R.id.input_pin, "4321");
        type(add, R.id.input_balance, "100");
        press(add, "Add Reseller");
        // retail1 passes local checks but is the seeded reseller's name, so the rejection comes
        // back from the server as a toast.
        waitFor(() -> "User Name Already Taken.".equals(ShadowToast.getTextOfLatestToast()));
        press(add, "Personal Info");
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) info.findViewById(R.id.et_name)).setText("New Shop");
        // The full name is entered only through this dialog and saved as fullName "New Shop".
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !info.isShowing());
        type(add, R.id.input_user, "newshop");
        press(add, "Add Reseller");
        ResellersActivity list = next(add, ResellersActivity.class);
        // A successful add opens the list, which then holds the seeded reseller plus the new one.
        waitFor(() -> list.resellers.size() == 2);
        assertEquals("newshop", list.resellers.get(1).getUsername());
        Data.User u = server.db.user("newshop");
        // The opening balance of 100 is taken from the parent, id 2, which ends at 4900.
        assertEquals("New Shop|4321|4|100.0|4900.0", u.fullName + "|" + u.pin + "|" + u.permissions + "|" + u.balance + "|" + server.db.user(2).balance);
        // The new reseller should receive as many rate rows as its parent, id 2, holds.
        assertEquals(server.db.rates.stream().filter(r -> r.userId == 2).count(), server.db.rates.stream().filter(r -> r.userId == u.id).count());
    }

    @Test
    public void editFillsTheFormAndSavesChanges() {
        ResellerEditActivity edit = pick(list(1), 0, ResellerEditActivity.class);
        // The permission boxes exist only after the reseller's data has loaded, so the checks
        // below wait for them.
        waitFor(() -> edit.permissionBoxes != null);
        assertEquals("retail1|Retail One|retail1@example.com", edit.rsUsernameView.getText() + "|" + edit.nameInput.getText() + "|" + edit.emailInput.getText());
        assertTrue(edit.permissionBoxes[0].isChecked());
        edit.permissionBoxes[0].setChecked(false);
        type(edit, R.id.et_name, "Retail Renamed");
        // A two-digit PIN is below the minimum of 4, so Save stops with a PIN error and sends
        // nothing.
        type(edit, R.id.input_pin, "98");
        press(edit, "Save");
        assertEquals("Minimum Length 4 character.", error(edit, R.id.input_layout_pin));
        type(edit, R.id.input_pin, "9876");
        press(edit, "Save");
        Data.User u = server.db.user(3);
        // u is the server's own object, so its fields are read only after the screen finishes
        // saving. The password stays 123456 because the edit form never sets it.
        waitFor(edit::isFinishing);
        assertEquals("Retail Renamed|9876|123456|1022", u.fullName + "|" + u.pin + "|" + u.password + "|" + u.permissions);
    }

    @Test
    public void formsWithoutPermissionsAskForOne() {
        ResellersActivity list = list(1);
        // With no active network, the screens opened next have no permissions from the server to
        // show.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        press(pick(list, 0, ResellerEditActivity.class), "Save");
        assertEquals("Please Select Permission. ", ShadowToast.getTextOfLatestToast());
        // Emptying the local permissions table means the add screen has no boxes to offer either.
        new DatabaseHelper(list).getWritableDatabase().delete("permissions", null, null);
        list.findViewById(R.id.btn_add_reseller).performClick();
        press(next(list, ResellerAddActivity.class), "Add Reseller");
        assertEquals("Please Select Permission. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogChecksFieldsSavesAndSyncs() throws Exception {
        ResellerRateEditActivity rates = pick(list(1), 1, ResellerRateEditActivity.class);
        waitFor(() -> rates.tariffTable != null);
        TableRow row = (TableRow) rates.tariffTable.getChildAt(1);
        row.performClick();
        // Clearing the field shows the error at once, without pressing OK.
        rates.rateInput.setText("");
        assertEquals("Enter Rate", String.valueOf(rates.rateLayout.getError()));
        rates.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK with an empty rate leaves the dialog open.
        assertTrue(rates.dialog.isShowing());
        rates.rateInput.setText("1.5");
        rates.commissionInput.setText("3");
        rates.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A valid save restarts the rate screen, so the next steps use the reloaded activity.
        ResellerRateEditActivity reloaded = next(rates, ResellerRateEditActivity.class);
        int id = ((JSONObject) row.getTag()).getInt("id");
        Data.Rate rate = server.db.rates.stream().filter(r -> r.id == id).findFirst().get();
        // The commission entered as 3 is stored in the rate's discount field.
        assertEquals("1.5|3.0", rate.rate + "|" + rate.discount);
        // The parent's charge is changed on the server only, so the sync is what must carry it
        // down.
        server.db.rates.stream().filter(r -> r.userId == 2).forEach(r -> r.charge = 7);
        shadowOf(reloaded).clickMenuItem(R.id.action_sync);
        next(reloaded, ResellerRateEditActivity.class);
        // After the sync, every rate of reseller 3 has the parent's charge 7 and rate 1, including
        // the one just set to 1.5.
        assertTrue(server.db.rates.stream().filter(r -> r.userId == 3).allMatch(r -> r.charge == 7 && r.rate == 1));
    }

    @Test
    public void transferAndReturnChangeBothBalances() {
        ResellerPaymentActivity pay = pick(list(1), 2, ResellerPaymentActivity.class);
        press(pay, "Transfer");
        // This error sits on the EditText itself, not on a TextInputLayout, so the error helper is
        // not used.
        assertEquals("Enter Amount", String.valueOf(((EditText) pay.findViewById(R.id.input_amount)).getError()));
        type(pay, R.id.input_amount, "100");
        press(pay, "Transfer");
        // A transfer of 100 moves 500 to 600 for the reseller and 5000 to 4900 for the parent.
        waitFor(() -> server.db.user(3).balance == 600 && server.db.user(2).balance == 4900);
        type(pay, R.id.input_amount, "50");
        press(pay, "Return");
        // A return of 50 reverses direction: 600 − 50 = 550 and 4900 + 50 = 4950.
        waitFor(() -> server.db.user(3).balance == 550 && server.db.user(2).balance == 4950);
        type(pay, R.id.input_amount, "1000");
        press(pay, "Return");
        // Asking to return 1000 when the reseller holds 550 is refused by the server.
        waitFor(() -> "Insufficient Balance.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paymentHistoryFiltersAndShowsDetails() throws Exception {
        // Two movements are seeded directly: 100 to reseller 3 with type 1, and 30 back with type
        // 2.
        server.db.transfer(server.db.user(2), server.db.user(3), 100, 1, "");
        server.db.transfer(server.db.user(3), server.db.user(2), 30, 2, "");
        ResellerPaymentHistoryActivity history = pick(list(1), 3, ResellerPaymentHistoryActivity.class);
        waitFor(() -> history.items.size() == 2);
        // Row 1 is the 100 transfer; its detail shows the reseller's balance afterwards, 500 + 100
        // = 600.
        tap((RecyclerView) history.findViewById(R.id.recycler_view_reseller_payment), 1);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(info).getMessage().toString().contains("Amount: 100.00\nCharge: 0.00\nCommission: 0.00\nBalance: 600.00\nBy: dealer1\nType: Transfer"));
        // The returned button reopens the history filtered to returns, leaving only the 30.
        history.findViewById(R.id.fab_returned).performClick();
        ResellerPaymentHistoryActivity returned = next(history, ResellerPaymentHistoryActivity.class);
        waitFor(() -> returned.items.size() == 1);
        assertEquals("Returned 30.00", returned.items.get(0).getTopType() + " " + returned.items.get(0).getTopUp());
    }
}
