package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start example (README): under Robolectric, starts stubs/server, launches MainActivity, logs
 * in as the seeded dealer would and prints what the dashboard shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        SecondActivity dashboard = login();
        TextView balance = (TextView) dashboard.findViewById(R.id.user_balance);
        waitFor(() -> balance.getText().length() > 0);
        System.out.println("Brand:    " + dashboard.getSupportActionBar().getTitle());
        System.out.println("Name:     " + ((TextView) dashboard.findViewById(R.id.user_name)).getText());
        System.out.println("E-mail:   " + ((TextView) dashboard.findViewById(R.id.email)).getText());
        System.out.println("Balance:  " + balance.getText());
        RecyclerView services = (RecyclerView) dashboard.findViewById(R.id.recycler_view_dash);
        System.out.print("Services:");
        for (int i = 0; i < services.getAdapter().getItemCount(); i++) {
            System.out.print(" [" + dashboard.serviceNames[i] + "]");
        }
        System.out.println();
    }
}
