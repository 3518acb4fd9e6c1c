/*
 * Lets a user pick a pack amount for an operator and submit it to the server as a request, with a
 * second tab for reports. onCreate reads the signed-in user from shared preferences and the
 * service and operator from the launching intent. If the device is online, it fetches the pack
 * list; it then loads the service's requirement flags from the local database. Grid taps, the
 * confirm dialog and the PIN dialog are handled by separate listener classes, and each is given
 * this activity. submitPackRequest reads number, amount, pin, nid and senderName from fields, so
 * those must hold their final values before it runs; it encrypts the payload and posts it.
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
import android.database.Cursor;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRequestForPackActivity2 extends AppCompatActivity {

    /**
     * Copied from the database row for serviceId in onCreate. A value of 1 means the PIN, NID or
     * sender name must be collected; they stay 0 when no row is found.
     */
    int serviceId, requiresPin, requiresNid, requiresSenderName;
    private int serviceRecordId, serviceStatus;
    private String brand, balance, baseUrl;
    private Toolbar toolbar;

    DatabaseHelper database;

    private int userId, userLevel;
    private String userName, operatorId;
    String deviceId, operatorName, amount, encryptedRequest, encryptedAmountRequest;
    /**
     * Request fields read by submitPackRequest. They start empty, so a PIN, NID or sender name
     * that the service does not require is sent as an empty string rather than null.
     */
    String number = "";
    /**
     * Sent as KEY_TYPE. showConfirmDialog labels the request Prepaid whatever this holds.
     */
    String requestType = "1";
    String pin = "";
    String nid = "";
    String senderName = "";
    String packInfo;

    RecyclerView amountRecyclerView;
    PackAdapter packAdapter;
    AlertDialog alertDialog;

    TextInputLayout numberInputLayout;
    EditText numberEditText;
    private GridLayoutManager gridLayoutManager;

    private String serviceName;
    String[] packNames, packAmounts, packIds;
    ArrayList<PackItem> packList;
    ProgressDialog progressDialog;
    /**
     * Shown in the confirm dialog through String.valueOf, so a cost of 50 displays as "50.0".
     */
    double totalCost;

    private NetworkChecker connectionChecker;
    /**
     * Sampled once in onCreate, so the pack list is not fetched later if the connection comes
     * back.
     */
    Boolean hasInternet = false;
    private int lockState;
    String userKey;

    /**
     * Forces the soft keyboard visible only when the view actually took focus; if requestFocus
     * fails, the window's input mode is left as it was.
     */
    private void focusAndShowKeyboard(View view) {
        if(view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request_for_pack_activity2);
        database = new DatabaseHelper(this);

        packList = new ArrayList<>();

        // Missing keys fall back to 0 for ints and null for strings, so with nothing saved userId
        // is 0 and baseUrl is null.
        SharedPreferences shp = getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = shp.getInt("KEY_id", 0);
        userName = shp.getString("KEY_userName", null);
        userLevel = shp.getInt("KEY_type", 0);
        deviceId = shp.getString("KEY_deviceId", null);
        brand = shp.getString("KEY_brand", null);
        balance = shp.getString("KEY_balance", null);
        baseUrl = shp.getString("KEY_url", null);
        lockState = shp.getInt("KEY_lock", 0);

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        // serviceId defaults to 0 when the extra is absent; the string extras become null.
        serviceId = intent.getIntExtra("KEY_serviceId", 0);
        serviceName = intent.getStringExtra("KEY_serviceName");
        operatorId = intent.getStringExtra("KEY_operatorId");
        operatorName = intent.getStringExtra("KEY_operatorName");

        //---------- loads tabs ------
        TabHost host = findViewById(R.id.tabHost);
        // setup() must run before addTab on a TabHost looked up by id, otherwise adding tabs
        // fails.
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        host.addTab(spec);

        //Tab 2
        spec = host.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        host.addTab(spec);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView iv = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Only a lock value of exactly 1 shows the secure icon; the default 0 or any other value
        // shows the no-security icon.
        if (lockState == 1) {
            iv.setImageResource(R.drawable.secure);
        } else {
            iv.setImageResource(R.drawable.no_security);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // The user cannot dismiss the loading dialog, so it stays until code hides it.
        progressDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        hasInternet = connectionChecker.isConnected();
        
        new SessionTracker(NewRequestForPackActivity2.this, userKey);
        new KeyReporter(NewRequestForPackActivity2.this, userKey);

        // Two pack cells per row.
        gridLayoutManager = new GridLayoutManager(NewRequestForPackActivity2.this, 2);

        amountRecyclerView = findViewById(R.id.recycler_view_amount_pack);
        amountRecyclerView.setHasFixedSize(true);
        amountRecyclerView.setLayoutManager(gridLayoutManager);
        // When offline no request is sent, packList stays empty and the grid shows nothing.
        if (hasInternet) {
            loadPackAmounts();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        amountRecyclerView.addOnItemTouchListener(new AmountItemTouchListener(NewRequestForPackActivity2.this, new PackItemTapAction(this)));


        // Columns are read by position (0 record id, 1 status, 2 PIN flag, 3 NID flag, 4
        // sender-name flag), so the query's column order must stay as it is.
        Cursor servStatusCursor = database.getServiceStatus(String.valueOf(serviceId));
        if (servStatusCursor.getCount() > 0 ) {
            // If several rows match, each overwrites the fields and the last row's values remain.
            while (servStatusCursor.moveToNext()) {
                serviceRecordId = servStatusCursor.getInt(0);
                serviceStatus = servStatusCursor.getInt(1);
                requiresPin = servStatusCursor.getInt(2);
                requiresNid = servStatusCursor.getInt(3);
                requiresSenderName =servStatusCursor.getInt(4);
            }
        } else {
            // The flags keep their default 0 here, so no extra details will be asked for.
            Toast.makeText(getApplicationContext(), "Service Not Available." , Toast.LENGTH_LONG).show();
        }
        servStatusCursor.close();
    }

    /**
     * Reveals a section for the PIN, NID and sender name only when the matching flag is 1; any
     * other section keeps the visibility set in the layout. PinDialogConfirmListener is given all
     * three fields and the dialog, and the cancel button gets the shared cancel listener.
     */
    final void showPinDialog() {
        final Dialog confirmDialog = new Dialog(NewRequestForPackActivity2.this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.confirm_dialog2);
        // Back presses and outside taps do not close this dialog.
        confirmDialog.setCancelable(false);
        confirmDialog.show();

        LinearLayout ll_pin = (LinearLayout) confirmDialog.findViewById(R.id.ll_pin);
        LinearLayout ll_v_id = (LinearLayout) confirmDialog.findViewById(R.id.ll_v_id);
        LinearLayout ll_senderName = (LinearLayout) confirmDialog.findViewById(R.id.ll_sender_name);
        EditText pinEditText = (EditText) confirmDialog.findViewById(R.id.et_pinRequired);
        EditText nidEditText = (EditText) confirmDialog.findViewById(R.id.et_NID);
        EditText senderNameEditText = (EditText) confirmDialog.findViewById(R.id.et_NID_name);

        Button btn_confirm = (Button) confirmDialog.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button)confirmDialog.findViewById(R.id.btn_cancel);

        pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // getInstance(false, false) accepts digits only, with no sign and no decimal point.
        pinEditText.setKeyListener(DigitsKeyListener.getInstance(false, false));

        nidEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        nidEditText.setKeyListener(DigitsKeyListener.getInstance(false, false));

        pinEditText.requestFocus();

        if(requiresPin == 1) {
            ll_pin.setVisibility(View.VISIBLE);
        }
        if(requiresNid == 1) {
            ll_v_id.setVisibility(View.VISIBLE);
        }
        if(requiresSenderName == 1) {
            ll_senderName.setVisibility(View.VISIBLE);
        }

        btn_confirm.setOnClickListener(new PinDialogConfirmListener(this, pinEditText, nidEditText, senderNameEditText, confirmDialog));

        btn_cancel.setOnClickListener(new ConfirmCancelListener(this, confirmDialog));

    }

    final boolean validateNumber() {
        // Allows optional leading -, +, / or whitespace, then 9 to 16 digits, each optionally
        // followed by those separators. "+880 1711-000000" has 13 digits and passes; "12345678"
        // has 8 and fails, as does any text containing a letter.
        String regex = "^[-+\\/\\s]*([0-9][-+\\/\\s]*){9,16}$";
        Pattern pattern = Pattern.compile(regex);
        // Reads numberEditText and sets errors on numberInputLayout, so both must be assigned
        // before this is called.
        Matcher m = pattern.matcher(numberEditText.getText().toString());
        if (m.matches()) {
            numberInputLayout.setErrorEnabled(false);
            return true;
        } else {
            // On a mismatch the error stays visible and focus returns to the number field with the
            // keyboard raised.
            numberInputLayout.setError(getString(R.string.err_msg_number));
            focusAndShowKeyboard(numberEditText);
            return false;
        }
    }

    /**
     * Shows a read-only summary built from operatorName, amount, number and totalCost as they
     * stand at call time.
     */
    final void showConfirmDialog() {
        final Dialog confirmDialog = new Dialog(NewRequestForPackActivity2.this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_confirm_pack);
        confirmDialog.setCancelable(false);
        confirmDialog.show();

        TextView tv_operator = (TextView) confirmDialog.findViewById(R.id.text_operator);
        TextView tv_amount = (TextView) confirmDialog.findViewById(R.id.text_amount);
        TextView tv_type = (TextView) confirmDialog.findViewById(R.id.text_type);
        TextView tv_cost = (TextView) confirmDialog.findViewById(R.id.text_cost);
        TextView tv_number = (TextView) confirmDialog.findViewById(R.id.text_number);

        tv_operator.setText(operatorName);
        tv_amount.setText(amount);
        tv_type.setText("Prepaid");
        tv_number.setText(number);
        tv_cost.setText(String.valueOf(totalCost));

        Button btn_confirm = (Button) confirmDialog.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button)confirmDialog.findViewById(R.id.btn_cancel);

        // These are the same three flags that decide which sections showPinDialog reveals.
        if(requiresPin == 1 || requiresNid == 1 || requiresSenderName == 1) {
            btn_confirm.setText("Next");
        }

        btn_confirm.setOnClickListener(new ConfirmDialogListener(this, confirmDialog));

        btn_cancel.setOnClickListener(new ConfirmCancelListener(this, confirmDialog));

    }

    final void submitPackRequest() {
        // HashMap.toString produces "{key=value, ...}" in no fixed order, and that text is what
        // gets encrypted.
        Map<String, String> data = new HashMap<>();
        data.put("KEY_USERID", String.valueOf(userId));
        data.put("KEY_USERNAME", userName);
        data.put("KEY_USERLEVEL", String.valueOf(userLevel));
        data.put("KEY_SERVICE", String.valueOf(serviceId));
        data.put("KEY_NUMBER", number);
        data.put("KEY_AMOUNT", amount);
        data.put("KEY_TYPE", requestType);
        data.put("KEY_PIN", pin);
        data.put("KEY_NID", nid);
        data.put("KEY_SENDER", senderName);

        try {
            Encryptor pc = new Encryptor();
            // Kept in a field: the SubmitPackRequest constructor below receives only the activity,
            // method, URL and listeners.
            encryptedRequest = Encryptor.encode(pc.encrypt(data.toString()));
        } catch (Exception e){
            // A failure only shows a toast. The progress dialog and the POST below still go ahead,
            // with encryptedRequest holding whatever it held before.
            Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        //----------sending to the server------------------------

        SubmitPackRequest submitPackRequest = new SubmitPackRequest(NewRequestForPackActivity2.this, Request.Method.POST, baseUrl + "/request", new SubmitPackResponseListener(NewRequestForPackActivity2.this), new SubmitPackErrorListener(NewRequestForPackActivity2.this));
        // A new queue is created for each submission.
        RequestQueue requestQueue = Volley.newRequestQueue(NewRequestForPackActivity2.this);
        // 120-second timeout with 0 retries, so a slow POST is not sent again. The 1.0 backoff
        // multiplier has no effect without retries.
        submitPackRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(submitPackRequest);

    }

    class NumberTextWatcher implements TextWatcher {
        private View view;
        NumberTextWatcher(View view) {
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
            // Only the view whose id is et_number is validated; a watcher attached to any other
            // view does nothing.
            switch (this.view.getId()){
                case R.id.et_number:
                    validateNumber();
                    break;
            }
        }
    }
    /**
     * Posts an encrypted request for the pack amounts of operatorId. PackAmountResponseListener
     * and PackAmountErrorListener each receive this activity.
     */
    private void loadPackAmounts() {
        Map<String, String> data = new HashMap<>();
        // String.valueOf turns a missing user name into the text "null".
        data.put("KEY_USERNAME", String.valueOf(userName));
        data.put("KEY_USERLEVEL", String.valueOf(userLevel));
        // Taken from the intent as-is, so it is null if the extra was absent.
        data.put("KEY_OPARATOR", operatorId);

        try {
            Encryptor pc = new Encryptor();
            encryptedAmountRequest = Encryptor.encode(pc.encrypt(data.toString()));
        } catch (Exception e){
            Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        //----------sending to the server------------------------

        PackAmountRequest amountListRequest = new PackAmountRequest(NewRequestForPackActivity2.this, Request.Method.POST, baseUrl + "/pkgAmountList", new PackAmountResponseListener(NewRequestForPackActivity2.this), new PackAmountErrorListener(NewRequestForPackActivity2.this));
        RequestQueue amountListRequestQueue = Volley.newRequestQueue(NewRequestForPackActivity2.this);
        // Same single-attempt, two-minute policy as the submission.
        amountListRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        amountListRequestQueue.add(amountListRequest);

    }
}
