/*
 * Shows last month's totals for the signed-in reseller in a table under a two-tab layout. onCreate
 * reads the user name, level, base URL and lock flag from "MyPref" and fills the static labels. It
 * then adds a bold header row to the totals table with addReportHeader and calls
 * loadLastMonthReport only if NetworkChecker reports a connection. That method encrypts the user
 * name and level into encryptedPayload and POSTs to "/lastMonth", handing the activity to the
 * request and both listeners. The header is added before any request, so it is the first row of
 * the table.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ReportLastMonthActivity extends AppCompatActivity {
    /**
     * Looked up in addReportHeader rather than in onCreate's view lookups, so it is null until
     * that method runs.
     */
    TableLayout totalsTable;
    private TextView resellerNameText;
    TextView totalCostText,currentBalanceText;
    TextView totalText,receiveText,returnText,balanceText;
    private String baseUrl,userName;
    String deviceId;
    private int lockState,userLevel;
    private Boolean isOnline = false;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    private String brandName;
    /**
     * encryptedPayload holds the encoded, encrypted request parameters built in
     * loadLastMonthReport; it is null until that step succeeds.
     */
    String userKey,encryptedPayload;
    DatabaseHelper menuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_last_month);

        menuHelper = new DatabaseHelper(this);

        final TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Last Month Report");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Last Month Report");
        tabHost.addTab(spec1);

        spec1 = tabHost.newTabSpec("Reports");
        spec1.setContent(R.id.tab2);
        spec1.setIndicator("Reports");
        tabHost.addTab(spec1);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brandName = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        // KEY_type defaults to 0 when absent and is used as the level unchanged, both in the label
        // and in the request.
        userLevel = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        baseUrl = sharedPreferences.getString("KEY_url", null);
        lockState = sharedPreferences.getInt("KEY_lock", 0);
        Intent mainIntent = getIntent();
        userKey = mainIntent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brandName);
        setSupportActionBar(toolbar);
        ImageView secure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        if(lockState == 1){
            secure.setImageResource(R.drawable.secure);
        }else{
            secure.setImageResource(R.drawable.no_security);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(ReportLastMonthActivity.this));

        resellerNameText = (TextView) findViewById(R.id.tv_rsName);
        totalCostText = (TextView) findViewById(R.id.tv_totalCost);
        currentBalanceText = (TextView) findViewById(R.id.tv_cBalance);
        totalText = (TextView) findViewById(R.id.tv_total);
        receiveText = (TextView) findViewById(R.id.tv_totalReceive);
        returnText = (TextView) findViewById(R.id.tv_totalReturn);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        // Example: user name "u1" with level 3 gives "Reseller: u1(3)"; with nothing stored it
        // reads "Reseller: null(0)".
        resellerNameText.setText("Reseller: "+userName+"("+userLevel+")");

        progressDialog = new ProgressDialog(ReportLastMonthActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        isOnline = connectionChecker.isConnected();

        new SessionTracker(ReportLastMonthActivity.this, userKey);
        // Runs before the network check, so the header appears even when offline and no data is
        // loaded.
        addReportHeader();

        if (isOnline) {
            loadLastMonthReport();
        } else {
            // No request is sent while offline, and the screen keeps only the header row and the
            // labels set above.
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadLastMonthReport() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));

        try {
            Encryptor enc = new Encryptor();
            // The map's toString, for example "{KEY_USERNAME=u1, KEY_USERLEVEL=3}" in hash order,
            // is the text that gets encrypted and then encoded.
            encryptedPayload = Encryptor.encode(enc.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();
        ReportLastMonthRequest lastMonthRequest = new ReportLastMonthRequest(ReportLastMonthActivity.this,
                Request.Method.POST,
                baseUrl + "/lastMonth",
                new LastMonthResponseListener(ReportLastMonthActivity.this),
                new LastMonthErrorListener(ReportLastMonthActivity.this));
        RequestQueue lastMonthQueue = Volley.newRequestQueue(ReportLastMonthActivity.this);
        // Two-minute timeout with zero retries, so the POST goes out once; the 1.0 multiplier
        // would matter only when retrying.
        lastMonthRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        lastMonthQueue.add(lastMonthRequest);
    }

    /**
     * Builds one bold header row with three columns, Service Name, Amount and Cost, appends it to
     * the totals table, and gives the table the odd-row background color. Nothing checks for an
     * existing header, so each call adds another row.
     */
    public void addReportHeader() {
        totalsTable = (TableLayout) findViewById(R.id.table_total_report);
        totalsTable.setBackgroundColor(getResources().getColor(R.color.odd_row_color));
        TableRow reportHeader = new TableRow(this);
        // The row spans the full width and is as tall as its text.
        reportHeader.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView serviceNameLabel = new TextView(this);
        serviceNameLabel.setText("Service Name");
        // Scaled pixels, so the heading follows the user's font size setting.
        serviceNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        serviceNameLabel.setTypeface(null, Typeface.BOLD);
        // setPadding takes raw pixels, not density-independent units, so this spacing looks
        // smaller on denser screens.
        serviceNameLabel.setPadding(10, 5, 10, 5);
        reportHeader.addView(serviceNameLabel);

        TextView amountLabel = new TextView(this);
        amountLabel.setText("Amount");
        amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        amountLabel.setTypeface(null, Typeface.BOLD);
        // Right gravity pushes the Amount heading to the right edge of its column.
        amountLabel.setGravity(Gravity.RIGHT);
        amountLabel.setPadding(10, 5, 10, 5);
        reportHeader.addView(amountLabel);

        TextView costLabel = new TextView(this);
        costLabel.setText("Cost");
        costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        costLabel.setTypeface(null, Typeface.BOLD);
        // The 20-pixel left padding, twice that of the other columns, keeps Cost apart from the
        // right-aligned Amount heading.
        costLabel.setPadding(20, 5, 10, 5);
        reportHeader.addView(costLabel);

        totalsTable.addView(reportHeader, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
