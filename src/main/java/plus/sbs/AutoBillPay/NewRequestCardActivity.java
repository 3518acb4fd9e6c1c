/*
 * Sells a prepaid card for a chosen operator and amount, then prints a receipt of the purchase.
 * onCreate reads the session from shared preferences and loads the card options. The operator and
 * amount spinners have listeners that set operatorId and amount. On submit the user enters a PIN
 * in a dialog, and submitBuyCardRequest sends operator, amount and PIN to the buyCard endpoint.
 * The card details are then loaded into an off-screen WebView, which is passed to the system print
 * service.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class NewRequestCardActivity extends AppCompatActivity {

    Spinner operatorSpinner, amountSpinner;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    private DatabaseHelper dbHelper;
    private String userName, baseUrl, serviceName;
    String deviceId, userKey, brand;
    private int userId, userLevel, lockFlag;
    String[] typeNames, operatorNames, operatorAmounts;
    private Toolbar toolbar;
    String operatorId = "0";
    Boolean internetConnected = false;
    /**
     * amount and pin are the values sent with the purchase, while cardAmount and the fields after
     * it are what the receipt shows.
     */
    String amount, pin;
    String cardType, operator, cardAmount, serial, pinCode;
    /**
     * Despite its name, this holds the encrypted request payload that submitBuyCardRequest builds.
     */
    String responseText;
    /**
     * pinInput and pinLayout are set only when submitBuyCard opens the PIN dialog, and validatePin
     * needs both.
     */
    EditText pinInput;
    private TextInputLayout pinLayout;
    AlertDialog pinDialog;
    WebView receiptWebView;

    // The receipt's WebViewClient starts printing once the page has loaded.
    final void printWebView(WebView webView) {
        // The job name is the app name followed by "Print", and default print attributes are used.
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        PrintDocumentAdapter printDocumentAdapter = webView.createPrintDocumentAdapter();
        String jobName = getString(R.string.app_name) + "Print";
        printManager.print(jobName, printDocumentAdapter, new PrintAttributes.Builder().build());
    }

    private void focusAndShowKeyboard(View view) {
        if(view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * It reacts only to the view with id et_pin and re-runs validatePin after each edit.
     */
    private class PinTextWatcher implements TextWatcher {
        private View view;

        private PinTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_pin:
                    validatePin();
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    final void loadReceiptHtml() {
        // A new WebView is made each time and kept in receiptWebView, and it is never attached to
        // the screen.
        receiptWebView = new WebView(this);
        receiptWebView.setWebViewClient(new ReceiptWebViewClient(this));
        // The values are joined into the HTML as they are, without escaping, and a null value
        // appears as the text "null".
        String receiptBody = "<html><body>"
                + "<h1>Brand: " + brand + "</h1>"
                + "<h1>Operator: " + operator + "</h1>"
                + "<h1>Type: " + cardType + "</h1>"
                + "<h1>Amount: " + cardAmount + "</h1>"
                + "<h1>Serial: " + serial + "</h1>"
                + "<h1>PIN: " + pinCode + "</h1>"
                + "</body></html>";
        // A null base URL loads the page as data with no origin, and the WebViewClient set above
        // then receives the load events.
        receiptWebView.loadDataWithBaseURL(null, receiptBody, "text/HTML", "UTF-8", null);
    }

    final void submitBuyCardRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_USERNAME", userName);
        map.put("KEY_USERLEVEL", String.valueOf(userLevel));
        // The service code is fixed at "2" for card purchases.
        map.put("KEY_SERVICE", "2");
        map.put("KEY_OPERATOR", operatorId);
        map.put("KEY_AMOUNT", amount);
        map.put("KEY_PIN", pin);

        try {
            // The map text is encrypted and encoded into responseText, and if that fails only a
            // toast is shown.
            responseText = Encryptor.encode(new Encryptor().encrypt(map.toString()));
        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // As with the other requests, a new queue is made with a two-minute timeout and no
        // retries.
        progressDialog.show();
        Request<String> strReq = new NewRequestCardRequest(
                this, Request.Method.POST, baseUrl + "/buyCard", new BuyCardResponseListener(this), new BuyCardErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(strReq);
    }

    /**
     * Builds no payload itself, so the request object reads whatever the activity already holds.
     */
    final void loadCardAmounts() {
        progressDialog.show();
        Request<String> strReq = new NewRequestCardRequest(
                this, Request.Method.POST, baseUrl + "/getcardAmount", new CardAmountResponseListener(this), new CardAmountErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(strReq);
    }

    /**
     * Called once from onCreate, and only when there is a connection.
     */
    private void loadCardOptions() {
        progressDialog.show();
        Request<String> strReq = new CardOptionRequest(
                this, Request.Method.POST, baseUrl + "/getCardOpt", new CardOptionResponseListener(this), new CardOptionErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(strReq);
    }

    /**
     * Whitespace-only input counts as empty, and on failure focus goes back to the PIN box with
     * the keyboard shown.
     */
    final boolean validatePin() {
        if (pinInput.getText().toString().trim().isEmpty()) {
            pinLayout.setError("Enter PIN");
            focusAndShowKeyboard(pinInput);
            return false;
        } else {
            pinLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Finishes the activity with no result.
     */
    public void cancelBuyCard(View v) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid);

        //database helper
        dbHelper = new DatabaseHelper(this);

        //shared preferences
        SharedPreferences prefs = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Missing keys default to 0 or null, and baseUrl is put in front of every endpoint path.
        userId = prefs.getInt("KEY_id", 0);
        userName = prefs.getString("KEY_userName", null);
        userLevel = prefs.getInt("KEY_type", 0);
        deviceId = prefs.getString("KEY_deviceId", null);
        brand = prefs.getString("KEY_brand", null);
        baseUrl = prefs.getString("KEY_url", null);
        lockFlag = prefs.getInt("KEY_lock", 0);

        //get data from intent
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        serviceName = intent.getStringExtra("KEY_serviceName");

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
        secureView.setImageResource(lockFlag == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        operatorSpinner = (Spinner) findViewById(R.id.spinnerOperator);
        amountSpinner = (Spinner) findViewById(R.id.spinnerAmount);

        connectionChecker = new NetworkChecker(this.getApplicationContext());
        internetConnected = connectionChecker.isConnected();

        new SessionTracker(this, userKey);
        new KeyReporter(this, userKey);

        if (internetConnected) {
            loadCardOptions();
        } else {
            Toast.makeText(this.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        operatorSpinner.setOnItemSelectedListener(new OperatorSelectedListener(this));

        amountSpinner.setOnItemSelectedListener(new CardAmountSelectedListener(this));

    }

    /**
     * Connectivity is checked again at tap time instead of trusting the value from onCreate.
     */
    public void submitBuyCard(View view) {
        connectionChecker = new NetworkChecker(this.getApplicationContext());
        internetConnected = connectionChecker.isConnected();
        // operatorId stays "0" until the operator listener sets it, and a non-numeric value would
        // make parseInt throw.
        if (Integer.parseInt(operatorId) < 1) {
            Toast.makeText(this.getApplicationContext(), "Please Select Operator.", Toast.LENGTH_SHORT).show();
        } else if (!internetConnected) {
            Toast.makeText(this.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        } else {
            // Get the layout inflater
            LayoutInflater inflater = getLayoutInflater();
            // Inflating with a null parent is normal for dialog content, because the AlertDialog
            // provides the parent.
            View dialogLayout = inflater.inflate(R.layout.dialog_pin, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogLayout);
            builder.setCancelable(false);

            pinInput = (EditText) dialogLayout.findViewById(R.id.et_pin);
            pinLayout = (TextInputLayout) dialogLayout.findViewById(R.id.input_layout_pin);
            pinInput.addTextChangedListener(new NewRequestCardActivity.PinTextWatcher(pinInput));
            pinInput.setOnFocusChangeListener(new PinFocusListener(this));
            pinInput.requestFocus();
            pinInput.setOnEditorActionListener(new CardPinEditorListener(this));

            builder.setNegativeButton("No", new PinNoListener(this));
            builder.setPositiveButton("Yes", new PinYesListener(this));
            pinDialog = builder.create();
            pinDialog.show();
            // getButton only works after show(). Replacing the button's listener stops the
            // automatic dismiss on tap, so PinSubmitListener runs instead of the PinYesListener
            // given to the builder.
            pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PinSubmitListener(this));
        }
    }
}
