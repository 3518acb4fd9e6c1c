/*
 * Collects a bill payment for one provider and sends it to the server, with a second tab labelled
 * Reports. onCreate reads the session from shared preferences and the service flags from the local
 * database, then loads the provider list over the network. The four required fields are checked on
 * each edit and again on submit. A valid submit opens a confirmation dialog, and when the PIN,
 * voter-ID or sender-name flag is 1, a second dialog gathers those values. submitBillPayRequest
 * then sends the whole form. The fields set here are read by the separate listener and request
 * classes, so the order of steps matters.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class NewRequestBillPayActivity extends AppCompatActivity {

    /**
     * Its item-selected listener is expected to set providerId and providerName, which
     * submitBillPay and the confirmation dialog read.
     */
    Spinner providerSpinner;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    private DatabaseHelper dbHelper;
    private String userName, baseUrl, brand, serviceName, balance;
    String deviceId, userKey;
    private int userId, userLevel, serviceId, lockFlag;
    String encryptedPayload;
    String[] providerNames, providerCodes;
    /**
     * providerId stays "0" until a provider is picked, and submitBillPay rejects any value below
     * 1.
     */
    String providerId = "0", providerName;
    private TextInputLayout accNoLayout, accNameLayout, areaNameLayout, amountLayout, descLayout;
    private EditText accNoInput, accNameInput, areaNameInput, amountInput, descInput;
    private String accountNumber, accountTitle, areaName, amount, note;
    Button payButton;
    private Toolbar toolbar;
    private Boolean internetConnected = false;
    private int accNoRequired, accNameRequired;
    /**
     * These are copied from the service row in onCreate; each one is treated as on only when it
     * equals 1, and stays 0 when no row is found.
     */
    int pinRequired, vIdRequired, senderNameRequired;

    /**
     * requestFocus returns false when the view cannot take focus, and then the soft-input mode is
     * left as it was.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The service code is fixed at "4" here, whatever serviceId came in with the intent.
     */
    final void submitBillPayRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_USERNAME", userName);
        map.put("KEY_USERLEVEL", String.valueOf(userLevel));
        map.put("KEY_SERVICE", "4");
        map.put("KEY_PROVIDER", providerId);
        map.put("KEY_AC_TITLE", accountTitle);
        map.put("KEY_AC_AREA", areaName);
        map.put("KEY_RECEIVER", accountNumber);
        map.put("KEY_AMOUNT", amount);
        map.put("KEY_NOTE", note);
        // pin, nid and senderName start as "" and are sent that way when the PIN dialog was never
        // shown.
        map.put("KEY_PIN", pin);
        map.put("KEY_NID", nid);
        map.put("KEY_SENDER", senderName);
        try {
            // HashMap.toString gives text like "{KEY_AMOUNT=100, ...}" in no fixed key order, and
            // the encrypted form of that text is kept in encryptedPayload.
            encryptedPayload = Encryptor.encode(new Encryptor().encrypt(map.toString()));
        } catch (Exception e) {
            // On an exception only a toast is shown and the method carries on, so encryptedPayload
            // keeps whatever value it held before.
            Toast.makeText(this.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        progressDialog.show();
        Request<String> strReq = new BillPayRequest(
                this, Request.Method.POST, baseUrl + "/billPayReq", new BillPayResponseListener(this), new BillPayErrorListener(this));
        // A new Volley queue is made on each call rather than shared between requests.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Volley reads these values as a 120000 ms timeout, 0 retries and a backoff multiplier of
        // 1.0, so a slow server gets one two-minute attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(strReq);
    }

    /**
     * Sends the user id, name and level to the billTitel endpoint while the progress dialog blocks
     * the screen.
     */
    private void loadBillTitles() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_USERID", String.valueOf(userId));
        map.put("KEY_USERNAME", userName);
        map.put("KEY_USERLEVEL", String.valueOf(userLevel));
        try {
            encryptedPayload = Encryptor.encode(new Encryptor().encrypt(map.toString()));
        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        Request<String> strReq = new BillTitleRequest(
                this, Request.Method.POST, baseUrl + "/billTitel", new BillTitleResponseListener(this), new BillTitleErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(strReq);
    }

    /**
     * Shows the values captured by submitBillPay for review, and the dialog cannot be closed with
     * the back key or an outside tap.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_bill_dialog1);
        dialog.setCancelable(false);
        dialog.show();
        TextView providerText = (TextView) dialog.findViewById(R.id.text_provider);
        TextView accNoText = (TextView) dialog.findViewById(R.id.text_acc_number);
        TextView accNameText = (TextView) dialog.findViewById(R.id.text_acc_name);
        TextView areaNameText = (TextView) dialog.findViewById(R.id.text_area_name);
        TextView amountText = (TextView) dialog.findViewById(R.id.text_amount);
        TextView descText = (TextView) dialog.findViewById(R.id.text_desc);
        Button confirmBtn = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        providerText.setText(providerName);
        accNoText.setText(accountNumber);
        accNameText.setText(accountTitle);
        areaNameText.setText(areaName);
        amountText.setText(amount);
        descText.setText(note);
        // The same button reads "Next" when any of the three extra values is still needed.
        if (pinRequired == 1 || vIdRequired == 1 || senderNameRequired == 1) confirmBtn.setText("Next");
        confirmBtn.setOnClickListener(new ConfirmNextListener(this, dialog));
        cancelBtn.setOnClickListener(new ConfirmCancelListener(this, dialog));
    }

    /**
     * These three fields are sent by submitBillPayRequest as they stand at that moment.
     */
    String nid = "";
    String senderName = "";
    String pin = "";

    /**
     * The PIN and ID boxes accept digits only. Each of the three rows is made visible only when
     * its flag is 1, and PinConfirmListener receives all three inputs.
     */
    final void showPinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_dialog2);
        dialog.setCancelable(false);
        dialog.show();
        LinearLayout pinLayout = (LinearLayout) dialog.findViewById(R.id.ll_pin);
        LinearLayout nidLayout = (LinearLayout) dialog.findViewById(R.id.ll_v_id);
        LinearLayout senderNameLayout = (LinearLayout) dialog.findViewById(R.id.ll_sender_name);
        EditText pinInput = (EditText) dialog.findViewById(R.id.et_pinRequired);
        EditText nidInput = (EditText) dialog.findViewById(R.id.et_NID);
        EditText senderNameInput = (EditText) dialog.findViewById(R.id.et_NID_name);
        Button confirmBtn = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // getInstance(false, false) allows the digits 0 to 9, with no sign and no decimal point.
        pinInput.setKeyListener(DigitsKeyListener.getInstance(false, false));
        nidInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        nidInput.setKeyListener(DigitsKeyListener.getInstance(false, false));
        pinInput.requestFocus();
        if (pinRequired == 1) pinLayout.setVisibility(View.VISIBLE);
        if (vIdRequired == 1) nidLayout.setVisibility(View.VISIBLE);
        if (senderNameRequired == 1) senderNameLayout.setVisibility(View.VISIBLE);
        confirmBtn.setOnClickListener(new PinConfirmListener(this, pinInput, nidInput, senderNameInput, dialog));
        cancelBtn.setOnClickListener(new ConfirmCancelListener(this, dialog));
    }

    /**
     * Like the other three validators, it treats text that is only whitespace as empty, sets the
     * layout error, focuses the field and returns false. Otherwise it clears the error.
     */
    private boolean validateAccName() {
        if (accNameInput.getText().toString().trim().isEmpty()) {
            accNameLayout.setError("Enter Account Name");
            focusAndShowKeyboard(accNameInput);
            return false;
        } else {
            accNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateAccNo() {
        if (accNoInput.getText().toString().trim().isEmpty()) {
            accNoLayout.setError("Enter Account Number/ID");
            focusAndShowKeyboard(accNoInput);
            return false;
        } else {
            accNoLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateAmount() {
        if (amountInput.getText().toString().trim().isEmpty()) {
            amountLayout.setError("Enter Amount");
            focusAndShowKeyboard(amountInput);
            return false;
        } else {
            amountLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateAreaName() {
        if (areaNameInput.getText().toString().trim().isEmpty()) {
            areaNameLayout.setError("Enter Area Name");
            focusAndShowKeyboard(areaNameInput);
            return false;
        } else {
            areaNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Finishes the activity with no result.
     */
    public void cancelBillPay(View v) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_pay);

        //database helper
        dbHelper = new DatabaseHelper(this);

        //shared preferences
        SharedPreferences prefs = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Missing keys give 0 for ints and null for strings, so a missing KEY_url leads to request
        // URLs that begin with "null".
        userId = prefs.getInt("KEY_id", 0);
        userName = prefs.getString("KEY_userName", null);
        userLevel = prefs.getInt("KEY_type", 0);
        deviceId = prefs.getString("KEY_deviceId", null);
        brand = prefs.getString("KEY_brand", null);
        balance = prefs.getString("KEY_balance", null);
        baseUrl = prefs.getString("KEY_url", null);
        lockFlag = prefs.getInt("KEY_lock", 0);

        //get data from intent
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        serviceId = intent.getIntExtra("KEY_serviceId", 0);
        serviceName = intent.getStringExtra("KEY_serviceName");

        // setup() must run before any tab is added, because this TabHost is taken from the layout.
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();
        TabHost.TabSpec spec = host.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        host.addTab(spec);

        spec = host.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        host.addTab(spec);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView secureView = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // KEY_lock equal to 1 shows the secure icon, and any other value shows the no-security
        // icon.
        secureView.setImageResource(lockFlag == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // The dialog is built before loadBillTitles runs, because that method shows it at once.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        providerSpinner = (Spinner) findViewById(R.id.spinnerProvider);

        connectionChecker = new NetworkChecker(this.getApplicationContext());
        internetConnected = connectionChecker.isConnected();

        accNoLayout = (TextInputLayout) findViewById(R.id.input_layout_acc_no);
        accNameLayout = (TextInputLayout) findViewById(R.id.input_layout_acc_name);
        areaNameLayout = (TextInputLayout) findViewById(R.id.input_layout_area_name);
        amountLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
        descLayout = (TextInputLayout) findViewById(R.id.input_layout_desc);
        accNoInput = (EditText) findViewById(R.id.input_acc_no);
        accNameInput = (EditText) findViewById(R.id.input_acc_name);
        areaNameInput = (EditText) findViewById(R.id.input_area_name);
        amountInput = (EditText) findViewById(R.id.input_amount);
        descInput = (EditText) findViewById(R.id.input_desc);
        payButton = (Button) findViewById(R.id.btn_bill_pay);

        // The watchers re-run validation on every edit, so clearing one of these fields shows its
        // error and moves focus back to it.
        accNoInput.addTextChangedListener(new FieldValidationWatcher(accNoInput));
        accNameInput.addTextChangedListener(new FieldValidationWatcher(accNameInput));
        areaNameInput.addTextChangedListener(new FieldValidationWatcher(areaNameInput));
        amountInput.addTextChangedListener(new FieldValidationWatcher(amountInput));

        amountInput.setOnEditorActionListener(new AmountDoneListener(this));

        new SessionTracker(this, userKey);
        new KeyReporter(this, userKey);

        if (internetConnected) {
            // The request runs in the background, so onCreate goes on to read the database and
            // attach the spinner listener before the reply comes back.
            loadBillTitles();
        } else {
            Toast.makeText(this.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // Columns 0 to 4 hold the account-number, account-name, PIN, voter-ID and sender-name
        // flags; when several rows match, the last row's values are kept.
        Cursor cursor = dbHelper.getServiceById(String.valueOf(serviceId));
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                accNoRequired = cursor.getInt(0);
                accNameRequired = cursor.getInt(1);
                pinRequired = cursor.getInt(2);
                vIdRequired = cursor.getInt(3);
                senderNameRequired = cursor.getInt(4);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Service Not Available.", Toast.LENGTH_LONG).show();
        }
        cursor.close();

        providerSpinner.setOnItemSelectedListener(new ProviderSelectedListener(this));

    }

    /**
     * Checks run in a fixed order: the provider, then account number, account name, area and
     * amount. Only the first failure is reported. The description is never checked, so note may be
     * empty.
     */
    public void submitBillPay(View view) {
        // parseInt throws NumberFormatException if providerId is not a whole number.
        if (Integer.parseInt(providerId) < 1) {
            Toast.makeText(this.getApplicationContext(), "Please Select Provider.", Toast.LENGTH_SHORT).show();
        } else if (!validateAccNo()) {
            return;
        } else if (!validateAccName()) {
            return;
        } else if (!validateAreaName()) {
            return;
        } else if (!validateAmount()) {
            return;
        } else {
            // The values are taken as typed, without trimming; trim is used only for the
            // empty-field checks.
            accountNumber = accNoInput.getText().toString();
            accountTitle = accNameInput.getText().toString();
            areaName = areaNameInput.getText().toString();
            amount = amountInput.getText().toString();
            note = descInput.getText().toString();
            showConfirmDialog();
        }
    }

    /**
     * A single class serves all four inputs, and it chooses the validator by the id of the view it
     * was built with.
     */
    private class FieldValidationWatcher implements TextWatcher {
        private View view;

        private FieldValidationWatcher(View view) {
            this.view = view;
        }

        /**
         * Views whose ids are not listed in the switch are ignored.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_acc_no:
                    validateAccNo();
                    break;
                case R.id.input_acc_name:
                    validateAccName();
                    break;
                case R.id.input_area_name:
                    validateAreaName();
                    break;
                case R.id.input_amount:
                    validateAmount();
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
