/*
 * Screen for sending an SMS. The user enters a sender name, a mobile number and the message, and
 * each field is rechecked as it is typed. submitSms runs the three validators in order and stops
 * at the first failure. It then checks connectivity again, copies the field values and calls
 * sendSms. sendSms encrypts the text form of a parameter map into requestJson, shows the
 * non-cancelable progress dialog and queues a POST whose request object and listeners receive this
 * activity.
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
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRequestSmsActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    String userKey, deviceId,serviceName;
    private String smsText,senderName,senderNumber;
    private DatabaseHelper dbHelper;
    private NetworkChecker networkChecker;
    private Toolbar toolbar;

    private String  userName, brand, balance,baseUrl;
    private int userId, userLevel,lockFlag;
    int serviceId;
    private TextInputLayout senderNameLayout,numberLayout,smsLayout;
    private  EditText senderNameField,numberField,smsField;
    Button submitButton;
    String requestJson;

    private Boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);

        dbHelper = new DatabaseHelper(this);

        // Missing preference keys give 0 for the int values and null for the strings.
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = pref.getInt("KEY_id", 0);
        userName = pref.getString("KEY_userName", null);
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        brand = pref.getString("KEY_brand", null);
        balance = pref.getString("KEY_balance", null);
        baseUrl = pref.getString("KEY_url", null);
        lockFlag = pref.getInt("KEY_lock", 0);

        Intent previousIntent = getIntent();
        // Only the session key and the service come from the launching intent here; serviceId
        // defaults to 0.
        userKey = previousIntent.getStringExtra("KEY_userKey");
        serviceId = previousIntent.getIntExtra("KEY_serviceId", 0);
        serviceName = previousIntent.getStringExtra("KEY_serviceName");

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        // setup must come before addTab for a TabHost found by id.
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        host.addTab(spec);

        //Tab 2
        TabHost.TabSpec spec3 = host.newTabSpec("Reports");
        spec3.setContent(R.id.tab2);
        spec3.setIndicator("Reports");
        host.addTab(spec3);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);

        setSupportActionBar(toolbar);

        ImageView secure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Lock flag 1 shows the secure icon; any other value shows the unsecured one.
        if (lockFlag == 1) secure.setImageResource(R.drawable.secure);
        else secure.setImageResource(R.drawable.no_security);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        // This value is never read as it stands, because submitSms samples connectivity again
        // before using it.
        connected = networkChecker.isConnected();

        senderNameLayout = (TextInputLayout) findViewById(R.id.input_layout_sender_name);
        numberLayout     = (TextInputLayout) findViewById(R.id.input_layout_sender_number);
        smsLayout        = (TextInputLayout) findViewById(R.id.input_layout_sms);

        senderNameField = (EditText) findViewById(R.id.input_sender_name);
        numberField     = (EditText) findViewById(R.id.input_sender_number);
        smsField        = (EditText) findViewById(R.id.input_sms);

        submitButton = (Button) findViewById(R.id.btn_submitSms);

        // Each field gets its own watcher bound to that view, and the watcher's switch tells the
        // fields apart by id.
        senderNameField.addTextChangedListener(new SmsFieldWatcher(senderNameField));
        numberField.addTextChangedListener(new SmsFieldWatcher(numberField));
        smsField.addTextChangedListener(new SmsFieldWatcher(smsField));

        // The keyboard action on the message field is handled by SmsEditorActionListener, which
        // receives the activity.
        smsField.setOnEditorActionListener(new SmsEditorActionListener(this));

        // Constructed with the activity and the session key; the instances are not kept in fields.
        new SessionTracker(this, userKey);
        new KeyReporter(this, userKey);


    }
	
	
	/**
	 * Takes a View so it can be bound as a layout onClick handler; it only closes the screen.
	 */
	public void cancelSmsRequest(View view) {
        finish();
    }

    /**
     * Also takes a View for layout binding. Example: a valid name with a 10-digit number stops at
     * validateNumber, so the message is not checked and focus lands on the number field.
     */
    public void submitSms(View view) {

       if (!validateSenderName()) return;
       if (!validateNumber()) return;
       if (!validateSms()) return;

        // Connectivity is checked again at submit time instead of using the value from onCreate.
        networkChecker = new NetworkChecker(getApplicationContext());
        connected = networkChecker.isConnected();

            // Values are copied only after validation passed; sendSms reads these copies.
            senderName = senderNameField.getText().toString();
            senderNumber = numberField.getText().toString();
            smsText = smsField.getText().toString();


            if (connected) {
                sendSms();
            } else Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
    }
	
	/**
	 * Performs no network check of its own; it relies on submitSms having done that.
	 */
	private void sendSms() {

        HashMap<String, String> postParam = new HashMap<String, String>();

        postParam.put("KEY_USERNAME", userName);
        postParam.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postParam.put("KEY_SERVICE", String.valueOf(serviceId));
        postParam.put("KEY_NUMBER", senderNumber);
        postParam.put("KEY_SENDER", senderName);
        postParam.put("KEY_SMS", smsText);
       
        try {

            Encryptor encryptor = new Encryptor();
            // HashMap.toString gives {key=value, ...} text in hash order, not JSON, and that text
            // is what gets encrypted.
            String rawInputJson= postParam.toString();
            requestJson=Encryptor.encode(encryptor.encrypt(rawInputJson));

        } catch (Exception e) {
            // On an exception only a toast appears; the request is still queued, with requestJson
            // keeping its earlier value.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
       	progressDialog.show();
		Request<String> smsRequest = new SmsPostRequest(this, Request.Method.POST, baseUrl + "/sendmessege", new SmsRequestResponseListener(this), new SmsRequestErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Fresh RequestQueue, 120 000 ms timeout, no retries, so the message is sent at most once
        // per tap.
        smsRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1));
        requestQueue.add(smsRequest);
    }
	
	/**
	 * The name is not trimmed and must be 1 to 11 characters with no space character. "MyShop"
	 * passes, while "My Shop" and the 12-character "ABCDEFGHIJKL" fail. Only the plain space is
	 * tested, so a tab is accepted.
	 */
	private boolean validateSenderName() {

        String inputSenderName = senderNameField.getText().toString();

        if (inputSenderName.length()<1 || inputSenderName.length()>11 || inputSenderName.contains(" ")) {
            senderNameLayout.setError("Enter valid Sender Name");
            focusAndShowKeyboard(senderNameField);
            return false;
        } else {

            senderNameLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The whole input must match: 01, then 1 or a digit from 5 to 9, then exactly eight digits, 11
     * digits in all. "01712345678" passes, while "01212345678" and any number with spaces or a
     * country prefix fail.
     */
    private boolean validateNumber() {
        String regex         = "^?01[15-9]\\d{8}$";
        String inputSenderNumber = numberField.getText().toString();

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputSenderNumber);

        if (!matcher.matches()) {

            numberLayout.setError(getString(R.string.err_msg_number));

            focusAndShowKeyboard(numberField);
            return false;
        } else {

            numberLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateSms() {
        // Trimmed, so a message of only spaces or newlines is rejected; submitSms still sends the
        // untrimmed text.
        String sms =smsField.getText().toString().trim();
        if (sms.isEmpty()) {
            smsLayout.setError("Write your SMS");
            focusAndShowKeyboard(smsField);
            return false;
        } else {

            smsLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * onTextChanged refreshes the counters in the hints, and afterTextChanged reruns the matching
     * validator, so an invalid field shows its error and takes focus while the user types.
     */
    private class SmsFieldWatcher implements TextWatcher {

        private View view;

        private SmsFieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (view.getId()) {
                // The sender name has no counter; it is handled only in afterTextChanged.
                case R.id.input_sender_name:

                    break;
                case R.id.input_sender_number:
                    // The hint ends with the current digit count after fixed padding, so five
                    // typed digits show 5 at the end.
                    numberLayout.setHint("Mobile Number                                  " + numberField.getText().toString().length());

                    break;

                case R.id.input_sms:
                    // Shows 320/n, where n is the current message length, for example 320/12 after
                    // twelve characters; 320 is fixed text in the hint.
                    smsLayout.setHint("Message                                             320/" + smsField.getText().toString().length());
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {


                case R.id.input_sender_name:
                validateSenderName();
                break;

                case R.id.input_sender_number:
                    validateNumber();
                    break;
                case R.id.input_sms:
                    validateSms();
                    break;
            }
        }

    }
	
	/**
	 * Forces the soft keyboard to show only if the view accepted focus; the mode then stays set on
	 * the window.
	 */
	private void focusAndShowKeyboard(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
