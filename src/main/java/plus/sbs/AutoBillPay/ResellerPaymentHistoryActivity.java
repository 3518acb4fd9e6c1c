/*
 * Shows one reseller's payment history as a list on the first of two tabs. It opens any entry's
 * details in a dialog, and a floating menu of four buttons hands each tap to its own listener
 * class. Stored preferences and the launching intent supply the account, reseller and payment-type
 * values. fetchPaymentHistory turns those values into an encrypted parameter string and posts a
 * request to url + "/rsPayHistory" on one shared Volley queue, with separate listener objects
 * taking the reply or the error. The first fetch runs once the list has been laid out, and a
 * swipe-down resets the offset and fetches again.
 */
package plus.sbs.AutoBillPay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;

public class ResellerPaymentHistoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read once in onCreate from NetworkChecker; onRefresh uses this stored value and does not
     * check the connection again.
     */
    Boolean isOnline = false;
    private SwipeRefreshLayout refreshLayout;
    protected Handler handler;
    private RecyclerView historyList;
    PaymentHistoryAdapter historyAdapter;
    ArrayList<PaymentHistoryItem> items;
    private Toolbar toolbar;
    private int userLevel;
    String userKey;
    String rsId;
    String rsName;
    private String username = "";
    String deviceId;
    private String brand;
    private String url;
    private int lockState;
    private String paymentType;
    FloatingActionMenu fabMenu;
    private FloatingActionButton fabAll;
    private FloatingActionButton fabRefund;
    private FloatingActionButton fabReturned;
    private FloatingActionButton fabTransfer;
    private NetworkChecker connectionChecker;
    /**
     * Sent as OFFSET with each fetch; onRefresh puts it back to 20 before fetching.
     */
    int offset = 20;
    ProgressDialog progressDialog;
    // One queue for all of the screen's requests, stopped when the screen is destroyed.
    RequestQueue requestQueue;
    String encryptedParams;
    /**
     * Only onCreate raises it in this file, so on a fresh screen it is 1 and the "loadCount < 2"
     * test in fetchPaymentHistory passes; the progress dialog then depends only on isRefreshing.
     */
    int loadCount = 0;
    /**
     * onRefresh sets this to true and nothing in this file clears it, so after the first swipe no
     * later fetch shows the progress dialog.
     */
    Boolean isRefreshing = false;

    /**
     * Builds the screen in a fixed order: tabs, then stored settings and intent extras, then
     * toolbar, loader, list and adapter, then the first fetch and the menu. The fetch must come
     * after url, username and the reseller extras are read, because it sends them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_payment_history);
        items = new ArrayList<>();
        handler = new Handler();
        loadCount += 1;

        /*Tabs*/
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec("Payment History");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Payment History");
        tabHost.addTab(spec);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);

        // Missing keys come back as null strings and 0 ints, so an absent KEY_url makes the
        // request address "null/rsPayHistory".
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = prefs.getString("KEY_brand", null);
        username = prefs.getString("KEY_userName", null);
        userLevel = prefs.getInt("KEY_type", 0);
        deviceId = prefs.getString("KEY_deviceId", null);
        url = prefs.getString("KEY_url", null);
        lockState = prefs.getInt("KEY_lock", 0);

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        rsId = intent.getStringExtra("KEY_rsId");
        rsName = intent.getStringExtra("KEY_rsName");
        paymentType = intent.getStringExtra("KEY_payment_type");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView secured = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Only a lock value of exactly 1 shows the secure icon; 0, the default, or any other value
        // shows the other one.
        secured.setImageResource(lockState == 1 ? R.drawable.secure : R.drawable.no_security);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // set an icon for the app to display in the ActionBar
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /*Loader*/
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        isOnline = connectionChecker.isConnected();

        // Built with the user key and not kept in a field; this file does nothing more with it.
        new SessionTracker(this, userKey);

        /*History List*/
        historyList = (RecyclerView) findViewById(R.id.recycler_view_reseller_payment);
        // Each row is read from items, the same list object handed to the adapter, so a click
        // position indexes the same entry the adapter drew.
        historyList.setHasFixedSize(true);

        RecyclerView.LayoutManager history_layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(history_layout);

        historyAdapter = new PaymentHistoryAdapter(this, items, historyList);
        historyList.setAdapter(historyAdapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_reseller_payment);

        refreshLayout.setOnRefreshListener(this);

        // Posting to the list delays the first load until the view is attached.
        // fetchPaymentHistory only queues the request and returns, so the spinner is switched on
        // and off again in the same pass, before any reply arrives.
        historyList.post(new Runnable() {
                             @Override
                             public void run() {
                                 refreshLayout.setRefreshing(true);
                                 fetchPaymentHistory();
                                 refreshLayout.setRefreshing(false);
                             }
                         }
        );
        historyAdapter.setItemClickListener(new PaymentHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes nine values of the clicked entry to the dialog; position must still be
                // valid in items when the click is handled.
                PaymentInfoDialog paymentInfoDialog = PaymentInfoDialog.newInstance(items.get(position).getId(), items.get(position).getTopUp(), items.get(position).getTopCharge(), items.get(position).getTopCommission(), items.get(position).getTopBalance(), items.get(position).getTopOperator(), items.get(position).getTopType(), items.get(position).getTopStatus(), items.get(position).getTopDate());
                paymentInfoDialog.show(getFragmentManager(), "Sample Fragment");
            }
        });
        fabMenu = (FloatingActionMenu) findViewById(R.id.menu_green);
        fabMenu.setClosedOnTouchOutside(true);
        initMenuAnimation();

        fabAll = (FloatingActionButton) findViewById(R.id.fab_all);
        fabRefund = (FloatingActionButton) findViewById(R.id.fab_refund);
        fabReturned = (FloatingActionButton) findViewById(R.id.fab_returned);
        fabTransfer = (FloatingActionButton) findViewById(R.id.fab_transfer);

        fabAll.setOnClickListener(new AllFabClickListener(this));
        fabRefund.setOnClickListener(new ResellerHistoryClickListener(this));
        fabReturned.setOnClickListener(new ReturnedFabClickListener(this));
        fabTransfer.setOnClickListener(new TransferFabClickListener(this));
    }

    /**
     * The icon shrinks to 0.2 of its size on both axes in 50 ms, then grows back to 1.0 in 150 ms,
     * starting only after the shrink ends. The overshoot interpolator with tension 2 carries the
     * scale briefly past 1.0. Only scaleInX carries the extra listener, so it fires once per
     * toggle rather than twice.
     */
    private void initMenuAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new MenuIconAnimatorListener(this));

        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        fabMenu.setIconToggleAnimatorSet(set);
    }

    /**
     * The queue exists only after the first fetch, hence the null check; stopping it keeps queued
     * requests from being dispatched after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Rebuilds the parameters from current field values on every call. For example, after
     * onRefresh OFFSET is "20". Because paymentType is a String passed to String.valueOf, a
     * missing intent extra is sent as the text "null" rather than left out.
     */
    final void fetchPaymentHistory() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", username);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("RSID", rsId);
        params.put("RSUSERNAME", rsName);
        params.put("OFFSET", String.valueOf(offset));
        params.put("P_TYPE", String.valueOf(paymentType));

        try {
            Encryptor encryptor = new Encryptor();
            // HashMap.toString gives a "{KEY=value, ...}" text in no fixed key order; that whole
            // text is encrypted and encoded. If this fails, a toast shows the exception,
            // encryptedParams keeps its previous value (null on the first call), and the request
            // is still queued.
            byte[] encryptedKeyBytes = encryptor.encrypt(params.toString());
            encryptedParams = Encryptor.encode(encryptedKeyBytes);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }

        // The blocking dialog appears only for a load that is not a swipe refresh.
        if (loadCount < 2 && !isRefreshing) progressDialog.show();

        Request<String> resellerHistoryRequest = new PaymentHistoryRequest(this, Request.Method.POST, url + "/rsPayHistory", new PaymentHistoryResponseListener(this), new PaymentHistoryErrorListener(this));
        // The screen's queue is made on the first call.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // 120000 ms gives a two-minute timeout, and 0 retries means a single attempt; the backoff
        // multiplier has no effect with no retries.
        resellerHistoryRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(resellerHistoryRequest);
    }

    /**
     * Marks the load as a refresh so no dialog is shown. When offline it only shows a toast, and
     * either way the spinner is cleared at once because the fetch does not wait for the reply.
     */
    @Override
    public void onRefresh() {
        offset = 20;
        isRefreshing = true;
        refreshLayout.setRefreshing(true);
        if (isOnline) {
            fetchPaymentHistory();
        } else {
            Toast.makeText(this.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        refreshLayout.setRefreshing(false);
    }
}
