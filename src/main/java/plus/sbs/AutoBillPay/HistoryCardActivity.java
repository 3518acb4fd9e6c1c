/*
 * Shows the stored user's card purchase history in a swipe-to-refresh list, next to a Reports tab.
 * onCreate loads the saved settings and the intent's session key, sets up the toolbar, tabs and
 * list, and posts a start-up runnable to the list. loadHistory encrypts the user, level, limit and
 * service code into the response field and sends a POST to url + "/history" through a lazily
 * created Volley queue. onRefresh reloads with the limit back at 20, and onDestroy stops the
 * queue.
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

public class HistoryCardActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;

    private DatabaseHelper helper;
    private String userName, brand, url;
    String deviceId;
    /**
     * A lockState of 1 selects the secure toolbar image; every other value selects no_security.
     */
    private int userLevel, lockState;
    String response;
    /**
     * Sent as KEY_LIMIT; onRefresh restores it to 20.
     */
    int limit = 20;
    private NetworkChecker connectionChecker;
    /**
     * Taken once in onCreate; onRefresh relies on this value and does not check the network again.
     */
    Boolean online = false;
    ProgressDialog progressDialog;
    // One queue for all of the screen's requests, stopped when the screen is destroyed.
    RequestQueue queue;
    /**
     * One static value for all instances, replaced whenever a screen of this class is created.
     */
    public static String userKey;
    /**
     * loadHistory shows the dialog only while this is below 2 and no refresh is running.
     */
    int loadState = 0;
    Boolean refreshing = false;

    String[] keys, values;

    protected Handler handler;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;

    CardHistoryAdapter adapter;
    ArrayList<CardHistoryItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_prepaid);

        helper = new DatabaseHelper(this);
        handler = new Handler();
        items = new ArrayList<>();
        // Starts below 2, so the initial load shows the blocking dialog.
        loadState = 1;

        //Setup tabBar
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();

        //Buy Card tab
        TabHost.TabSpec spec1 = host.newTabSpec("BuyCard History");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("BuyCard History");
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

        // Null when the launching intent has no KEY_userKey extra.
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
        // The dialog cannot be closed with back; it is dismissed only by code.
        progressDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        online = connectionChecker.isConnected();

        // Constructed for its side effects only; the object is not stored.
        new SessionTracker(this, userKey);

        //History list refresh
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_card_history);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CardHistoryAdapter(this, items, recyclerView);
        recyclerView.setAdapter(adapter);

        //Call server on swipe refresh listener
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_card_history);
        swipeRefresh.setOnRefreshListener(this);

        // Posting defers the runnable until after onCreate finishes and the list is in the window.
        recyclerView.post(new CardPostRunnable(this));
        adapter.setOnItemClickListener(new CardItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until loadHistory has run at least once.
        if (queue != null) queue.stop();
    }

    //load history
    final void loadHistory() {

        // The map is turned into text with HashMap.toString, "{key=value, ...}" in no fixed order,
        // before encryption.
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_LIMIT", String.valueOf(limit));
        // Fixed service code; the bill screen sends "4" for the same endpoint.
        params.put("KEY_SERVICE", "2");

        try {
            Encryptor encryptor = new Encryptor();
            // The result is stored in response; the request is only handed this activity. When
            // encryption fails, a toast shows the exception, and the request goes out with
            // whatever response held before.
            response = Encryptor.encode(encryptor.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // During a swipe refresh the SwipeRefreshLayout spinner stands in for the dialog.
        if (loadState < 2 && !refreshing) {
            progressDialog.show();
        }

        CardHistoryRequest request = new CardHistoryRequest(this, Request.Method.POST, url + "/history",
                new CardHistoryResponse(this), new CardHistoryErrorListener(this));

        // Built on first use and kept, so every load and refresh goes through one queue.
        if (queue == null) queue = Volley.newRequestQueue(this);

        // A single try with a 120000 ms timeout: 0 retries, and the backoff factor of 1.0 has no
        // effect.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);

    }

    @Override
    public void onRefresh() {
        limit = 20;
        refreshing = true;
        // Shown and hidden in the same call; because queue.add does not block, the spinner
        // disappears right after the request is queued.
        swipeRefresh.setRefreshing(true);
        if (online) {
            loadHistory();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        swipeRefresh.setRefreshing(false);
    }}
