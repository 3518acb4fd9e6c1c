/*
 * Shows the stored user's recharge history in a swipe-to-refresh list with a Reports tab, filtered
 * by a phone number and date range taken from the launching intent. onCreate reads settings and
 * the filter extras, builds the toolbar, tabs and list, posts a start-up refresh task and wires
 * three floating menu buttons to their listeners. loadHistory encrypts the user, level, limit and
 * filter values into the response field and sends a POST to url + "/history" on a shared Volley
 * queue. The activity also gives its listeners the helpers they need: three-digit number
 * validation, a number text watcher, a menu icon toggle animation and two date pickers preset to
 * today.
 */
package plus.sbs.AutoBillPay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryFlexiActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;

    private String userName, brand, url;
    String deviceId;
    /**
     * lockState 1 shows the secure toolbar image; any other value shows no_security.
     */
    private int userLevel, lockState;
    String response;
    /**
     * Sent as KEY_LIMIT; onRefresh puts it back to 20.
     */
    int limit = 20;
    private NetworkChecker connectionChecker;
    /**
     * Checked once in onCreate; later refreshes use this value.
     */
    Boolean online = false;
    ProgressDialog progressDialog;
    // One queue for all of the screen's requests, stopped when the screen is destroyed.
    RequestQueue queue;

    FloatingActionMenu menu;
    private FloatingActionButton fabAll, fabByNumber, fabByDate;

    //History Arrays
    String[] ids, dates;
    /**
     * Unlike the other history screens, this one keeps the ids and dates arrays too; none of these
     * arrays is read in this class.
     */
    String[] keys, values;

    protected Handler handler;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;

    FlexiHistoryAdapter adapter;
    ArrayList<FlexiHistoryItem> items;
    /**
     * Static and shared by all instances; every onCreate replaces it with its own intent's value.
     */
    public static String userKey;

    /**
     * loadHistory shows the progress dialog only while this is below 2 and refreshing is false;
     * onCreate sets it to 1.
     */
    int loadState = 0;
    Boolean refreshing = false;

    /**
     * Held here so other classes in the package can reach the dialogs; this class never assigns
     * them.
     */
    AlertDialog firstDialog, secondDialog;
    private DatePickerDialog datePicker;
    private Calendar calendar;
    /**
     * Overwritten by whichever picker opened last; month is zero-based, as Calendar returns it and
     * DatePickerDialog expects it.
     */
    private int day, month, year;
    /**
     * numberInput must be assigned before validateNumber or NumberInputWatcher runs, because both
     * read this field.
     */
    EditText numberInput, fromInput, toInput;
    DatabaseHelper helper;
    /**
     * These "0" defaults are replaced in onCreate by the intent extras, which are null when an
     * extra is missing, and the nulls are then sent as parameters.
     */
    String number = "0", fromDate = "0", toDate = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        helper = new DatabaseHelper(this);
        handler = new Handler();
        items = new ArrayList<>();
        loadState = 1;

        //Setup tabBar
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();

        //Recharge History tab
        TabHost.TabSpec spec1 = host.newTabSpec("Recharge History");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Recharge History");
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

        Intent i = getIntent();
        userKey = i.getStringExtra("KEY_userKey");
        // Filter values come from the intent, so a new filter means opening this screen again with
        // new extras.
        number = i.getStringExtra("KEY_number");
        fromDate = i.getStringExtra("KEY_from");
        toDate = i.getStringExtra("KEY_to");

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
        progressDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        online = connectionChecker.isConnected();

        // Built for its constructor's effects; no reference is kept.
        new SessionTracker(this, userKey);

        //History list refresh
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_history);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FlexiHistoryAdapter(HistoryFlexiActivity.this, items, recyclerView);
        recyclerView.setAdapter(adapter);

        //Call server on swipe refresh listener
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_fl_history);
        swipeRefresh.setOnRefreshListener(this);

        // Runs after onCreate returns, once the list view is attached.
        recyclerView.post(new HistoryFlexiRefreshTask(this));
        adapter.setOnItemClickListener(new FlexiItemClickListener(this));

        menu = (FloatingActionMenu) findViewById(R.id.menu_action_history);
        // A touch outside the open menu closes it.
        menu.setClosedOnTouchOutside(true);
        setupToggleAnimation();

        fabAll = (FloatingActionButton) findViewById(R.id.fab_all_history);
        fabByNumber = (FloatingActionButton) findViewById(R.id.fab_by_number);
        fabByDate = (FloatingActionButton) findViewById(R.id.fab_by_date);

        fabAll.setOnClickListener(new AllHistoryClickListener(this));
        fabByNumber.setOnClickListener(new ByNumberClickListener(this));
        fabByDate.setOnClickListener(new ByDateClickListener(this));
    }

    //Displays keyboard
    private void requestFocusWithKeyboard(View v) {
        // Only when the view actually takes focus does the window ask to keep the soft keyboard
        // visible.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //Validation of number input fields
    final boolean validateNumber() {
        // Accepts only digits, at least three of them: "12" fails, while "012" and "01712" pass.
        // An empty field fails too.
        String regex = "^[0-9]{3,}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(numberInput.getText().toString());
        if (!matcher.matches()) {
            numberInput.setError("Minimum 3 digit");
            requestFocusWithKeyboard(numberInput);
            return false;
        } else {
            // Clears an earlier "Minimum 3 digit" error once the input becomes valid.
            numberInput.setError(null);
        }
        return true;
    }

    private void setupToggleAnimation() {
        AnimatorSet toggleAnimatorSet = new AnimatorSet();
        // The icon shrinks to 20% scale in 50 ms, then grows back over 150 ms, starting after the
        // shrink ends.
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menu.getMenuIconView(),
                "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menu.getMenuIconView(),
                "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menu.getMenuIconView(),
                "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menu.getMenuIconView(),
                "scaleY", 0.2f, 1.0f);
        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);
        scaleInX.setDuration(150);
        scaleInY.setDuration(150);
        // Attached only to the scale-in X animator, so the listener is tied to the grow-back half
        // of the toggle.
        scaleInX.addListener(new ToggleAnimatorListener(this));
        toggleAnimatorSet.play(scaleOutX).with(scaleOutY);
        toggleAnimatorSet.play(scaleInX).with(scaleInY).after(scaleOutX);
        // Set on the whole animator set; with tension 2 the grow-back passes full size briefly
        // before it settles.
        toggleAnimatorSet.setInterpolator(new OvershootInterpolator(2));
        menu.setIconToggleAnimatorSet(toggleAnimatorSet);
    }

    //From date picker dialog
    public void showFromDatePicker() {
        // A fresh Calendar each time, so the dialog opens on today's date rather than on the last
        // chosen date.
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // The chosen date goes to FromDateSetListener, not to this method; the dialog only sets
        // the starting day.
        datePicker = new DatePickerDialog(this, R.style.MyDatePickerDialogStyle,
                new FromDateSetListener(this), year, month, day);
        datePicker.show();
    }

    //To Date picker dialog
    public void showToDatePicker() {
        // Same setup as showFromDatePicker, but the result goes to ToDateSetListener. Both share
        // the datePicker and calendar fields, so only the last dialog opened stays referenced.
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        datePicker = new DatePickerDialog(this, R.style.MyDatePickerDialogStyle,
                new ToDateSetListener(this), year, month, day);
        datePicker.show();
    }

    /**
     * Inner class, so it can call validateNumber on this activity; the view passed in decides
     * whether any check runs.
     */
    class NumberInputWatcher implements TextWatcher {
        private View view;

        NumberInputWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        //implement validation through switch case
        public void afterTextChanged(Editable s) {
            // Only the et_number view triggers validation; a watcher on any other view does
            // nothing after an edit.
            switch (view.getId()) {
                case R.id.et_number:
                    validateNumber();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after the first load, hence the null check.
        if (queue != null) queue.stop();
    }

    //load history
    final void loadHistory() {
        // Sent as the text form of HashMap.toString, "{key=value, ...}" in no fixed order, after
        // encryption.
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_LIMIT", String.valueOf(limit));
        // The number, from and to filters are sent on every load, including refreshes.
        params.put("KEY_NUMBER", number);
        params.put("KEY_FROM", fromDate);
        params.put("KEY_TO", toDate);

        try {
            Encryptor encryptor = new Encryptor();
            // Stored in response; the request below gets only this activity. On failure a toast
            // shows the exception and the request is still queued with response unchanged.
            response = Encryptor.encode(encryptor.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // A swipe refresh shows its own spinner instead of the dialog.
        if (loadState < 2 && !refreshing) {
            progressDialog.show();
        }

        FlexiHistoryRequest request = new FlexiHistoryRequest(this, Request.Method.POST, url + "/history",
                new FlexiHistoryResponse(this), new FlexiHistoryErrorListener(this));

        // Created once and reused for every later load.
        if (queue == null) queue = Volley.newRequestQueue(this);

        // 120000 ms timeout and 0 retries, so one slow attempt is allowed and the request is never
        // repeated.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);

    }

    @Override
    public void onRefresh() {
        // A refresh always asks for 20 rows, whatever limit was before.
        limit = 20;
        refreshing = true;
        swipeRefresh.setRefreshing(true);
        if (online) {
            loadHistory();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        // This runs right after the request is queued, so the spinner hides before any reply
        // arrives.
        swipeRefresh.setRefreshing(false);
    }}
