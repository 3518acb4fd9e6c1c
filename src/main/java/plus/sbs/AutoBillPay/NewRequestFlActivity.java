/*
 * Collects a phone number and amount for one service, prices them from locally stored prefixes and
 * rates, asks the user to confirm, then posts an encrypted request. onCreate reads the session
 * from shared preferences and the service from the intent, shapes the form for that serviceId, and
 * loads contact suggestions plus the service's limits and extra-field flags from DatabaseHelper.
 * clickContinueButton turns the chosen radio button or spinner item into type, copies the inputs
 * into number and amount and, when hasInternet is set, runs lookupRateAndConfirm. That method
 * validates, finds the longest known prefix, computes cost and opens showConfirmDialog.
 * showPinDialog and submitRequest are not private and are not called from within this class.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity registers itself as the partner spinner's selection listener, but both callbacks
 * are empty; clickContinueButton reads the chosen partner straight from the spinner.
 */
public class NewRequestFlActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    String encryptedPayload;
    String[] contactNumbers;
    ProgressDialog loadingDialog;
    DatabaseHelper db;
    /**
     * Service settings from getServiceLimits; each has-field flag equals 1 when that extra input
     * should be asked for.
     */
    int serviceId, hasPinField, hasNidField, hasSenderField;
    /**
     * Inclusive amount bounds: an amount equal to minAmount or maxAmount passes validation.
     */
    private int minAmount, maxAmount;
    /**
     * pin, nid and sender start as empty strings, so submitRequest sends empty values for any that
     * are not filled in.
     */
    String userKey, deviceId, serviceName, number, pin = "", nid = "", sender = "";
    /**
     * type stays empty until a radio button or spinner sets it; lookupRateAndConfirm falls back to
     * "1" when it is still empty.
     */
    private String baseUrl, brand, amount = "", type = "";
    private int userId, userLevel, lockState;
    private String userName, balance;
    private List<String> matchedPrefixList = new ArrayList<>();
    private List<String> contactList = new ArrayList<>();
    private String[] bankNames = {"FSIBL", "BCBL", "JBL", "RBL"};
    private String[] walletNames = {"GP Wallet", "DBBL", "mCash", "UCash", "MYCash", "IFIC", "OK Banking"};
    /**
     * Set once in onCreate; clickContinueButton reads this value and does not recheck
     * connectivity.
     */
    Boolean hasInternet = false;
    private TextView typeText;
    private NetworkChecker networkChecker;
    private TextInputLayout numberLayout, amountLayout;
    private AutoCompleteTextView numberInput;
    private EditText amountInput;
    private RadioGroup serviceTypeGroup;
    private RadioButton cashInRadio, cashOutRadio, thirdRadio;
    private Spinner partnerSpinner;
    private LinearLayout radioLayout, springLayout;
    Button flexiButton;
    private String[] matchedPrefixes;
    /**
     * Stays null when no shortened form of the number is among the stored prefixes.
     */
    private String matchedPrefix;
    /**
     * Set by lookupRateAndConfirm and shown in the confirm dialog.
     */
    private double cost;
    private Toolbar toolbar;
    /**
     * Label of the chosen radio button or spinner item, shown as the type in the confirm dialog.
     */
    private String typeName = "";

    /**
     * One watcher is attached to each input; the view passed in decides which validator runs after
     * each edit.
     */
    private class InputWatcher implements TextWatcher {
        private View watchedView;

        private InputWatcher(View v) {
            watchedView = v;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the mobile number's current length in its hint, whichever field changed, so
            // typing in the amount field rewrites the hint with the same count.
            numberLayout.setHint("Mobile Number                                  " + String.valueOf(numberInput.getText().toString().length()));
        }

        public void afterTextChanged(Editable s) {
            // Dispatching by view id means each edit revalidates only its own field and shows that
            // field's error as the user types.
            switch (watchedView.getId()) {
                case R.id.input_amount:
                    validateAmount();
                    break;
                case R.id.input_number:
                    validateNumber();
                    break;
            }
        }
    }

    /**
     * Fills the first confirmation dialog from the fields set by clickContinueButton and
     * lookupRateAndConfirm; setCancelable(false) stops the back key or an outside tap from
     * dismissing it.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_dialog1);
        dialog.setCancelable(false);
        dialog.show();
        TextView TxtNumber = (TextView) dialog.findViewById(R.id.text_number);
        TextView TxtAmount = (TextView) dialog.findViewById(R.id.text_amount);
        TextView TxtType = (TextView) dialog.findViewById(R.id.text_type);
        TextView TxtCost = (TextView) dialog.findViewById(R.id.text_cost);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_confirm);
        Button btnClose = (Button) dialog.findViewById(R.id.btn_cancel);
        TxtNumber.setText(number);
        TxtAmount.setText(amount);
        TxtType.setText(typeName);
        // cost is printed as a raw double, e.g. 98.5, with no rounding.
        TxtCost.setText(String.valueOf(cost));
        // Relabels OK as Next when any extra field is required; the label is the only change made
        // here.
        if (hasPinField == 1 || hasNidField == 1 || hasSenderField == 1) {
            btnOk.setText("Next");
        }
        btnOk.setOnClickListener(new ConfirmClickListener(this, dialog));
        btnClose.setOnClickListener(new ConfirmCancelListener(this, dialog));
    }

    /**
     * Second dialog for PIN, ID number and sender name; which rows appear depends on the service
     * flags and the amount.
     */
    final void showPinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_dialog2);
        dialog.setCancelable(false);
        dialog.show();
        LinearLayout pinLL = (LinearLayout) dialog.findViewById(R.id.ll_pin);
        LinearLayout idLL = (LinearLayout) dialog.findViewById(R.id.ll_v_id);
        LinearLayout senderLL = (LinearLayout) dialog.findViewById(R.id.ll_sender_name);
        EditText etPin = (EditText) dialog.findViewById(R.id.et_pinRequired);
        EditText etId = (EditText) dialog.findViewById(R.id.et_NID);
        EditText etSender = (EditText) dialog.findViewById(R.id.et_NID_name);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_confirm);
        Button btnClose = (Button) dialog.findViewById(R.id.btn_cancel);
        // The PIN and ID fields accept digits only, with no sign and no decimal point.
        etPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPin.setKeyListener(DigitsKeyListener.getInstance(false, false));
        etId.setInputType(InputType.TYPE_CLASS_NUMBER);
        etId.setKeyListener(DigitsKeyListener.getInstance(false, false));
        etPin.requestFocus();
        // amount has already passed validateAmount and the min/max checks, which parse it the same
        // way.
        int mAmount = Integer.parseInt(amount);
        if (hasPinField == 1) {
            pinLL.setVisibility(View.VISIBLE);
        }
        // The ID and sender rows need an amount above 4999: 5000 shows them, 4999 does not.
        if (hasNidField == 1 & mAmount > 4999)
            idLL.setVisibility(View.VISIBLE);
        if (hasSenderField == 1 & mAmount > 4999)
            senderLL.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new PinConfirmClickListener(this, etPin, mAmount, etId, etSender, dialog));
        btnClose.setOnClickListener(new ConfirmCancelListener(this, dialog));
    }

    /**
     * Packs session and request fields into a map, encrypts the map's toString form (HashMap
     * prints {key=value, ...} in no fixed order) into encryptedPayload, then posts to baseUrl plus
     * /request.
     */
    final void submitRequest() {
        final Map<String, String> jsonParams = new HashMap();
        jsonParams.put("KEY_USERID", String.valueOf(userId));
        jsonParams.put("KEY_USERNAME", userName);
        jsonParams.put("KEY_USERLEVEL", String.valueOf(userLevel));
        jsonParams.put("KEY_SERVICE", String.valueOf(serviceId));
        jsonParams.put("KEY_NUMBER", number);
        jsonParams.put("KEY_AMOUNT", amount);
        jsonParams.put("KEY_TYPE", type);
        jsonParams.put("KEY_PIN", pin);
        jsonParams.put("KEY_NID", nid);
        jsonParams.put("KEY_SENDER", sender);
        try {
            Encryptor encryptor = new Encryptor();
            byte[] encryptedInputData = encryptor.encrypt(jsonParams.toString());
            encryptedPayload = Encryptor.encode(encryptedInputData);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
        // The loading dialog is not cancellable by the user, so the screen stays blocked until
        // code dismisses it.
        loadingDialog.show();
        Request<String> stringRequest = new PostSubmitRequest(this, Request.Method.POST, baseUrl + "/request", new SubmitResponseListener(this), new SubmitErrorListener(this));
        // A new request queue is created on every submit.
        RequestQueue rQueue = Volley.newRequestQueue(NewRequestFlActivity.this);
        // A 120-second timeout with zero retries and a backoff multiplier of 1.0, so Volley sends
        // the request once and does not resend it on a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        rQueue.add(stringRequest);
    }

    /**
     * The default accepts 11 digits: 01, a digit from 1 to 9, then 8 more. serviceId 64 allows one
     * extra digit (11 or 12). Above 256, any 9 to 16 digits may be separated by -, +, / or spaces,
     * e.g. "123 456-7890" passes.
     */
    private boolean validateNumber() {
        String pattern = "^?01[1-9]\\d{8}$";
        if (serviceId == 64) {
            pattern = "^?01[1-9]\\d{8,9}$";
        }
        if (serviceId > 256) {
            pattern = "^[-+\\/\\s]*([0-9][-+\\/\\s]*){9,16}$";
        }
        Matcher matcher = Pattern.compile(pattern).matcher(numberInput.getText().toString());
        if (!matcher.matches()) {
            numberLayout.setError(getString(R.string.err_msg_number));
            // Because InputWatcher also calls this on every edit, an incomplete number keeps its
            // error shown and focus on the field until it matches.
            focusAndShowKeyboard(numberInput);
            return false;
        }
        numberLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Checks only that the field is not blank; the bounds are checked later against the parsed
     * amount.
     */
    private boolean validateAmount() {
        if (amountInput.getText().toString().trim().isEmpty()) {
            amountLayout.setError(getString(R.string.err_msg_amount));
            focusAndShowKeyboard(amountInput);
            return false;
        }
        amountLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Parses the amount field that clickContinueButton copied in, not the live input; it must run
     * after validateAmount so an empty string never reaches parseInt.
     */
    private boolean validateMinAmount() {
        if (Integer.parseInt(amount) < minAmount) {
            amountLayout.setError("Minimum Amount " + minAmount);
            focusAndShowKeyboard(amountInput);
            return false;
        }
        amountLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * The upper bound works the same way; maxAmount itself is allowed.
     */
    private boolean validateMaxAmount() {
        if (Integer.parseInt(amount) > maxAmount) {
            amountLayout.setError("Maximum Amount " + maxAmount);
            focusAndShowKeyboard(amountInput);
            return false;
        }
        amountLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * The soft keyboard is forced visible only when the view actually accepted focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The checks run in order and stop at the first failure, so one press raises at most one
     * error.
     */
    private void lookupRateAndConfirm() {
        if (validateNumber()) {
            if (validateAmount()) {
                if (validateMinAmount()) {
                    if (validateMaxAmount()) {

                        // Services without a type selector, such as those above 256, are priced
                        // with type 1.
                        if (type.isEmpty()) {
                            type = "1";
                        }

                        // Each lookup starts afresh, so an earlier number's prefix cannot price this one.
                        matchedPrefixList.clear();
                        matchedPrefix = null;
                        // Loads the prefixes for this service and type; the rate lookup below uses
                        // the one that matches.
                        Cursor cursorP = db.getPrefixes(String.valueOf(serviceId), type);
                        if (cursorP.getCount() > 0) {
                            while(cursorP.moveToNext()) {
                                String vPrefix = cursorP.getString(0);
                                matchedPrefixList.add(vPrefix);
                            }
                            matchedPrefixes = this.matchedPrefixList.toArray(new String[matchedPrefixList.size()]);

                            int i = 0;

                            boolean found = false;

                            String prefix = number;

                            int len = number.length();

                            // shorten the number one digit at a time until it matches a known prefix
                            while (i < len && !found) {

                                // The last digit is dropped before the first comparison, so the
                                // full number is never tried. For 01700000000 with prefixes {017,
                                // 0170}, the loop tries 0170000000, 017000000 and so on, and stops
                                // at 0170, the longest match.
                                prefix = prefix.substring(0, prefix.length() - 1);

                                // A linear scan; break ends it at the first equal entry, and found
                                // then ends the outer loop.
                                for (int j = 0; j < matchedPrefixes.length; j++) {

                                    if (matchedPrefixes[j].equals(prefix)) {

                                        matchedPrefix = prefix;

                                        found = true;
                                        break;
                                    }
                                }

                                // i counts the removed digits; capping it at len stops the loop
                                // once the prefix is empty, so substring never runs on an empty
                                // string.
                                i++;
                            }

                            cursorP.close();
                            Cursor cursorR = db.getRates(String.valueOf(serviceId), type, matchedPrefix);
                            if (cursorR.getCount() > 0) {
                                while (cursorR.moveToNext()) {
                                    double vRate = cursorR.getDouble(0);
                                    double vDiscout = cursorR.getDouble(1);
                                    double vCharge = cursorR.getDouble(2);
                                    int vStatus = cursorR.getInt(3);
                                    double big = Integer.parseInt(amount) * vRate;
                                    // Discount and charge are percentages of big: amount 100, rate
                                    // 1.0, discount 2 and charge 0.5 give big 100 and cost 100 - 2
                                    // + 0.5 = 98.5. If several rows come back, the last row sets
                                    // cost.
                                    cost = big - (vDiscout * big / 100) + (vCharge * big / 100);
                                }
                                // The dialog opens only when at least one rate row exists.
                                showConfirmDialog();
                            } else {
                                Toast.makeText(NewRequestFlActivity.this.getApplicationContext(), "Rate Not Available.", Toast.LENGTH_LONG).show();
                            }
                            cursorR.close();

                        } else {
                            // The cursor is closed on this branch as well, because the earlier
                            // close sits only in the branch that had prefixes.
                            cursorP.close();
                            Toast.makeText(NewRequestFlActivity.this.getApplicationContext(), "Prefix Not Available.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the type selector that onCreate set up for this service: the radio index plus 1 for
     * services 8, 32 and 64 (the third button gives "3"), or the spinner position plus 1 for 128
     * and 256.
     */
    public void clickContinueButton(View view) {
        if (serviceId == 8 || serviceId == 32 || serviceId == 64) {
            int selectedId = serviceTypeGroup.getCheckedRadioButtonId();
            final View radioButton = serviceTypeGroup.findViewById(selectedId);
            final int radioId = serviceTypeGroup.indexOfChild(radioButton);
            type = String.valueOf(radioId + 1);
            RadioButton btn = (RadioButton) findViewById(selectedId);
            typeName = (String) btn.getText();
        }
        if (serviceId == 128 || serviceId == 256) {
            type = String.valueOf(partnerSpinner.getSelectedItemPosition() + 1);
            typeName = partnerSpinner.getSelectedItem().toString();
        }
        // Copies the inputs into fields before any check; the amount checks, the dialogs and
        // submitRequest read these copies.
        number = numberInput.getText().toString();
        amount = amountInput.getText().toString();
        if (hasInternet) {
            lookupRateAndConfirm();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The database and loading dialog are created first, and session values are read before the
     * toolbar uses brand and lockState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request);
        db = new DatabaseHelper(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
        // Session values come from the MyPref store; a missing entry falls back to 0 or null.
        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = preferences.getInt("KEY_id", 0);
        userName = preferences.getString("KEY_userName", null);
        userLevel = preferences.getInt("KEY_type", 0);
        deviceId = preferences.getString("KEY_deviceId", null);
        brand = preferences.getString("KEY_brand", null);
        balance = preferences.getString("KEY_balance", null);
        baseUrl = preferences.getString("KEY_url", null);
        lockState = preferences.getInt("KEY_lock", 0);
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        serviceId = intent.getIntExtra("KEY_serviceId", 0);
        serviceName = intent.getStringExtra("KEY_serviceName");
        // Builds two tabs: the service form and Reports.
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec(serviceName);
        tabSpec1.setContent(R.id.tab1);
        tabSpec1.setIndicator(serviceName);
        tabHost.addTab(tabSpec1);
        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("Reports");
        tabSpec3.setContent(R.id.tab2);
        tabSpec3.setIndicator("Reports");
        tabHost.addTab(tabSpec3);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView image = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // lockState 1 selects the secure icon; any other value selects the other icon.
        image.setImageResource(lockState == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        networkChecker = new NetworkChecker(getApplicationContext());
        hasInternet = networkChecker.isConnected();
        new SessionTracker(this, userKey);
        typeText = (TextView) findViewById(R.id.type_text);
        partnerSpinner = (Spinner) findViewById(R.id.spinnerType);
        serviceTypeGroup = (RadioGroup) findViewById(R.id.radioGroupType);
        numberLayout = (TextInputLayout) findViewById(R.id.input_layout_number);
        amountLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
        numberInput = (AutoCompleteTextView) findViewById(R.id.input_number);
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput = (EditText) findViewById(R.id.input_amount);
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        flexiButton = (Button) findViewById(R.id.btn_flexi);
        radioLayout = (LinearLayout) findViewById(R.id.layout_radio);
        springLayout = (LinearLayout) findViewById(R.id.layout_spring);
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        amountInput.addTextChangedListener(new InputWatcher(amountInput));
        amountInput.setOnEditorActionListener(new EditorActionListener(this));
        // Above 256 the type selector is hidden, which fits the free number format in
        // validateNumber and the default type of 1.
        if (serviceId > 256) {
            typeText.setVisibility(View.GONE);
            serviceTypeGroup.setVisibility(View.GONE);
        }
        // Services 32 and 64 relabel the first two radios and show the third; service 8 keeps the
        // radios as the layout defines them.
        if (serviceId == 32) {
            cashInRadio = (RadioButton) findViewById(R.id.radio1);
            cashInRadio.setText("Cash In");
            cashOutRadio = (RadioButton) findViewById(R.id.radio2);
            cashOutRadio.setText("Cash Out");
            thirdRadio = (RadioButton) findViewById(R.id.radio3);
            thirdRadio.setVisibility(View.VISIBLE);
        }
        if (serviceId == 64) {
            cashInRadio = (RadioButton) findViewById(R.id.radio1);
            cashInRadio.setText("Cash In");
            cashOutRadio = (RadioButton) findViewById(R.id.radio2);
            cashOutRadio.setText("Cash Out");
            thirdRadio = (RadioButton) findViewById(R.id.radio3);
            thirdRadio.setVisibility(View.VISIBLE);
        }
        // Services 128 and 256 swap the radio row for a partner spinner, whose position becomes
        // type in clickContinueButton.
        if (serviceId == 128) {
            radioLayout.setVisibility(View.GONE);
            springLayout.setVisibility(View.VISIBLE);
            typeText.setText("Select Partner : ");
            partnerSpinner.setOnItemSelectedListener(this);
            ArrayAdapter<String> aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.bankNames);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            partnerSpinner.setAdapter(aa);
        }
        if (serviceId == 256) {
            radioLayout.setVisibility(View.GONE);
            springLayout.setVisibility(View.VISIBLE);
            typeText.setText("Select Partner : ");
            partnerSpinner.setOnItemSelectedListener(this);
            ArrayAdapter<String> aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.walletNames);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            partnerSpinner.setAdapter(aa);
        }
        new SessionTracker(this, userKey);
        new KeyReporter(this, userKey);

        // Stored numbers feed the autocomplete list, which starts suggesting after 5 typed
        // characters.
        Cursor cursorC = db.getNumbers();
        if (cursorC.getCount() > 0) {
            while(cursorC.moveToNext()) {
                String vNumber = cursorC.getString(0);
                contactList.add(vNumber);
            }
            if (contactList != null) {
                contactNumbers = this.contactList.toArray(new String[contactList.size()]);
                ArrayAdapter<String> numberAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, this.contactNumbers);
                numberInput.setThreshold(5);
                numberInput.setAdapter(numberAdapter);
            }
        }
        cursorC.close();

        // Limits and flags for this service; if several rows come back the last one sets them, and
        // if none do they keep their initial values of 0.
        Cursor cursorS = db.getServiceLimits(String.valueOf(serviceId));
        if (cursorS.getCount() > 0) {
            while(cursorS.moveToNext()) {
                minAmount = cursorS.getInt(0);
                maxAmount = cursorS.getInt(1);
                hasPinField = cursorS.getInt(2);
                hasNidField = cursorS.getInt(3);
                hasSenderField = cursorS.getInt(4);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Service Not Available.", Toast.LENGTH_LONG).show();
        }
        cursorS.close();
    }

    /**
     * Both callbacks do nothing, because clickContinueButton reads the spinner selection when it
     * is needed.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {}

    public void onNothingSelected(AdapterView<?> adapterView) {}
}
