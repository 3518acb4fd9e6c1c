/*
 * Builds the all-time total report screen: two tabs, a toolbar from the saved preferences, a
 * totals table with a header row and six total views. Then, only when online, it posts the
 * encrypted user name to the server's "/myTotalReport". ReportResponseListener fills the table and
 * totals from the answer. Every view field is looked up in onCreate before the request is queued,
 * since the listeners read them back from this activity.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen showing the logged-in user's all-time per-service totals, receipts, returns and balances.
 */
public class ReportTotalActivity extends AppCompatActivity {
    /**
     * Handed to the listeners when they are built, so it must exist before the request is created
     * further down.
     */
    ProgressDialog progressDialog;
    String userKey, deviceId, requestData;
    TableLayout totalsTable;
    /**
     * Passed to LastMonthResponseListener.showTotals, which labels them in this order: total,
     * cost, receive, return, balance, current balance.
     */
    TextView totalText, totalCostText, receiveText, returnText, balanceText, currentBalanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the last month report layout, so both screens use the same view ids.
        setContentView(R.layout.activity_report_last_month);

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec spec = tabHost.newTabSpec("Total Report");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Total Report");
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        tabHost.addTab(spec);

        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        String userName = preferences.getString("KEY_userName", null);
        deviceId = preferences.getString("KEY_deviceId", null);
        userKey = getIntent().getStringExtra("KEY_userKey");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(preferences.getString("KEY_brand", null));
        setSupportActionBar(toolbar);
        ((ImageView) toolbar.findViewById(R.id.image_view_secure)).setImageResource(
                preferences.getInt("KEY_lock", 0) == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        ((TextView) findViewById(R.id.tv_rsName)).setText("Reseller: " + userName);
        totalsTable = (TableLayout) findViewById(R.id.table_total_report);
        // The header goes in first, so the per-service rows that addRows appends later sit below
        // it.
        ReportDailyResponseListener.addRow(totalsTable, "Service Name", "Amount", "Cost");
        totalText = (TextView) findViewById(R.id.tv_total);
        totalCostText = (TextView) findViewById(R.id.tv_totalCost);
        receiveText = (TextView) findViewById(R.id.tv_totalReceive);
        returnText = (TextView) findViewById(R.id.tv_totalReturn);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        currentBalanceText = (TextView) findViewById(R.id.tv_cBalance);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        new SessionTracker(this, userKey);

        // Offline: a toast and nothing more, so the dialog never shows and the table keeps only
        // its header.
        if (!new NetworkChecker(getApplicationContext()).isConnected()) {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        try {
            // HashMap.toString() gives "{KEY_USERNAME=name}", and that text is what gets encrypted
            // and encoded. A missing name becomes "null" inside it.
            requestData = Encryptor.encode(new Encryptor().encrypt(params.toString()));
        } catch (Exception e) {
            // An encryption failure shows the exception text and stops before the dialog is shown.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        ReportPostRequest request = new ReportPostRequest(this, Request.Method.POST, preferences.getString("KEY_url", null) + "/myTotalReport",
                new ReportResponseListener(this), new ReportErrorListener(this));
        // A 120000 ms timeout with 0 retries, so a slow answer is waited for but never resent.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }
}
