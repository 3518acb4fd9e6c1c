package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

/**
 * Builds the "Reports" tab found on every screen: a list of the history and report screens, each
 * opened with the session key. "Reseller Report" first asks for a sub-reseller
 * (ResellerReportListener).
 */
class SessionTracker implements AdapterView.OnItemClickListener {

    private static final String[] ENTRIES = {"Recharge History", "BillPay History", "BuyCard History",
            "Payment History", "Daily Report", "Last Month Report", "Reseller Report", "Bank Payment Report",
            "Total Report"};
    private static final Class<?>[] SCREENS = {HistoryFlexiActivity.class, HistoryBillActivity.class,
            HistoryCardActivity.class, HistoryPaymentActivity.class, ReportDailyActivity.class,
            ReportLastMonthActivity.class, null, ReportBankPaymentActivity.class, ReportTotalActivity.class};

    final Activity activity;
    final String userKey;
    Spinner subUserSpinner;
    String subUserName;

    SessionTracker(Activity activity, String userKey) {
        this.activity = activity;
        this.userKey = userKey;
        ListView list = (ListView) activity.findViewById(R.id.list_reports);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, ENTRIES));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SCREENS[position] == null) {
            new ResellerReportListener(this).onClick(view);
            return;
        }
        Intent intent = new Intent(activity, SCREENS[position]);
        intent.putExtra("KEY_userKey", userKey);
        if (SCREENS[position] == HistoryPaymentActivity.class) {
            intent.putExtra("KEY_payment_type", "0");
        }
        activity.startActivity(intent);
    }
}
