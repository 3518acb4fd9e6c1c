/*
 * Drives each menu screen reached from the dashboard against the stub server, which AppTestBase
 * resets before every test. The tests check both the rows on screen and the records the server
 * stores. Helpers open a screen by clicking its menu item and following the started intent, read a
 * list row as "title | detail", and wait for a request to finish by watching the progress dialog.
 * Tests that cross screens follow each started intent with next, so every new screen gets the
 * extras the previous one put on its intent.
 */
package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu screens, opened from the dashboard's menu as a user does.
 */
public class AccountTest extends AppTestBase {

    /**
     * Clicks the item on the dashboard's options menu, then waits for the started intent; next
     * throws if that intent names any class other than screen.
     */
    static <T extends Activity> T menu(SecondActivity second, int item, Class<T> screen) {
        shadowOf(second).clickMenuItem(item);
        return next(second, screen);
    }

    /** What the list shows at position: title | detail. */
    static String row(MenuActivity screen, int position) {
        // Scrolling first makes the RecyclerView lay out the row. findViewByPosition returns null
        // for rows that are not laid out, so the wait polls until layout has happened.
        screen.rowList.scrollToPosition(position);
        waitFor(() -> screen.rowList.getLayoutManager().findViewByPosition(position) != null);
        View view = screen.rowList.getLayoutManager().findViewByPosition(position);
        return ((TextView) view.findViewById(android.R.id.text1)).getText() + " | " + ((TextView) view.findViewById(android.R.id.text2)).getText();
    }

    static void press(Activity screen, int button) {
        screen.findViewById(button).performClick();
    }

    /**
     * Judges a request done by its progress dialog being closed, so it returns at once if no
     * dialog was showing.
     */
    static void answered(MenuActivity screen) {
        waitFor(() -> !screen.progressDialog.isShowing());
    }

    /** Sends a complaint from an empty list; returns the screen listing it. */
    static ComplainActivity newComplaint() {
        // The empty-list check makes row 0 of the returned screen the new complaint.
        ComplainActivity screen = menu(login(), R.id.action_complain, ComplainActivity.class);
        answered(screen);
        assertEquals(0, screen.rowList.getAdapter().getItemCount());
        type(screen, R.id.et_subject, "Recharge failed");
        press(screen, R.id.btn_complain);
        // An empty message is refused on the device: the field gets an error and no request
        // starts, so the progress dialog stays hidden.
        assertEquals("Write your complain", ((EditText) screen.findViewById(R.id.et_message)).getError());
        assertFalse(screen.progressDialog.isShowing());
        type(screen, R.id.et_message, "01711000000 got nothing");
        press(screen, R.id.btn_complain);
        // The list reloads from the server after the submit, so one row means the complaint was
        // stored.
        waitFor(() -> screen.rows.size() == 1);
        return screen;
    }

    @Test
    public void complaintsAreListedAndANewOneIsSent() {
        ComplainActivity screen = newComplaint();
        assertEquals("Complain submitted.", ShadowToast.getTextOfLatestToast());
        assertTrue(row(screen, 0).startsWith("Recharge failed | "));
        // A successful submit empties the subject field.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_subject)).getText().toString());
        // A second instance built from the same intent loads the complaint again from the server,
        // with its stored status as the detail.
        ComplainActivity again = Robolectric.buildActivity(ComplainActivity.class, screen.getIntent()).setup().get();
        waitFor(() -> again.rows.size() == 1);
        assertTrue(row(again, 0).endsWith("Open"));
    }

    @Test
    public void aComplaintsChatLoadsAndSendsMessages() {
        ComplainActivity complain = newComplaint();
        // The tap opens the chat with the session key and the complaint's id as extras, as the two
        // asserts below check.
        tap(complain.rowList, 0);
        ChatActivity chat = next(complain, ChatActivity.class);
        assertEquals(complain.userKey, chat.userKey);
        assertEquals(complain.complainIds.get(0), chat.complainId);
        waitFor(() -> chat.rows.size() == 1);
        // The title begins with the sender's name and two spaces, and the detail is the
        // complaint's own message.
        assertTrue(row(chat, 0).startsWith("dealer1  "));
        assertTrue(row(chat, 0).endsWith(" | 01711000000 got nothing"));

        // An empty send is refused on the device with a field error.
        press(chat, R.id.btn_send);
        assertEquals("Write your message", ((EditText) chat.findViewById(R.id.et_message)).getError());
        type(chat, R.id.et_message, "Any news?");
        press(chat, R.id.btn_send);
        // Sending restarts the chat: the old instance finishes and the new one reloads two
        // messages, the new one last.
        ChatActivity reloaded = next(chat, ChatActivity.class);
        assertTrue(chat.isFinishing());
        waitFor(() -> reloaded.rows.size() == 2);
        assertTrue(row(reloaded, 1).endsWith(" | Any news?"));
    }

    @Test
    public void profileShowsTheUser() {
        ProfileActivity screen = menu(login(), R.id.action_profile, ProfileActivity.class);
        // Waits for all six rows, so the checks by position below see the full list.
        waitFor(() -> screen.rows.size() == 6);
        assertEquals("User Name | dealer1", row(screen, 0));
        assertEquals("Email | dealer1@example.com", row(screen, 3));
        assertEquals("Balance | 5000.00", row(screen, 4));
        assertEquals("Parent | admin", row(screen, 5));
    }

    @Test
    public void newPinAndPasswordAreCheckedThenAcceptedAtLogin() {
        SecondActivity second = login();
        PinActivity pin = menu(second, R.id.action_pin, PinActivity.class);
        type(pin, R.id.et_old, "1234");
        // typed key by key, letters are kept out as at login
        ((EditText) pin.findViewById(R.id.et_new)).getText().append("ab4321");
        // Only the digits are kept after the key-by-key append.
        assertEquals("4321", ((EditText) pin.findViewById(R.id.et_new)).getText().toString());
        type(pin, R.id.et_confirm, "4322");
        // A confirmation that differs from the new PIN is refused before any request, so the
        // progress dialog never shows.
        press(pin, R.id.btn_change);
        assertEquals("PIN does not match", ((EditText) pin.findViewById(R.id.et_confirm)).getError());
        assertFalse(pin.progressDialog.isShowing());
        type(pin, R.id.et_confirm, "4321");
        press(pin, R.id.btn_change);
        waitFor(pin::isFinishing);
        assertEquals("PIN changed.", ShadowToast.getTextOfLatestToast());

        // The same dashboard then opens the password screen, whose ePIN button is hidden, unlike
        // the one on the PIN screen.
        PasswordActivity password = menu(second, R.id.action_pass, PasswordActivity.class);
        assertEquals(View.GONE, password.findViewById(R.id.btn_epin).getVisibility());
        type(password, R.id.et_old, "wrong");
        type(password, R.id.et_new, "654321");
        type(password, R.id.et_confirm, "654321");
        press(password, R.id.btn_change);
        // A wrong old password does reach the server; the screen stays open and shows the server's
        // message.
        answered(password);
        assertEquals("Wrong old Password.", ShadowToast.getTextOfLatestToast());
        type(password, R.id.et_old, "123456");
        press(password, R.id.btn_change);
        waitFor(password::isFinishing);

        // Logging in with the new password and the new PIN shows both changes were stored; next
        // throws if the dashboard does not start.
        next(enterLogin("dealer1", "654321", "4321"), SecondActivity.class);
    }

    @Test
    public void ratesComeFromTheLocalDatabase() {
        // The row count must equal the local rates table, and row 0 shows the first rate with its
        // type, rate, discount and charge.
        RateActivity screen = menu(login(), R.id.action_rate, RateActivity.class);
        Cursor rates = new DatabaseHelper(screen).getAllRates();
        assertEquals(rates.getCount(), screen.rowList.getAdapter().getItemCount());
        assertEquals("SMS  (type 1) | Rate 1  Discount 1%  Charge 0%", row(screen, 0));
    }

    @Test
    public void accessLogsShowThisAccountsLogins() {
        // A log for another user id; the screen must still list only one row, the one for the
        // logged-in account.
        Data.AccessLog other = new Data.AccessLog();
        other.userId = 3;
        other.device = "other-device";
        other.date = Data.now();
        server.db.accessLogs.add(other);
        AccessLogsActivity screen = menu(login(), R.id.action_logs, AccessLogsActivity.class);
        waitFor(() -> screen.rows.size() == 1);
        // The row pairs the date of the first stored log with this device's id.
        assertEquals(server.db.accessLogs.get(0).date + " | " + screen.deviceId, row(screen, 0));
    }

    @Test
    public void codeAndPaymentRequest() {
        SecondActivity second = login();
        GetCodeActivity code = menu(second, R.id.action_code, GetCodeActivity.class);
        waitFor(() -> code.rows.size() == 2);
        // Matched by pattern, since the server makes the six-digit code.
        assertTrue(row(code, 0).matches("Your Code \\| \\d{6}"));

        AccountInfoActivity info = menu(second, R.id.action_pay_req, AccountInfoActivity.class);
        waitFor(() -> info.rows.size() == 2);
        assertEquals("DBBL | 1051100012345  Demo Recharge", row(info, 0));
        press(info, R.id.btn_pay_request);
        assertEquals("Enter Amount", ((EditText) info.findViewById(R.id.et_amount)).getError());
        type(info, R.id.et_amount, "1500");
        type(info, R.id.et_note, "Deposit at branch");
        // Counting before the submit shows that the request added exactly one payment.
        int before = server.db.bankPayments.size();
        press(info, R.id.btn_pay_request);
        answered(info);
        assertEquals("Payment request sent.", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.db.bankPayments.size());
        // The fields are joined so one assert checks the short name, the amount printed as a
        // double, status 0, user id 2 and the note.
        Data.BankPayment payment = server.db.bankPayments.get(0);
        assertEquals("DBBL 1500.0 0 2 Deposit at branch", payment.shortName + " " + payment.amount + " "
                + payment.status + " " + payment.userId + " " + payment.reasonReview);
    }

    @Test
    public void ePinSendsANewPinAndEndsTheSession() {
        PinActivity pin = menu(login(), R.id.action_pin, PinActivity.class);
        press(pin, R.id.btn_epin);
        EPinActivity ePin = next(pin, EPinActivity.class);
        type(ePin, R.id.et_password, "wrong");
        press(ePin, R.id.btn_get_epin);
        answered(ePin);
        assertEquals("Wrong Password.", ShadowToast.getTextOfLatestToast());
        type(ePin, R.id.et_password, "123456");
        press(ePin, R.id.btn_get_epin);
        // A correct password ends the session: the app opens FakeActivity on a cleared task.
        assertCleared(next(ePin, FakeActivity.class));
        assertEquals("A new PIN was sent to dealer1@example.com. Log in with it.", ShadowToast.getTextOfLatestToast());
        // The server changed the PIN and no session maps to user 2 any more.
        assertFalse(server.db.user(2).pin.equals("1234"));
        assertFalse(server.db.sessions.containsValue(2));
    }

    static void assertCleared(FakeActivity fake) {
        // Masks out other flags, so only NEW_TASK and CLEAR_TASK both being set decides the
        // result.
        int flags = fake.getIntent().getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void anExpiredSessionKeyLandsOnFakeActivity() {
        SecondActivity second = login();
        // Clearing the server's sessions makes the stored key stale, so the profile request comes
        // back as a time-out.
        server.db.sessions.clear();
        ProfileActivity profile = menu(second, R.id.action_profile, ProfileActivity.class);
        FakeActivity fake = next(profile, FakeActivity.class);
        assertCleared(fake);
        assertEquals(" Time Out. ", ShadowToast.getTextOfLatestToast());
        assertTrue(fake.alertDialog.isShowing());
        // The negative button only closes the dialog; the screen stays until login-again is
        // pressed.
        fake.alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !fake.alertDialog.isShowing());
        assertFalse(fake.isFinishing());
        press(fake, R.id.btn_login_again);
        next(fake, MainActivity.class);
        assertTrue(fake.isFinishing());

        // A FakeActivity built on its own also shows the dialog, and its positive button finishes
        // the screen.
        FakeActivity exit = Robolectric.buildActivity(FakeActivity.class).setup().get();
        exit.alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(exit::isFinishing);
    }
}
