/*
 * Tests the dashboard after login: account details and expiry reminders, tiles and the menu grid,
 * logo downloads, the notice, the account lock and its reminder, logout, the reports tab and
 * offline use. Many checks depend on counters in the "MyPref" SharedPreferences. These counters
 * decide whether a dialog shows again when the dashboard is rebuilt from the same intent. Helpers
 * assert that each started intent names the expected screen and carries the session key. Other
 * helpers click dialog buttons and then drain the main looper so their listeners run.
 */
package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTestBase {

    /** Logs in and waits for the dashboard's answer. */
    static SecondActivity dashboard() {
        SecondActivity dashboard = login();
        // The server's answer has arrived once the notice text is non-empty, so later checks see
        // the reminders and the notice it sets.
        waitFor(() -> !dashboard.gsNoticeText.isEmpty());
        return dashboard;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(SecondActivity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen in the order they were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(from.sessionKey, intent.getStringExtra("KEY_userKey"));
        return intent;
    }

    static SharedPreferences prefs(Context context) {
        // Mode 0 is MODE_PRIVATE; the file name must match the one the app writes.
        return context.getSharedPreferences("MyPref", 0);
    }

    @Test
    public void dashboardShowsAccountAndExpiryDialogsLeadToChange() {
        SecondActivity dashboard = dashboard();
        assertEquals("5000.00", ((TextView) dashboard.findViewById(R.id.user_balance)).getText().toString());
        assertEquals("Dealer One", ((TextView) dashboard.findViewById(R.id.user_name)).getText().toString());
        assertEquals("dealer1@example.com", ((TextView) dashboard.findViewById(R.id.email)).getText().toString());
        assertEquals("PIN expire within 5 days", text(dashboard.reminderDialog, R.id.tv_pin_ex_date));
        // The counter is 0 once the reminder has shown, so a later dashboard skips the PIN
        // reminder.
        assertEquals(0, prefs(dashboard).getInt("dialog_pin", -1));
        dashboard.reminderDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dashboard.reminderDialog.isShowing());
        started(dashboard, PinActivity.class);

        // the PIN reminder is spent; a near password expiry shows next
        server.db.user("dealer1").passExpire = 3;
        // A dashboard rebuilt from the same intent asks the server again and now meets the
        // three-day password expiry.
        SecondActivity again = Robolectric.buildActivity(SecondActivity.class, dashboard.getIntent()).setup().get();
        waitFor(() -> again.reminderDialog != null);
        assertEquals("Password expire within 3 days", text(again.reminderDialog, R.id.tv_pin_ex_date));
        again.reminderDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(again, PasswordActivity.class);
    }

    @Test
    public void serviceTileOpensItsScreen() {
        SecondActivity dashboard = login();
        RecyclerView tiles = (RecyclerView) dashboard.findViewById(R.id.recycler_view_dash);
        // Scroll first so the tile at position 10 is laid out, because tap needs its view.
        tiles.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        tap(tiles, 10);
        Intent intent = started(dashboard, NewRequestForPackActivity1.class);
        // In the seeded list, the tile at position 10 is service id 8.
        assertEquals(8, intent.getIntExtra("KEY_serviceId", 0));
        assertEquals("Package", intent.getStringExtra("KEY_serviceName"));
    }

    @Test
    public void menuGridOpensResellerScreens() {
        SecondActivity dashboard = login();
        GridView grid = (GridView) dashboard.findViewById(R.id.gridView1);
        Class<?>[] screens = {ResellerAddActivity.class, HistoryFlexiActivity.class, ResellersActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Position and id are both the index, so the first three cells must start the three
            // screens in order.
            grid.performItemClick(grid.getChildAt(i), i, i);
            started(dashboard, screens[i]);
        }
        assertEquals("Resellers", ((TextView) grid.getChildAt(2)).getText().toString());
    }

    @Test
    public void globalTileShowsGlobalIconAndAShortTitleItsLetters() {
        // The renames must happen before login, which loads the tiles; positions 3 and 5 are where
        // those two services show.
        server.db.service(8).name = "Global";
        server.db.service(32).name = "TV";
        RecyclerView tiles = (RecyclerView) login().findViewById(R.id.recycler_view_dash);
        ImageView icon = ((ServiceImageAdapter.ServiceImageViewHolder) tiles.findViewHolderForAdapterPosition(3)).imageView;
        assertEquals(R.drawable.global, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon = ((ServiceImageAdapter.ServiceImageViewHolder) tiles.findViewHolderForAdapterPosition(5)).imageView;
        // The second tile's drawable is checked only by its class.
        assertTrue(icon.getDrawable() instanceof b.a.a.b_2);
    }

    @Test
    public void logoFetchBrokenOffLeavesNoFile() throws Exception {
        // Registers 1000 free blocks for external storage so a low-memory check passes; the last
        // assert makes sure its toast never showed.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // a logo host on this machine that sends part of each logo, then breaks off
        ServerSocket host = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AtomicInteger served = new AtomicInteger();
        new Thread(() -> {
            while (true) {
                try (Socket call = host.accept()) {
                    // Reads the request up to the blank line that ends the headers; any body is
                    // ignored.
                    BufferedReader request = new BufferedReader(new InputStreamReader(call.getInputStream()));
                    while (!request.readLine().isEmpty()) ;
                    // The headers promise a chunked body, but only one 4-byte chunk "PNG." is sent
                    // and no closing zero-size chunk, so closing the socket cuts each download
                    // short.
                    call.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nPNG.\r\n".getBytes());
                    served.incrementAndGet();
                } catch (IOException e) {
                    // accept throws once host.close runs, which ends the thread.
                    return;
                }
            }
        }).start();
        MainActivity main = enterLogin("dealer1", "123456", "1234");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Built without setup, so the private field can be changed before onCreate starts any
        // download.
        ActivityController<SecondActivity> screen = Robolectric.buildActivity(SecondActivity.class, shadowOf(main).getNextStartedActivity());
        Field imageBaseUrl = SecondActivity.class.getDeclaredField("imageBaseUrl");
        imageBaseUrl.setAccessible(true);
        imageBaseUrl.set(screen.get(), "http://localhost:" + host.getLocalPort() + "/");
        screen.setup();
        // Polls every live thread's stack and continues once none of them has a frame of b.c.a_2.
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains("b.c.a_2")));
        host.close();
        // At least one logo was served, so the empty folder below cannot come from no fetch having
        // happened.
        assertTrue(served.get() > 0);
        File images = new File(Environment.getExternalStorageDirectory(), "Android/data/plus.sbs.AutoBillPay/images");
        // list returns null when the folder is missing, so this also requires the folder to exist.
        assertEquals(0, images.list().length);
        assertFalse(ShadowToast.showedToast("Your Phone Memory Low"));
    }

    static long notices() {
        // Counts every shown dialog whose layout holds the notice text view.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_notice) != null).count();
    }

    @Test
    public void noticeShowsOnceALoginAndFromTheMenu() {
        SecondActivity dashboard = dashboard();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(server.db.notice, text(notice, R.id.tv_notice));
        // The notice counter drops to 0 after showing once.
        assertEquals(0, prefs(dashboard).getInt("dialog_notice", -1));
        notice.findViewById(R.id.btn_notice_close).performClick();
        assertFalse(notice.isShowing());

        SecondActivity again = Robolectric.buildActivity(SecondActivity.class, dashboard.getIntent()).setup().get();
        waitFor(() -> !again.gsNoticeText.isEmpty());
        // The rebuilt dashboard shows no second notice, so the count stays 1.
        assertEquals(1, notices());
        // A fresh login shows the notice again, giving 2.
        dashboard();
        assertEquals(2, notices());
        shadowOf(again).clickMenuItem(R.id.action_notice);
        assertEquals(server.db.notice, text(ShadowDialog.getLatestDialog(), R.id.tv_notice));
    }

    @Test
    public void accountLockNeedsPinTwiceThenLocks() {
        SecondActivity dashboard = dashboard();
        shadowOf(dashboard).clickMenuItem(R.id.action_deviceLock);
        AlertDialog lock = dashboard.lockDeviceDialog;
        assertEquals("Lock Account", text(lock, R.id.title_lock_device));
        lock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty PIN sets the error and keeps the dialog open.
        assertEquals("Enter PIN", ((TextInputLayout) lock.findViewById(R.id.input_layout_pin)).getError().toString());
        assertTrue(lock.isShowing());

        ((CheckBox) lock.findViewById(R.id.cb_deviceLock)).setChecked(true);
        // The done action submits the form just as the Save button does.
        dashboard.etPinLock.setText("1234");
        dashboard.etPinLock.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(lock.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        EditText again = (EditText) confirm.findViewById(R.id.et_pinRequired);
        again.setText("4321");
        confirm.findViewById(R.id.btn_confirm).performClick();
        // A mismatched confirmation is refused before any request, so the server's lock stays 0.
        assertEquals("PIN does not match", again.getError().toString());
        assertEquals(0, server.db.user("dealer1").lock);

        again.setText("1234");
        confirm.findViewById(R.id.btn_confirm).performClick();
        // KEY_lock is written only after the server's answer, so the wait covers the round trip.
        waitFor(() -> prefs(dashboard).getInt("KEY_lock", 0) == 1);
        assertEquals(1, server.db.user("dealer1").lock);
        assertEquals("Account Locked.", ShadowToast.getTextOfLatestToast());
        SecondActivity next = Robolectric.buildActivity(SecondActivity.class, dashboard.getIntent()).setup().get();
        ImageView icon = (ImageView) next.findViewById(R.id.image_view_secure);
        // A dashboard rebuilt after the lock shows the secure icon.
        assertEquals(R.drawable.secure, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lockReminderLaterKeepsChoiceAndLockNowOpensLock() {
        SecondActivity dashboard = login();
        AlertDialog reminder = dashboard.lockDeviceReminder;
        assertTrue(reminder.isShowing());
        // The reminder counter drops to 0 once it has shown.
        assertEquals(0, prefs(dashboard).getInt("dialog_device", -1));
        ((CheckBox) reminder.findViewById(R.id.cb_deviceLock)).setChecked(true);
        // Choosing Later with the box checked stores KEY_lock_reminder as 1.
        click(reminder, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(reminder.isShowing());
        assertEquals(1, prefs(dashboard).getInt("KEY_lock_reminder", 0));

        // a set reminder flag keeps it away even with a positive count
        prefs(dashboard).edit().putInt("dialog_device", 1).commit();
        // The reminder is never built, so the field stays null.
        assertNull(Robolectric.buildActivity(SecondActivity.class, dashboard.getIntent()).setup().get().lockDeviceReminder);

        // With the flag cleared and the count still 1, the reminder shows again, and its positive
        // button opens the lock dialog.
        prefs(dashboard).edit().putInt("KEY_lock_reminder", 0).commit();
        SecondActivity again = Robolectric.buildActivity(SecondActivity.class, dashboard.getIntent()).setup().get();
        again.lockDeviceReminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(again.lockDeviceReminder.isShowing());
        assertTrue(again.lockDeviceDialog.isShowing());
    }

    @Test
    public void logoutCloseStaysThenLogoutEndsSession() {
        SecondActivity dashboard = dashboard();
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        // The positive button is the choice to stay: nothing starts and the single session
        // remains.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(1, server.db.sessions.size());

        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        // The negative button logs out: the server drops the session, the stored user name is
        // removed and the dashboard finishes.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        next(dashboard, MainActivity.class);
        assertTrue(server.db.sessions.isEmpty());
        assertFalse(prefs(dashboard).contains("KEY_userName"));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void reportsTabOpensHistoryAndResellerReport() {
        SecondActivity dashboard = dashboard();
        ((TabHost) dashboard.findViewById(R.id.tabHost)).setCurrentTab(1);
        // Idling lets the switch to the second tab lay out its list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView reports = (ListView) dashboard.findViewById(R.id.list_reports);
        // Report item 0 opens the history screen.
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        started(dashboard, HistoryFlexiActivity.class);

        // Item 6 loads the resellers before it shows its picker, so the test waits for the spinner
        // to appear.
        reports.performItemClick(reports.getChildAt(6), 6, 6);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.spinner_reseller) != null);
        Dialog pick = ShadowDialog.getLatestDialog();
        assertEquals("retail1", ((Spinner) pick.findViewById(R.id.spinner_reseller)).getSelectedItem());
        pick.findViewById(R.id.btn_report).performClick();
        assertEquals("retail1", started(dashboard, ReportResellerActivity.class).getStringExtra("KEY_subUserName"));
    }

    @Test
    public void offlineMenuChoiceStartsNothing() {
        SecondActivity dashboard = dashboard();
        // With no active network, the menu choice is refused on the device with a toast and no
        // screen starts.
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(dashboard).clickMenuItem(R.id.action_profile);
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
