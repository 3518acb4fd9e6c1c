/*
 * Shows totals for one sub-reseller, named by the launching intent, in a table under a two-tab
 * layout. onCreate reads the signed-in user name, type, base URL and lock flag from "MyPref" and
 * takes the user key and sub-reseller name from the intent. It derives userLevel as one below the
 * stored type and adds the table header through addReportHeader. It calls loadResellerReport only
 * when NetworkChecker reports a connection. That method encrypts the signed-in user name, the
 * derived level and the sub-reseller name into the response field and POSTs to "/totalReport",
 * handing the activity to the request and both listeners.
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
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ReportResellerActivity extends AppCompatActivity {
    TableLayout totalsTable;
    private TextView resellerNameText;
    TextView totalCostText,balanceText,balanceSummaryText;
    TextView totalText,receiveText,returnText,finalBalanceText;
    /**
     * userType is the stored KEY_type; userLevel is derived from it in onCreate, and the label and
     * the request use the derived level.
     */
    private int lockState,userType,userLevel;
    private String baseUrl, brandName, userName,subUserName;
    String deviceId;
    private Boolean isOnline = false;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    /**
     * response holds the encoded, encrypted request parameters, not a server reply; it stays null
     * if encryption fails on the first call.
     */
    String userKey,response,label;
    LinearLayout balanceLayout;
    DatabaseHelper menuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_reseller);

        menuHelper = new DatabaseHelper(this);

        final TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Reseller Report");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Reseller Report");
        tabHost.addTab(spec1);

        spec1 = tabHost.newTabSpec("Reports");
        spec1.setContent(R.id.tab2);
        spec1.setIndicator("Reports");
        tabHost.addTab(spec1);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brandName = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        userType = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        baseUrl = sharedPreferences.getString("KEY_url", null);
        lockState = sharedPreferences.getInt("KEY_lock", 0);
        Intent mainIntent = getIntent();
        userKey = mainIntent.getStringExtra("KEY_userKey");
        // Name of the reseller whose report is shown. It is null if the intent carries no
        // KEY_subUserName, and then appears as "null" in the label and the request.
        subUserName = mainIntent.getStringExtra("KEY_subUserName");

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
        toolbar.setNavigationOnClickListener(new BackClickListener(ReportResellerActivity.this));

        resellerNameText = (TextView) findViewById(R.id.tv_rsName);
        totalCostText = (TextView) findViewById(R.id.tv_totalCost);
        balanceText = (TextView) findViewById(R.id.tv_cBalance);
        totalText = (TextView) findViewById(R.id.tv_total);
        receiveText = (TextView) findViewById(R.id.tv_totalReceive);
        returnText = (TextView) findViewById(R.id.tv_totalReturn);
        finalBalanceText = (TextView) findViewById(R.id.tv_balance);
        balanceSummaryText = (TextView)findViewById(R.id.tv_balance_summery);
        balanceLayout = (LinearLayout)findViewById(R.id.balance_layout);

        // One level below the stored type: type 3 gives level 2, and a missing KEY_type gives 0
        // and so -1.
        userLevel = userType - 1;
        // Shows the sub-reseller name with the derived level, for example "Reseller: r1(2)" for
        // sub-reseller "r1" and type 3.
        resellerNameText.setText("Reseller: "+subUserName+"("+userLevel+")");

        progressDialog = new ProgressDialog(ReportResellerActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        isOnline = connectionChecker.isConnected();

        new SessionTracker(ReportResellerActivity.this, userKey);
        // Added before the network check, so the header shows even when offline.
        addReportHeader();

        if (isOnline) {
            loadResellerReport();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadResellerReport() {
        Map<String, String> params = new HashMap<>();
        // The signed-in user goes in KEY_USERNAME and the reseller being viewed goes in
        // RS_USERNAME, so both names travel in one encrypted payload.
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("RS_USERNAME", subUserName);

        try {
            Encryptor enc = new Encryptor();
            // The map's toString, such as "{RS_USERNAME=r1, KEY_USERNAME=u1, KEY_USERLEVEL=2}" in
            // hash order rather than insertion order, is encrypted and encoded as a single string.
            response = Encryptor.encode(enc.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();
        ResellerReportRequest resellerRequest = new ResellerReportRequest(ReportResellerActivity.this,
                Request.Method.POST,
                baseUrl + "/totalReport",
                new ResellerResponseListener(ReportResellerActivity.this),
                new ResellerErrorListener(ReportResellerActivity.this));
        // A new Volley queue is created and started on each call.
        RequestQueue resellerQueue = Volley.newRequestQueue(ReportResellerActivity.this);
        // A 120000 ms timeout with no retries means the server gets the POST once, even if it
        // answers slowly or not at all.
        resellerRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        resellerQueue.add(resellerRequest);
    }

    /**
     * Adds one bold header row with Service Name, Amount and Cost to the totals table and sets the
     * table's odd-row background. Each call appends another header row; onCreate calls it once.
     */
    public void addReportHeader() {
        totalsTable = (TableLayout) findViewById(R.id.table_total_report);
        totalsTable.setBackgroundColor(getResources().getColor(R.color.odd_row_color));
        TableRow reportHeader = new TableRow(this);
        // The row fills the width and is as tall as its text.
        reportHeader.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView serviceNameLabel = new TextView(this);
        serviceNameLabel.setText("Service Name");
        // Scaled pixels, so the heading follows the system font scale.
        serviceNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        serviceNameLabel.setTypeface(null, Typeface.BOLD);
        // setPadding takes raw pixels, so these gaps are not scaled for screen density.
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
        // Wider left padding (20 against 10) keeps Cost from touching the right-aligned Amount
        // heading.
        costLabel.setPadding(20, 5, 10, 5);
        reportHeader.addView(costLabel);

        totalsTable.addView(reportHeader, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
