/*
 * Lets the user look at and change one reseller's rates, with that reseller named on the first of
 * two tabs. onCreate reads stored settings and the intent's reseller id and name, then fetches the
 * tariff from url + "/rsTariff" if the device was online at that moment. submitRateUpdate posts
 * whatever the rate fields hold at call time to "/rsRateUpd", and the toolbar's sync item posts to
 * "/rateSync". All three requests encrypt a parameter map into a string field, show the blocking
 * progress dialog and go through one lazily made Volley queue with the same no-retry policy. The
 * three validators check that the rate, commission and charge inputs are not blank, and
 * RateFieldWatcher reruns the matching one as the user types.
 */
package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

public class ResellerRateEditActivity extends AppCompatActivity {
    private int lockState;
    private String brand;
    private Toolbar toolbar;
    String userKey;
    private int userLevel;
    private String username = "";
    String deviceId;
    private String url;
    private Boolean isOnline = false;
    TableLayout tariffTable;
    TextInputLayout rateLayout;
    TextInputLayout commissionLayout;
    TextInputLayout chargeLayout;
    EditText rateInput;
    EditText commissionInput;
    EditText chargeInput;
    String rsId;
    String rsName;
    String rateId;
    String rate;
    String commission;
    String charge;
    /**
     * Sent as TRRATEENABLE through String.valueOf, so an int such as 1 goes out as "1".
     */
    int enable;
    CheckBox enableCheckBox;
    private NetworkChecker connectionChecker;
    ProgressDialog progressDialog;
    // One queue for all of the screen's requests, stopped when the screen is destroyed.
    RequestQueue requestQueue;
    /**
     * Kept apart from encryptedParams, so a tariff load never overwrites the value built by an
     * update or sync, and the reverse.
     */
    String encryptedTariffParams;
    /**
     * Written by both submitRateUpdate and syncRates, so the most recent of those calls replaces
     * the earlier value.
     */
    String encryptedParams;
    AlertDialog dialog;

    /**
     * The tab tag and label include rsName, so a missing KEY_rsName extra shows as "null Rates".
     * The tariff load happens only here and only if the device is online at creation; when offline
     * a toast shows and nothing is fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_rate_edit);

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

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec(rsName + " Rates");
        spec.setContent(R.id.tab1);
        spec.setIndicator(rsName + " Rates");
        tabHost.addTab(spec);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView secured = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        secured.setImageResource(lockState == 1 ? R.drawable.secure : R.drawable.no_security);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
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

        if (isOnline) {
            fetchTariff();
        } else {
            Toast.makeText(this.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning true makes the rate menu, including its sync item, show in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rate, menu);
        return true;
    }

    /**
     * Only the sync item triggers work here. Its click is still passed to the superclass, and the
     * superclass's result is returned rather than true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_sync) {
            syncRates();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The queue exists only once a request has been made, hence the null check before stopping it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Sends rateId, rate, commission, charge and enable exactly as they stand when called, so
     * callers must set them first. A null String field is stored in the map as null and appears as
     * "null" in the encrypted text.
     */
    final void submitRateUpdate() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", username);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("RSID", rsId);
        params.put("RSUSERNAME", rsName);
        params.put("TRRATEID", rateId);
        params.put("TRRATE", rate);
        params.put("TRRATECOMMITION", commission);
        params.put("TRRATECHARGE", charge);
        params.put("TRRATEENABLE", String.valueOf(enable));
        // If encryption throws, a toast shows the error, encryptedParams keeps whatever it held
        // before, and the request is still sent.
        try {
            Encryptor encryptor = new Encryptor();
            byte[] encryptedKeyBytes = encryptor.encrypt(params.toString());
            encryptedParams = Encryptor.encode(encryptedKeyBytes);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        // The screen's queue is made on the first call.
        Request<String> rateUpdateRequest = new ResellerRateEditRequest(this, Request.Method.POST, url + "/rsRateUpd", new RateUpdateResponseListener(this), new RateUpdateErrorListener(this));
        // Whichever of the three request methods runs first creates the queue, and the others
        // reuse it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // Two-minute timeout with 0 retries, so each request is tried once.
        rateUpdateRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(rateUpdateRequest);
    }

    /**
     * Sends only the account and the reseller's id and name; the result goes to
     * encryptedTariffParams, not encryptedParams.
     */
    private void fetchTariff() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", username);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("RSID", rsId);
        params.put("RSUSERNAME", rsName);

        try {
            Encryptor encryptor = new Encryptor();
            byte[] encryptedKeyBytes = encryptor.encrypt(params.toString());
            encryptedTariffParams = Encryptor.encode(encryptedKeyBytes);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        Request<String> tariffRequest = new TariffRequest(this, Request.Method.POST, url + "/rsTariff", new TariffResponseListener(this), new TariffErrorListener(this));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        tariffRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(tariffRequest);
    }

    /**
     * Unlike the other two requests it sends no reseller id, and its user level is one below the
     * stored value; for example, a stored type of 3 is sent as "2". Its request class is the same
     * one used for rate updates, with different listeners.
     */
    private void syncRates() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", username);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel - 1));
        params.put("KEY_RSNAME", rsName);

        try {
            Encryptor encryptor = new Encryptor();
            byte[] encryptedKeyBytes = encryptor.encrypt(params.toString());
            encryptedParams = Encryptor.encode(encryptedKeyBytes);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        Request<String> rateSyncRequest = new ResellerRateEditRequest(this, Request.Method.POST, url + "/rateSync", new RateSyncResponseListener(this), new RateSyncErrorListener(this));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        rateSyncRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(rateSyncRequest);
    }

    /**
     * rateInput and rateLayout must be set before this is called. Whitespace-only text counts as
     * empty after trim. On empty it sets the error, moves focus to the field and returns false;
     * otherwise it turns error display off, which also removes the error message.
     */
    final boolean validateRate() {
        if (rateInput.getText().toString().trim().isEmpty()) {
            rateLayout.setError("Enter Rate");
            focusAndShowKeyboard(rateInput);
            return false;
        } else {
            rateLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same rule as validateRate, applied to the commission field and its layout.
     */
    final boolean validateCommission() {
        if (commissionInput.getText().toString().trim().isEmpty()) {
            commissionLayout.setError("Enter Commission");
            focusAndShowKeyboard(commissionInput);
            return false;
        } else {
            commissionLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same rule as validateRate, applied to the charge field and its layout.
     */
    final boolean validateCharge() {
        if (chargeInput.getText().toString().trim().isEmpty()) {
            chargeLayout.setError("Enter Charge");
            focusAndShowKeyboard(chargeInput);
            return false;
        } else {
            chargeLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The keyboard mode is changed only when focus is actually taken, and it stays set on the
     * window for the rest of the screen's life.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * One watcher is bound to one input view; after each edit it runs the validator matching that
     * view's id, and ids other than the three inputs do nothing.
     */
    class RateFieldWatcher implements TextWatcher {
        private View view;

        RateFieldWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_rate:
                    validateRate();
                    break;
                case R.id.input_commission:
                    validateCommission();
                    break;
                case R.id.input_charge:
                    validateCharge();
                    break;
            }
        }
    }
}
