/*
 * Builds the payment history screen, with two tabs, a toolbar showing the brand and lock state,
 * and a list adapter, then posts an encrypted /payHistory request. The user key comes from the
 * intent; the device id, user name, level and base URL come from the MyPref preferences. The
 * encrypted payload waits in response until HistoryPaymentRequest reads it as Volley builds the
 * body. Answers go to HistoryPaymentResponse, which fills the adapter, and failures go to
 * HistoryPaymentErrorListener.
 */
package plus.sbs.AutoBillPay;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's payment history, all ("0") or refunds ("3") by KEY_payment_type, with a Reports tab.
 */
public class HistoryPaymentActivity extends AppCompatActivity {

    /**
     * response holds the Base64 encrypted payload; it stays null when there is no network or
     * encryption fails.
     */
    String userKey, deviceId, response;
    ProgressDialog progressDialog;
    /**
     * The adapter gets this same list and clears and refills it in fill.
     */
    ArrayList<ItemAdapter.Item> items;
    HistoryPaymentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_payment);
        items = new ArrayList<>();

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();
        TabHost.TabSpec spec1 = host.newTabSpec("Payment History");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Payment History");
        host.addTab(spec1);
        TabHost.TabSpec spec2 = host.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        host.addTab(spec2);

        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        deviceId = preferences.getString("KEY_deviceId", null);
        userKey = getIntent().getStringExtra("KEY_userKey");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(preferences.getString("KEY_brand", null));
        setSupportActionBar(toolbar);
        // KEY_lock defaults to 0, so a missing value shows the no-security icon; only 1 shows the
        // secure icon.
        int lockState = preferences.getInt("KEY_lock", 0);
        ImageView imageViewSecure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        imageViewSecure.setImageResource(lockState == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        new SessionTracker(this, userKey);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_payment_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryPaymentAdapter(this, items, recyclerView);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_all).setOnClickListener(new HistoryPaymentType0Listener(this));
        findViewById(R.id.btn_refund).setOnClickListener(new HistoryPaymentType3Listener(this));

        // Without a connection the list stays empty: no request is sent and the progress dialog is
        // never shown.
        if (!new NetworkChecker(getApplicationContext()).isConnected()) {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text that gets encrypted is params.toString(), HashMap's {key=value, ...} form
        // rather than JSON; KEY_PAYMENT_TYPE is the intent's KEY_payment_type string as given.
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", preferences.getString("KEY_userName", null));
        params.put("KEY_USERLEVEL", String.valueOf(preferences.getInt("KEY_type", 0)));
        params.put("KEY_PAYMENT_TYPE", getIntent().getStringExtra("KEY_payment_type"));
        try {
            response = Encryptor.encode(new Encryptor().encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        HistoryPaymentRequest request = new HistoryPaymentRequest(this, Request.Method.POST,
                preferences.getString("KEY_url", null) + "/payHistory",
                new HistoryPaymentResponse(this), new HistoryPaymentErrorListener(this));
        // A 120-second timeout with 0 retries, so a slow server is not asked twice for the same
        // history.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }
}
