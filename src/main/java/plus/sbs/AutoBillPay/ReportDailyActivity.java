/*
 * Shows one day's totals for a date carried in the launching intent and lets the user pick another
 * date. onCreate reads the user name, level, base URL and lock flag from "MyPref" and takes the
 * user key and date from the intent. It calls loadDailyReport only when NetworkChecker reports a
 * connection; otherwise it shows a toast and sends nothing. loadDailyReport encrypts the user
 * name, level and date into encryptedPayload and POSTs to "/dayReport", passing the activity to
 * the request and both listeners. generateDailyReport does not refresh in place: it starts a fresh
 * copy of this activity with the new date and finishes the current one.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ReportDailyActivity extends AppCompatActivity {
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    TableLayout totalsTable;
    TextView headerText, totalAmountText, totalCostText, profitText;
    EditText dateInput;
    private String brandName;
    private int lockState;
    /**
     * Sampled once in onCreate; a connection that returns later is not noticed until the activity
     * is created again.
     */
    private Boolean isOnline = false;
    private Calendar calendar;
    private int dayOfMonth, month, year;
    private DatePickerDialog datePicker;
    private String baseUrl,userName;
    String deviceId;
    private int userLevel;
    String userKey,encryptedPayload;
    /**
     * The "" initial value is replaced in onCreate by the intent extra, which is null when the
     * activity is opened without KEY_date.
     */
    String selectedDate = "";
    DatabaseHelper menuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_daily);

        menuHelper = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(ReportDailyActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        isOnline = connectionChecker.isConnected();

        final TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Daily Report");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Daily Report");
        tabHost.addTab(spec1);

        spec1 = tabHost.newTabSpec("Reports");
        spec1.setContent(R.id.tab2);
        spec1.setIndicator("Reports");
        tabHost.addTab(spec1);

        final SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brandName = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        // KEY_type defaults to 0 when absent and is sent unchanged as the user level, whereas
        // ReportResellerActivity subtracts one from it.
        userLevel = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        baseUrl = sharedPreferences.getString("KEY_url", null);
        lockState = sharedPreferences.getInt("KEY_lock", 0);
        Intent mainIntent = getIntent();
        userKey = mainIntent.getStringExtra("KEY_userKey");
        selectedDate = mainIntent.getStringExtra("KEY_date");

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
        toolbar.setNavigationOnClickListener(new BackClickListener(ReportDailyActivity.this));

        dateInput = (EditText) findViewById(R.id.et_date);
        headerText = (TextView) findViewById(R.id.tv_header);
        totalAmountText = (TextView) findViewById(R.id.tv_total_amount);
        totalCostText = (TextView) findViewById(R.id.tv_total_cost);
        profitText = (TextView) findViewById(R.id.tv_profit);
        totalsTable = (TableLayout) findViewById(R.id.table_total_report);
        dateInput.setOnFocusChangeListener(new DateFocusChangeListener(this));

        new SessionTracker(ReportDailyActivity.this, userKey);

        if (isOnline) {
            loadDailyReport();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadDailyReport() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        // A null date is stored as a null value, which the map's toString below writes as
        // "KEY_DATE=null".
        params.put("KEY_DATE", selectedDate);

        try {
            Encryptor enc = new Encryptor();
            // HashMap.toString yields text like "{KEY_USERNAME=u1, KEY_USERLEVEL=2,
            // KEY_DATE=...}", with keys in hash order rather than insertion order; that whole
            // string is encrypted, then encoded.
            encryptedPayload = Encryptor.encode(enc.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();
        ReportDailyRequest dailyRequest = new ReportDailyRequest(ReportDailyActivity.this,
                Request.Method.POST,
                baseUrl + "/dayReport",
                new ReportDailyResponseListener(ReportDailyActivity.this),
                new ReportDailyErrorListener(ReportDailyActivity.this));
        RequestQueue dailyQueue = Volley.newRequestQueue(ReportDailyActivity.this);
        // Two-minute timeout with no retries, the same as the other report screens, so the POST is
        // sent once.
        dailyRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        dailyQueue.add(dailyRequest);
    }

    /**
     * Public with a single View argument, the signature Android needs for a layout onClick
     * handler. It hides the keyboard and takes the field text as is, with no format check. It then
     * relaunches this activity with the user key and that date, and finish() removes the old
     * screen so back does not return to the previous date.
     */
    public void generateDailyReport(View v) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(dateInput.getWindowToken(), 0);
        selectedDate = dateInput.getText().toString();

        Intent intent = new Intent(ReportDailyActivity.this,ReportDailyActivity.class);
        intent.putExtra("KEY_userKey",userKey);
        intent.putExtra("KEY_date",selectedDate);
        startActivity(intent);
        finish();
    }

    /**
     * Hides the keyboard and opens a date picker preset to today. Calendar.MONTH is zero-based
     * (March gives 2), which is the form DatePickerDialog expects, so the value is passed without
     * adjustment; DateSetListener handles the date the user picks.
     */
    public void showDatePicker(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(dateInput.getWindowToken(), 0);
        calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        datePicker = new DatePickerDialog(this, R.style.MyDatePickerDialogStyle, new DateSetListener(ReportDailyActivity.this), year, month, dayOfMonth);
        datePicker.show();
    }
}
