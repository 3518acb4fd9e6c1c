/*
 * Shows the stored user's bill payment history in a swipe-to-refresh list, next to a Reports tab.
 * onCreate reads the saved user settings and the session key from the launching intent, builds the
 * toolbar, tabs and list, and then posts a start-up task to the list view. loadHistory builds the
 * request parameters, encrypts them into the response field and queues a POST to url + "/history"
 * on one shared Volley queue. A swipe calls onRefresh, which runs loadHistory again with the page
 * size reset, and onDestroy stops the queue.
 */
package plus.sbs.AutoBillPay;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryBillActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;

    private DatabaseHelper helper;
    private String userName, brand, url;
    String deviceId;
    /**
     * lockState only picks the toolbar icon: 1 shows the secure image and any other value,
     * including the default 0, shows the no_security image.
     */
    private int userLevel, lockState;
    String response;
    /**
     * Row count sent as KEY_LIMIT on every load; onRefresh sets it back to 20 before loading.
     */
    int limit = 20;
    NetworkChecker connectionChecker;
    /**
     * Set once in onCreate and not checked again in this class, so onRefresh uses the connection
     * state from when the screen opened.
     */
    Boolean online = false;
    ProgressDialog progressDialog;
    // One queue for all of the screen's requests, stopped when the screen is destroyed.
    RequestQueue queue;
    /**
     * Static, so every instance shares one value, and each newly created screen overwrites it with
     * its own intent extra.
     */
    public static String userKey;
    /**
     * Together with refreshing, this decides whether loadHistory shows the blocking dialog: only
     * while the value is below 2.
     */
    int loadState = 0;
    Boolean refreshing = false;

    String[] keys;

    protected Handler handler;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;

    BillHistoryAdapter adapter;
    ArrayList<BillHistoryItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_bill);

        helper = new DatabaseHelper(this);
        handler = new Handler();
        items = new ArrayList<>();
        // Set to 1 here, which is below the dialog threshold of 2, so the first load shows the
        // progress dialog.
        loadState = 1;

        //Setup tabBar
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();

        //BillPay History tab
        TabHost.TabSpec spec1 = host.newTabSpec("BillPay History");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("BillPay History");
        host.addTab(spec1);

        //Reports tab
        TabHost.TabSpec spec3 = host.newTabSpec("Reports");
        spec3.setContent(R.id.tab2);
        spec3.setIndicator("Reports");
        host.addTab(spec3);

        //Get user preferences
        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = preferences.getString("KEY_brand", null);
        userName = preferences.getString("KEY_userName", null);
        userLevel = preferences.getInt("KEY_type", 0);
        deviceId = preferences.getString("KEY_deviceId", null);
        url = preferences.getString("KEY_url", null);
        lockState = preferences.getInt("KEY_lock", 0);

        // This is null if the intent has no KEY_userKey extra; it is passed to SessionTracker
        // below.
        userKey = getIntent().getStringExtra("KEY_userKey");

        //Action bar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView imageViewSecure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        imageViewSecure.setImageResource(lockState == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        //NavigationBar
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        //Network Check object
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so the user cannot dismiss it with back; other code must close it.
        progressDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        online = connectionChecker.isConnected();

        // Created only for what its constructor does; no reference is kept.
        new SessionTracker(this, userKey);

        //History list refresh
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_bill_history);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BillHistoryAdapter(HistoryBillActivity.this, items, recyclerView);
        recyclerView.setAdapter(adapter);

        //Call server on swipe refresh listener
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_bill_history);
        swipeRefresh.setOnRefreshListener(this);

        // Queued on the view's message queue, so the runnable runs after onCreate returns, once
        // the list is attached.
        recyclerView.post(new PostRunnable(this));
        adapter.setOnItemClickListener(new BillItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue only exists after the first loadHistory call, hence the null check.
        if (queue != null) queue.stop();
    }

    //load history
    final void loadHistory() {

        // HashMap.toString gives a "{key=value, ...}" string with no fixed key order, and that
        // string is what gets encrypted.
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_LIMIT", String.valueOf(limit));
        // Fixed service code sent as a string; the card screen sends "2" to the same endpoint.
        params.put("KEY_SERVICE", "4");

        try {
            Encryptor encryptor = new Encryptor();
            // The encrypted text goes into the response field; the request constructor below takes
            // only this activity, not the text itself. If encryption throws, response keeps its
            // earlier value and the request is still queued.
            response = Encryptor.encode(encryptor.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // A swipe refresh already shows its own spinner, so the dialog is skipped when refreshing
        // is true.
        if (loadState < 2 && !refreshing) {
            progressDialog.show();
        }

        BillHistoryRequest request = new BillHistoryRequest(this, Request.Method.POST, url + "/history",
                new BillHistoryResponse(this), new BillHistoryErrorListener(this));

        // Created lazily on the first load and reused afterwards, so repeated refreshes share one
        // queue.
        if (queue == null) queue = Volley.newRequestQueue(this);

        // Volley timeout of 120000 ms (two minutes), 0 retries and backoff 1.0, so a slow server
        // gets one long attempt and is never sent the request twice.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);

    }

    @Override
    public void onRefresh() {
        // Resetting limit means a refresh always asks for 20 rows, whatever value limit held
        // before.
        limit = 20;
        refreshing = true;
        swipeRefresh.setRefreshing(true);
        if (online) {
            loadHistory();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        // Volley runs the request in the background, so the spinner is turned off as soon as the
        // request is queued, not when the reply arrives.
        swipeRefresh.setRefreshing(false);
    }
}
