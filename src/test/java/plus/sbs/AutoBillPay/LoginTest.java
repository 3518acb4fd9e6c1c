/*
 * Robolectric tests of logging in: a correct login reaches the dashboard showing the server's
 * balance and service grid, and a wrong password gets a toast and stays on the login screen.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void loginReachesDashboardWithServerBalanceAndServices() {
        server.db.user("dealer1").balance = 4321.5;
        SecondActivity dashboard = login();
        // The server's balance is shown with two decimals, so 4321.5 reads 4321.50. Waiting on the
        // text covers the time the balance request takes.
        waitFor(() -> "4321.50".equals(((TextView) dashboard.findViewById(R.id.user_balance)).getText().toString()));
        RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler_view_dash);
        // ten services from the database, plus "Package" for service 8
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals("SMS", dashboard.serviceNames[0]);
    }

    @Test
    public void wrongPasswordIsRefusedAndSaid() {
        MainActivity main = enterLogin("dealer1", "wrong", "1234");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong User Name, Password or PIN.", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returning null shows the login screen never moved on to the
        // dashboard.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
