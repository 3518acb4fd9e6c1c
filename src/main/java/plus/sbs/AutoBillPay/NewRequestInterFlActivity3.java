/*
 * Screen for an international request with a chosen country and operator. On creation it reads the
 * signed-in user from the MyPref preferences and the service, country and operator from the
 * launching intent, then fetches the amount list from the server if a connection is present.
 * Amount taps in the grid go through AmountItemClickHandler. The validators, the two dialogs and
 * submitRequest are package-visible, and every listener or request class built here receives the
 * activity itself, which gives them its fields and methods. Both network calls build a parameter
 * map, encrypt its text form into a field, show the shared progress dialog and queue a Volley
 * POST.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRequestInterFlActivity3 extends AppCompatActivity {

    AlertDialog alertDialog;
    ProgressDialog progressDialog;
    DatabaseHelper dbHelper;

    private NetworkChecker networkChecker;
    private Toolbar toolbar;

    TextInputLayout amountLayout,numberLayout;
    AutoCompleteTextView numberField;
    EditText amountField;
    RadioGroup radioGroup;
    RecyclerView amountRecycler;
    AmountAdapter amountAdapter;

    /**
     * number and typeLabel start as empty strings, so the confirm dialog shows them blank rather
     * than as null if nothing has set them yet.
     */
    String countryName,operatorName,amount,number = "",operatorCode,typeLabel = "";
    /**
     * pin, nid and senderName default to empty strings, so submitRequest sends empty values for
     * them when nothing assigns them.
     */
    String typeCode ="",pin="",nid="",senderName="";
    /**
     * requestJson and amountListJson hold the encrypted, encoded payloads of the last submit and
     * amount-list calls; the requests get only the activity, not these strings directly.
     */
    String requestJson,amountListJson,pId,userKey,deviceId;

    private int lockFlag,  userId, userLevel ;
    private String userName, brand, balance,baseUrl,serviceName,countryId;
    /**
     * The three *Required flags count as set only when equal to 1; minAmount and maxAmount bound
     * the whole-number amount in the range checks.
     */
    int pinRequired,voterIdRequired,senderNameRequired, maxAmount, minAmount,serviceId;
    /**
     * Shown in the confirm dialog through String.valueOf, so a cost of 50 prints as 50.0.
     */
    double cost;

    /**
     * Sampled once in onCreate; submitRequest does not check it again.
     */
    Boolean connected = false;

    private GridLayoutManager gridLayoutManager;
    ArrayList<AmountItem> amountItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request_inter_fl_activity3);

        dbHelper = new DatabaseHelper(this);
        amountItems = new ArrayList<>();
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

        // A missing serviceId extra becomes 0; the string extras become null.
        Intent previousIntent = getIntent();
        userKey = previousIntent.getStringExtra("KEY_userKey");
        serviceId = previousIntent.getIntExtra("KEY_serviceId", 0);
        serviceName = previousIntent.getStringExtra("KEY_serviceName");
        countryId = previousIntent.getStringExtra("KEY_countryId");
        countryName = previousIntent.getStringExtra("KEY_countryName");
        operatorCode = previousIntent.getStringExtra("KEY_operatorCode");
        operatorName = previousIntent.getStringExtra("KEY_operatorName");
        pId = previousIntent.getStringExtra("KEY_pId");

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        // setup must come before addTab when the TabHost is looked up by id instead of being
        // hosted by a TabActivity.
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
        // Lock flag 1 shows the secure icon; any other value, including the default 0, shows the
        // unsecured one.
        if (lockFlag == 1)

            secure.setImageResource(R.drawable.secure);
        else
            secure.setImageResource(R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // The home arrow only finishes this activity, which returns to the screen that launched
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so Back and outside taps leave it showing until code dismisses it.
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        connected = networkChecker.isConnected();


        // Both are constructed with the activity and the session key; the instances are not kept
        // in fields.
        new SessionTracker(this, userKey);
        new KeyReporter(this, userKey);

        // Amount items are laid out three per row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        amountRecycler = (RecyclerView) findViewById(R.id.recycler_view_amount);

        amountRecycler.setHasFixedSize(true);
        amountRecycler.setLayoutManager(gridLayoutManager);

        if (connected) {

            // Without a connection no list is requested and the grid stays empty; the touch
            // listener below is attached in either case.
            loadAmountList();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        amountRecycler.addOnItemTouchListener(new AmountItemTouchListener(this, new AmountItemClickHandler(this)));

    }

    /**
     * Sends the final request. The user's identity and every collected value go into one map, and
     * its encrypted text is left in requestJson before the POST to /intRequest is queued.
     */
    void submitRequest() {
        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("KEY_USERID", String.valueOf(userId));
        postParam.put("KEY_USERNAME", userName);
        postParam.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postParam.put("KEY_SERVICE", String.valueOf(serviceId));
        // number and amount are whatever the dialogs and the amount handler stored; an amount that
        // was never set goes in as null.
        postParam.put("KEY_NUMBER", number);
        postParam.put("KEY_AMOUNT", amount);
        postParam.put("KEY_TYPE", typeCode);
        postParam.put("KEY_COUNTRY", countryId);
        postParam.put("KEY_OPERATOR", operatorCode);
        postParam.put("KEY_PIN", pin);
        postParam.put("KEY_NID", nid);
        postParam.put("KEY_SENDER", senderName);

        try {
            Encryptor encryptor = new Encryptor();
            // HashMap.toString gives {key=value, ...} text in hash order, not JSON, and that text
            // is what gets encrypted.
            String rawInputJson = postParam.toString();
            requestJson = Encryptor.encode(encryptor.encrypt(rawInputJson));

        } catch (Exception e) {
            // On an exception only a toast appears; the request below is still queued, and
            // requestJson keeps its earlier value, which is null on first use.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        Request<String> stringRequest = new InterRequest(this, Request.Method.POST, baseUrl + "/intRequest", new InterResponseListener(this), new InterErrorListener(this));

        // A new RequestQueue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // 120 000 ms timeout, zero retries, backoff multiplier 1: a slow server produces one
        // timeout error after two minutes and the request is not resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1));
        requestQueue.add(stringRequest);


    }

//----------------------Amount List---------------------------------------------------------

    private void loadAmountList() {

        HashMap<String, String> postParam = new HashMap<String, String>();

        // String.valueOf turns a missing user name into the text "null", while submitRequest puts
        // the raw value.
        postParam.put("KEY_USERNAME", String.valueOf(userName));
        postParam.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postParam.put("KEY_COUNTRY", countryId);
        postParam.put("KEY_OPARATOR", operatorCode);

        try {

            Encryptor encryptor = new Encryptor();
            String rawInputJson = postParam.toString();
            amountListJson = Encryptor.encode(encryptor.encrypt(rawInputJson));


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        Request<String> amountListRequest = new AmountListRequest(this, Request.Method.POST, baseUrl + "/intAmountList", new AmountListResponseListener(this), new AmountListErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Same two-minute, no-retry policy as submitRequest, on its own fresh queue.
        amountListRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1));
        requestQueue.add(amountListRequest);

    }


    /**
     * The text is trimmed before the emptiness check, so input made only of spaces counts as
     * empty; this method does not check that the text is numeric.
     */
    final boolean validateAmount() {
        String amountText = amountField.getText().toString().trim();

        if (amountText.isEmpty()) {

            amountLayout.setError(getString(R.string.err_msg_amount));

            focusAndShowKeyboard(amountField);
            return false;
        } else {

            // Turning error mode off clears the earlier message from the layout.
            amountLayout.setErrorEnabled(false);
            return true;
        }

    }


    /**
     * Unlike validateAmount, this does not trim. Integer.parseInt throws NumberFormatException on
     * empty, spaced, non-digit or out-of-int-range text, so the check is only meaningful after
     * validateAmount passes. Example: with maxAmount 5000, input 6000 sets "Maximum Amount 5000"
     * and returns false, while 5000 itself passes.
     */
    final boolean validateMaxAmount() {
        String inputAmount = amountField.getText().toString();
        int inputValAmount = Integer.parseInt(inputAmount);

        if (inputValAmount > maxAmount) {

            amountLayout.setError("Maximum Amount " + maxAmount);

            focusAndShowKeyboard(amountField);
            return false;
        } else {

            amountLayout.setErrorEnabled(false);
            return true;
        }

    }

    /**
     * Same parsing rules as validateMaxAmount. With minAmount 10, input 5 shows "Minimum Amount
     * 10" and returns false, while 10 itself passes.
     */
    final boolean validateMinAmount() {
        String inputAmount = amountField.getText().toString();
        int inputValAmount = Integer.parseInt(inputAmount);


        if (inputValAmount < minAmount) {

            amountLayout.setError("Minimum Amount " + minAmount);

            focusAndShowKeyboard(amountField);
            return false;
        } else {

            amountLayout.setErrorEnabled(false);
            return true;
        }

    }

    final boolean validateNumber() {
        // Requires 9 to 16 digits in all, with -, +, / and whitespace allowed before and between
        // them; any other character fails. Example: "+880 1712-345678" has 13 digits and passes,
        // while "12345678" has 8 and fails.
        String regex = "^[-+\\/\\s]*([0-9][-+\\/\\s]*){9,16}$";
        String userNumber = numberField.getText().toString();

        // The pattern is compiled on every call, which includes every edit of the number field
        // through NumberFieldWatcher.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(userNumber);

        if (!matcher.matches()) {

            numberLayout.setError("Minimum 9 digit");
            focusAndShowKeyboard(numberField);
            return false;
        } else {
            numberLayout.setErrorEnabled(false);
            return true;
        }

    }


    //Confirmation dialog
    final void showConfirmDialog() {
        // Shows a summary of the pending request in a non-cancelable dialog, so Back and outside
        // taps do not close it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_international);
        dialog.setCancelable(false);
        dialog.show();

        TextView countryTextView = (TextView) dialog.findViewById(R.id.text_country);
        TextView operatorTextView = (TextView) dialog.findViewById(R.id.text_operator);
        TextView amountTextView = (TextView) dialog.findViewById(R.id.text_amount);
        TextView typeTextView = (TextView) dialog.findViewById(R.id.text_type);
        TextView costTextView = (TextView) dialog.findViewById(R.id.text_cost);
        TextView numberTextView = (TextView) dialog.findViewById(R.id.text_number);

        countryTextView.setText(countryName);
        operatorTextView.setText(operatorName);
        amountTextView.setText(amount);
        typeTextView.setText(typeLabel);
        numberTextView.setText(number);
        costTextView.setText(String.valueOf(cost));

        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        // If any extra detail is required, the button is relabelled Next; the same
        // InterConfirmClickListener handles the click in both cases.
        if (pinRequired == 1 || voterIdRequired == 1 || senderNameRequired == 1) {

            confirm.setText("Next");
        }

        confirm.setOnClickListener(new InterConfirmClickListener(this, dialog));
        cancel.setOnClickListener(new ConfirmCancelListener(this, dialog));
    }

    /**
     * Asks for the extra details in a second non-cancelable dialog. Each section is made visible
     * only when its flag is 1, and this code never hides a section.
     */
    final void showPinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.confirm_dialog2);
        dialog.setCancelable(false);

        dialog.show();

        LinearLayout pinRequiredContainer = (LinearLayout) dialog.findViewById(R.id.ll_pin);
        LinearLayout vIdRequiredContainer = (LinearLayout) dialog.findViewById(R.id.ll_v_id);
        LinearLayout senderNameContainer = (LinearLayout) dialog.findViewById(R.id.ll_sender_name);

        EditText pinRequiredField = (EditText) dialog.findViewById(R.id.et_pinRequired);
        EditText nidField = (EditText) dialog.findViewById(R.id.et_NID);
        EditText sNameField = (EditText) dialog.findViewById(R.id.et_NID_name);

        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        pinRequiredField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // DigitsKeyListener with both flags false accepts only 0-9, with no sign or decimal point;
        // the sender name field gets no such restriction.
        pinRequiredField.setKeyListener(DigitsKeyListener.getInstance(false, false));

        nidField.setInputType(InputType.TYPE_CLASS_NUMBER);
        nidField.setKeyListener(DigitsKeyListener.getInstance(false, false));

        // Focus goes to the PIN field even when its section is not made visible.
        pinRequiredField.requestFocus();

        if (pinRequired == 1) pinRequiredContainer.setVisibility(View.VISIBLE);

        if (voterIdRequired == 1) vIdRequiredContainer.setVisibility(View.VISIBLE);

        if (senderNameRequired == 1) senderNameContainer.setVisibility(View.VISIBLE);

        // The listener is given the three fields and the dialog, so it reads their values at click
        // time.
        confirm.setOnClickListener(new InterPinConfirmClickListener(this, pinRequiredField, nidField, sNameField, dialog));
        cancel.setOnClickListener(new ConfirmCancelListener(this, dialog));
    }

    /**
     * Revalidates the phone number after each edit, but only when attached to the et_number view;
     * for any other view the switch does nothing.
     */
    class NumberFieldWatcher implements TextWatcher {

        private View view;

        NumberFieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {

                case R.id.et_number:
                    validateNumber();
                    break;
            }
        }
    }

    /**
     * Forces the soft keyboard to show only if the view accepted focus; the soft-input mode then
     * stays set on the window.
     */
    private void focusAndShowKeyboard(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
