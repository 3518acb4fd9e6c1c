/*
 * Shows a bank payment report as a scrolling list under a two-tab layout and fetches its rows from
 * the server. onCreate reads the stored brand, user, device, base URL and lock flag from the
 * "MyPref" preferences and the user key from the launching intent. It then builds the toolbar,
 * tabs and RecyclerView, and posts LoadBankPaymentsTask to the list view. loadBankPayments shows a
 * blocking progress dialog and sends a POST to the "/payReport" path of the stored base URL,
 * handing the activity itself to the request and to both listeners.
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
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportBankPaymentActivity extends AppCompatActivity {
    Boolean isOnline = false;
    /**
     * The list handed to BankPayAdapter when the adapter is created in onCreate; it starts empty.
     */
    ArrayList<BankPayItem> items;
    private RecyclerView reportList;
    private String baseUrl, brandName;
    String userName, deviceId;
    private int lockState;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    protected Handler handler;
    String userKey;
    BankPayAdapter adapter;
    private DatabaseHelper menuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_bank_payment);

        menuHelper = new DatabaseHelper(this);
        handler = new Handler();
        items = new ArrayList<>();

        final TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Bank Report");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Bank Report");
        tabHost.addTab(spec1);

        spec1 = tabHost.newTabSpec("Reports");
        spec1.setContent(R.id.tab2);
        spec1.setIndicator("Reports");
        tabHost.addTab(spec1);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brandName = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        baseUrl = sharedPreferences.getString("KEY_url", null);
        lockState = sharedPreferences.getInt("KEY_lock", 0);
        Intent mainIntent = getIntent();
        userKey = mainIntent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brandName);
        setSupportActionBar(toolbar);
        ImageView secure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Only the stored value 1 shows the secure icon; any other value, including the default 0
        // when KEY_lock was never saved, shows the no-security icon.
        if (lockState == 1) {
            secure.setImageResource(R.drawable.secure);
        } else {
            secure.setImageResource(R.drawable.no_security);
        }
        // getSupportActionBar returns the action bar backed by the toolbar set just above, so
        // these calls depend on coming after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(ReportBankPaymentActivity.this));

        progressDialog = new ProgressDialog(ReportBankPaymentActivity.this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so the back key cannot dismiss the dialog while a request is running.
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        isOnline = connectionChecker.isConnected();

        new SessionTracker(ReportBankPaymentActivity.this, userKey);
        new KeyReporter(this, userKey);

        reportList = (RecyclerView) findViewById(R.id.recycler_view_bank_pay);
        reportList.setHasFixedSize(true);
        reportList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new BankPayAdapter(this, items);
        reportList.setAdapter(adapter);

        // View.post queues the task on the UI thread, so it runs after onCreate returns and the
        // list is attached, not during onCreate itself.
        reportList.post(new LoadBankPaymentsTask(this));

        reportList.addOnItemTouchListener(new AmountItemTouchListener(this,
                new BankPayItemClickListener(this)));
    }

    final void loadBankPayments() {
        Map<String, String> params = new HashMap<>();
        progressDialog.show();
        // The URL is built from baseUrl, which is null when KEY_url was never stored, giving the
        // string "null/payReport".
        ReportBankPaymentRequest bankRequest = new ReportBankPaymentRequest(ReportBankPaymentActivity.this,
                Request.Method.POST,
                baseUrl + "/payReport",
                new BankReportResponseListener(ReportBankPaymentActivity.this),
                new BankReportErrorListener(ReportBankPaymentActivity.this));
        // Volley.newRequestQueue creates and starts a new queue on every call.
        RequestQueue pendingQueue = Volley.newRequestQueue(this);
        // A 120000 ms (two-minute) timeout with 0 retries means a slow server yields one error
        // callback instead of a repeated POST; the 1.0 backoff multiplier has no effect without
        // retries.
        bankRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        pendingQueue.add(bankRequest);
    }
}
