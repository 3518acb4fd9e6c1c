/*
 * Lists the signed-in account's resellers and opens a per-reseller screen chosen from a dialog,
 * with a floating button for adding a reseller. onCreate reads stored settings and the user key,
 * wires the list and adapter, and runs the first fetchResellers once the list is laid out.
 * fetchResellers encrypts the account details and a page limit and posts them to url + "/rsList"
 * on one lazily made Volley queue; separate listener objects take the reply or the error. A
 * swipe-down resets the limit and fetches again, and the queue is stopped when the screen is
 * destroyed.
 */
package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

public class ResellersActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    Boolean isOnline = false;
    private SwipeRefreshLayout refreshLayout;
    protected Handler handler;
    ArrayList<ResellerItem> resellers;
    private RecyclerView resellerList;
    ResellerAdapter resellerAdapter;
    private Toolbar toolbar;
    private int userLevel;
    /**
     * Static and public, so every instance and other classes share one value, and each onCreate
     * overwrites it with its own intent's key.
     */
    public static String userKey;
    private DatabaseHelper helper;
    private String brand;
    private String username = "";
    private String url;
    String deviceId;
    private FloatingActionButton addResellerButton;
    String encryptedParams;
    private int lockState;
    /**
     * Sent as KEY_LIMIT with each fetch; onRefresh puts it back to 20.
     */
    int pageLimit = 20;
    ProgressDialog progressDialog;
    // One queue for all of the screen's requests, stopped when the screen is destroyed.
    RequestQueue requestQueue;
    private NetworkChecker connectionChecker;
    /**
     * Only onCreate raises it in this file, so it is 1 on a fresh screen and the "< 2" test in
     * fetchResellers passes; whether the dialog shows then depends only on isRefreshing.
     */
    int loadCount = 0;
    /**
     * Set true by the first swipe and not cleared in this file, so later fetches show no progress
     * dialog.
     */
    Boolean isRefreshing = false;

    /**
     * Settings and the user key are read before the first fetch is posted, because fetchResellers
     * sends username, userLevel and url.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resellers);
        resellers = new ArrayList<>();
        helper = new DatabaseHelper(this);
        handler = new Handler();
        loadCount += 1;

        /*Tabs*/
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec("Resellers");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Resellers");
        tabHost.addTab(spec);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);


        // Missing keys give null strings and 0 ints; a missing KEY_url makes the request address
        // start with "null".
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = prefs.getString("KEY_brand", null);
        username = prefs.getString("KEY_userName", null);
        deviceId = prefs.getString("KEY_deviceId", null);
        url = prefs.getString("KEY_url", null);
        userLevel = prefs.getInt("KEY_type", 0);
        lockState = prefs.getInt("KEY_lock", 0);

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView secured = (ImageView) toolbar.findViewById(R.id.image_view_secure);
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

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        isOnline = connectionChecker.isConnected();
        new SessionTracker(this, userKey);

        resellerList = (RecyclerView) findViewById(R.id.recycler_view__resellers);
        resellerList.setHasFixedSize(true);

        RecyclerView.LayoutManager reseller_layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resellerList.setLayoutManager(reseller_layout);

        resellerAdapter = new ResellerAdapter(this, resellers, resellerList);
        resellerList.setAdapter(resellerAdapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_resellers);

        refreshLayout.setOnRefreshListener(this);

        // Delays the first load until the list is attached. The spinner is turned on and off in
        // the same pass because fetchResellers only queues the request.
        resellerList.post(new Runnable() {
                              @Override
                              public void run() {
                                  refreshLayout.setRefreshing(true);
                                  fetchResellers();
                                  refreshLayout.setRefreshing(false);
                              }
                          }
        );
        resellerAdapter.setItemClickListener(new ResellerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Options map by index: 0 opens ResellerEditActivity, 1 the rates screen, 2
                // ResellerPaymentActivity and 3 the payment history. Each passes the user key plus
                // the tapped reseller's userkey as KEY_rsId and username as KEY_rsName. No
                // KEY_payment_type is passed, so the history screen sends its payment type as
                // "null". The reseller is looked up from resellers at the moment an option is
                // picked.
                final CharSequence[] items = {"New Reseller", "Rates", "Transfers", "History"};

                AlertDialog.Builder builder = new AlertDialog.Builder(ResellersActivity.this);
                builder.setTitle("Choose one of the following options");

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            Intent intent = new Intent(getBaseContext(), ResellerEditActivity.class);
                            intent.putExtra("KEY_userKey", userKey);
                            intent.putExtra("KEY_rsId", resellers.get(position).getUserkey());
                            intent.putExtra("KEY_rsName", resellers.get(position).getUsername());
                            startActivity(intent);
                        } else if (item == 1) {
                            Intent intent = new Intent(getBaseContext(), ResellerRateEditActivity.class);
                            intent.putExtra("KEY_userKey", userKey);
                            intent.putExtra("KEY_rsId", resellers.get(position).getUserkey());
                            intent.putExtra("KEY_rsName", resellers.get(position).getUsername());
                            startActivity(intent);
                        } else if (item == 2) {
                            Intent intent = new Intent(getBaseContext(), ResellerPaymentActivity.class);
                            intent.putExtra("KEY_userKey", userKey);
                            intent.putExtra("KEY_rsId", resellers.get(position).getUserkey());
                            intent.putExtra("KEY_rsName", resellers.get(position).getUsername());
                            startActivity(intent);
                        } else if (item == 3) {
                            Intent intent = new Intent(getBaseContext(), ResellerPaymentHistoryActivity.class);
                            intent.putExtra("KEY_userKey", userKey);
                            intent.putExtra("KEY_rsId", resellers.get(position).getUserkey());
                            intent.putExtra("KEY_rsName", resellers.get(position).getUsername());
                            startActivity(intent);
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        addResellerButton = (FloatingActionButton) findViewById(R.id.btn_add_reseller);

        addResellerButton.setOnClickListener(new AddResellerClickListener(this));
    }

    /**
     * The queue exists only after the first fetch, hence the null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Each call builds the map fresh, so a limit reset by onRefresh is what gets sent. If
     * encryption fails, a toast shows, encryptedParams keeps its old value, and the request is
     * still queued.
     */
    final void fetchResellers() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", username);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_LIMIT", String.valueOf(pageLimit));

        try {
            Encryptor encryptor = new Encryptor();
            byte[] encryptedKeyBytes = encryptor.encrypt(params.toString());
            encryptedParams = Encryptor.encode(encryptedKeyBytes);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }

        if (loadCount < 2 && !isRefreshing) progressDialog.show();

        // The screen's queue is made on the first call.
        Request<String> resellerListRequest = new ResellerListRequest(this, Request.Method.POST, url + "/rsList", new ResellerListResponseListener(this), new ResellerListErrorListener(this));
        // A two-minute timeout with 0 retries gives one attempt per fetch.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        resellerListRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(resellerListRequest);
    }

    /**
     * Resets the limit and marks the load as a refresh so no dialog appears. Offline it only shows
     * a toast, and the spinner is cleared at once in both cases.
     */
    @Override
    public void onRefresh() {
        pageLimit = 20;
        isRefreshing = true;
        refreshLayout.setRefreshing(true);
        if (isOnline) {
            fetchResellers();
        } else {
            Toast.makeText(this.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        refreshLayout.setRefreshing(false);
    }
}
