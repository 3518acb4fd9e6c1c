/*
 * Loads one reseller's details from the server using the id and name passed in the intent. The
 * user can then change the password, PIN, contact details, active flag and permissions, and post
 * the changes. onCreate reads session values from "MyPref" and, when online, calls
 * loadResellerDetails, whose listener receives this activity. editReseller builds the permission
 * mask and validates the optional password and PIN before submitEditReseller sends an encrypted
 * map to "/rsUpdate". Both requests write to the encryptedPayload field, so the later request
 * replaces the earlier body.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class ResellerEditActivity extends AppCompatActivity {
    private NetworkChecker networkHelper;
    private Boolean isConnected = false;
    DatabaseHelper dbHelper;
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    private String brand, userName = "", baseUrl;
    String deviceId;
    private int userLevel,lockState;
    String userKey,rsName;
    private String rsId;
    /**
     * Stays null until something fills it; editReseller indexes it only when permissionIds is
     * non-empty.
     */
    AppCompatCheckBox[] permissionBoxes;
    // Empty until the details arrive, so a save before then asks for a permission.
    Integer[] permissionIds = {},permissionEnabled;
    TextView rsUsernameView;
    private String password="",pin="";
    private EditText passInput,pinInput;
    EditText nameInput,mobileInput,emailInput,noteInput;
    private TextInputLayout passLayout,pinLayout;
    String fullName="",mobile="",email="",note="";
    CheckBox activeCheckBox;
    /**
     * permissionMask holds the summed ids of the checked boxes, and minPinLength is the PIN
     * minimum used by validatePin.
     */
    int minPinLength,status=0,permissionMask=0;
    String encryptedPayload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_edit);
        dbHelper=new DatabaseHelper(this);
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Edit Reseller");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("Edit Reseller");
        tabHost.addTab(tabSpec);
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("Reports");
        tabSpec1.setContent(R.id.tab2);
        tabSpec1.setIndicator("Reports");
        tabHost.addTab(tabSpec1);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand=sharedPreferences.getString("KEY_brand",null);
        userName=sharedPreferences.getString("KEY_userName",null);
        userLevel=sharedPreferences.getInt("KEY_type",0);
        deviceId=sharedPreferences.getString("KEY_deviceId",null);
        baseUrl= sharedPreferences.getString("KEY_url",null);
        lockState=sharedPreferences.getInt("KEY_lock",0);
        Intent intent = getIntent();
        userKey= intent.getStringExtra("KEY_userKey");
        // These extras identify the reseller to edit and go into every request map; a missing
        // extra gives null.
        rsId=intent.getStringExtra("KEY_rsId");
        rsName=intent.getStringExtra("KEY_rsName");
        toolbar =  findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView secureView=toolbar.findViewById(R.id.image_view_secure);
        if (lockState==1){ secureView.setImageResource(R.drawable.secure);}else{secureView.setImageResource(R.drawable.no_security);}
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

        //Network
        networkHelper = new NetworkChecker(getApplicationContext());
        // Connectivity is sampled once, and editReseller reuses this value.
        isConnected = networkHelper.isConnected();

        //Session Tracker
        new SessionTracker(this, userKey);
        passLayout =  findViewById(R.id.input_layout_pass);
        pinLayout =  findViewById(R.id.input_layout_pin);
        rsUsernameView=findViewById(R.id.tv_rsUserName);
        passInput =  findViewById(R.id.input_pass);
        pinInput =  findViewById(R.id.input_pin);
        nameInput=findViewById(R.id.et_name);
        mobileInput=findViewById(R.id.et_mobile);
        emailInput=findViewById(R.id.et_email);
        noteInput=findViewById(R.id.et_note);
        activeCheckBox=findViewById(R.id.checkBox_active);
        // Only password and PIN are watched; the contact fields get no live validation.
        passInput.addTextChangedListener(new ResellerEditFieldWatcher(passInput));
        pinInput.addTextChangedListener(new ResellerEditFieldWatcher(pinInput));
        // Load reseller details
        if (isConnected) {
            loadResellerDetails();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.",
                    Toast.LENGTH_SHORT).show();
        }


    }

    //Validating Fields
    private void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private class ResellerEditFieldWatcher implements TextWatcher {
        private View view;

        private ResellerEditFieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.input_pass:
                    validatePassword();
                    break;
                case R.id.input_pin:
                    validatePin();
                    break;

            }
        }
    }
    /**
     * An empty password is accepted here: a blank field clears the error and returns true. Only 1
     * to 4 trimmed characters fail, for example "abc".
     */
    private boolean validatePassword() {
        String password = passInput.getText().toString().trim();
        if (password.isEmpty()) {
            passLayout.setErrorEnabled(false);
        }
        else if (password.length()>=5) {
            passLayout.setErrorEnabled(false);
        }else if (password.length()>0){
            passLayout.setError("Minimum Length 5 character.");
            focusAndShowKeyboard(passInput);
            return false;
        }
        return true;
    }
    /**
     * An empty PIN passes as well, and a non-empty PIN shorter than minPinLength fails. With a
     * minimum of 4, "12" fails and "" passes.
     */
    private boolean validatePin() {
        String pin = pinInput.getText().toString().trim();
        if (pin.isEmpty()) {
            pinLayout.setErrorEnabled(false);
        }
        else if (pin.length()>=minPinLength) {
            pinLayout.setErrorEnabled(false);
        }else if (pin.length()>0){
            pinLayout.setError("Minimum Length "+String.valueOf(minPinLength)+" character.");
            focusAndShowKeyboard(pinInput);
            return false;
        }
        return true;
    }


    /**
     * Leaves the screen without sending any changes.
     */
    public void cancelAdd(View v){
        finish();
    }
    /**
     * Sums the ids of the checked boxes, so 2 and 8 give 10. A mask of 0 blocks saving with a
     * toast before any field is validated.
     */
    public void editReseller(View view) {

        if(activeCheckBox.isChecked()){status=1;}else{status=0;}
        permissionMask=0;
        for (int i = 0; i < permissionIds.length; i++) {
            if(permissionBoxes[i].isChecked()){
                permissionMask+=permissionBoxes[i].getId();
            }
        }

        if(permissionMask>0){
            if (!validatePassword()) {
                return;
            }
            if (!validatePin()) {
                return;
            }

            // Password and PIN are taken untrimmed. The contact fields are read straight from
            // their inputs and sent even when empty, so a blank password or PIN goes out as an
            // empty string.
            password = passInput.getText().toString();
            pin = pinInput.getText().toString();
            fullName=nameInput.getText().toString();
            mobile=mobileInput.getText().toString();
            email=emailInput.getText().toString();
            note=noteInput.getText().toString();
            if (isConnected) {
                submitEditReseller();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection.",
                        Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), "Please Select Permission. ",
                    Toast.LENGTH_SHORT).show();
        }

    }


    private void submitEditReseller() {

        // The username comes from the intent's rsName, not from rsUsernameView, and RSID selects
        // the record to update.
        HashMap<String,String> map=new HashMap<String, String>();
        map.put("KEY_USERNAME",userName);
        map.put("KEY_USERLEVEL",String.valueOf(userLevel));
        map.put("RSID",rsId);
        map.put("RSUSERNAME",rsName);
        map.put("PASSWORD",password);
        map.put("PIN",pin);
        map.put("FULLNAME",fullName);
        map.put("MOBILE",mobile);
        map.put("EMAIL",email);
        map.put("NOTE",note);
        map.put("STATUS", String.valueOf(status));
        map.put("PER", String.valueOf(permissionMask));
        try {
            // Uses the same encryption as loadResellerDetails; an exception only shows its text in
            // a toast.
            encryptedPayload = Encryptor.encode(new Encryptor().encrypt(map.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        Request<String> strReq = new ResellerUpdateRequest(this, Request.Method.POST, baseUrl +"/rsUpdate",
                new ResellerUpdateResponseListener(this), new ResellerUpdateErrorListener(this));


        // Makes one attempt, waiting up to 120000 ms with no retries, on a new queue created for
        // this call.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0f));
        RequestQueue rQueue= Volley.newRequestQueue(this);
        rQueue.add(strReq);
    }


    /**
     * Sends only the caller's identity plus the reseller's id and name, posted to "/rsDetails"
     * while the non-cancelable loading dialog is showing.
     */
    private void loadResellerDetails() {

        HashMap<String,String> map=new HashMap<String, String>();
        map.put("KEY_USERNAME",userName);
        map.put("KEY_USERLEVEL",String.valueOf(userLevel));
        map.put("RSID",rsId);
        map.put("RSUSERNAME",rsName);
        try {
            encryptedPayload = Encryptor.encode(new Encryptor().encrypt(map.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        Request<String> strReq = new ResellerDetailsRequest(this, Request.Method.POST, baseUrl +"/rsDetails",
                new ResellerDetailsResponseListener(this), new ResellerDetailsErrorListener(this));


        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0f));
        RequestQueue rQueue= Volley.newRequestQueue(this);
        rQueue.add(strReq);
    }
}
