/*
 * Collects a new reseller's login, PIN, starting balance, active flag, permissions and optional
 * personal details, then posts them as one encrypted payload. onCreate reads the session from the
 * "MyPref" preferences and builds one checkbox per permission row from the local database. When
 * online, it also requests server options. Text watchers re-run the matching validator after every
 * edit, and addReseller runs all four validators in order before calling submitAddReseller. Values
 * set by personalInfo and the checkbox states are shared state that submitAddReseller reads when
 * it builds the request map.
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
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResellerAddActivity extends AppCompatActivity {
    private NetworkChecker networkHelper;
    private Boolean isConnected = false;
    private DatabaseHelper dbHelper;
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    private String brand, userName = "", baseUrl;
    String deviceId;
    private int userLevel,lockState;
    String userKey;
    private List<String> permissionNameList=new ArrayList<>();
    private List<Integer> permissionIdList=new ArrayList<>();
    private List<Integer> permissionEnabledList=new ArrayList<>();
    /**
     * Holds one box per entry of permissionIds, in the same order, so index i links a box to its
     * name, id and enabled flag.
     */
    private AppCompatCheckBox[] permissionBoxes;
    // Stays empty when there are no local permissions, so no boxes are built.
    private Integer[] permissionIds = {},permissionEnabled;
    private String[] permissionNames;
    private TextInputLayout userLayout,passLayout,pinLayout,balanceLayout;
    private EditText userInput;
    EditText passInput,pinInput,balanceInput;
    private CheckBox activeCheckBox;
    private String rsUsername="",password="",pin="";
    String balance="0.00",fullName="",mobile="",email="",note="";
    /**
     * permissionMask is the sum of the ids of the checked permission boxes; minPinLength is the
     * shortest PIN that validatePin accepts.
     */
    int minPinLength,permissionMask=0;
    private int status=0;
    /**
     * Holds the encrypted request body; the request objects receive only this activity, not the
     * string itself.
     */
    String encryptedPayload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_add);
        dbHelper=new DatabaseHelper(this);
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Add Reseller");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("Add Reseller");
        tabHost.addTab(tabSpec);
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("Reports");
        tabSpec1.setContent(R.id.tab2);
        tabSpec1.setIndicator("Reports");
        tabHost.addTab(tabSpec1);
        // These session values were stored by earlier screens; a missing string comes back null
        // and a missing int comes back 0.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand=sharedPreferences.getString("KEY_brand",null);
        userName=sharedPreferences.getString("KEY_userName",null);
        userLevel=sharedPreferences.getInt("KEY_type",0);
        deviceId=sharedPreferences.getString("KEY_deviceId",null);
        baseUrl= sharedPreferences.getString("KEY_url",null);
        lockState=sharedPreferences.getInt("KEY_lock",0);
        userKey= getIntent().getStringExtra("KEY_userKey");
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView secureView=toolbar.findViewById(R.id.image_view_secure);
        // A lock state of 1 shows the secure icon; any other value shows the unsecured one.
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
        // The dialog is not cancelable, so the back key cannot hide it while a request is running.
        progressDialog.setCancelable(false);

        //Network
        networkHelper = new NetworkChecker(getApplicationContext());
        // Connectivity is sampled once here; addReseller later relies on this cached value and
        // does not check again.
        isConnected = networkHelper.isConnected();

        //Session Tracker
        new SessionTracker(this, userKey);
        userLayout =  findViewById(R.id.input_layout_user);
        passLayout =  findViewById(R.id.input_layout_pass);
        pinLayout =  findViewById(R.id.input_layout_pin);
        balanceLayout = findViewById(R.id.input_layout_balance);
        userInput =  findViewById(R.id.input_user);
        passInput =  findViewById(R.id.input_pass);
        pinInput =  findViewById(R.id.input_pin);
        balanceInput =  findViewById(R.id.input_balance);
        activeCheckBox=findViewById(R.id.checkBox_active);
        Cursor cursor = dbHelper.getPermissions();
        // Columns are read by position: 0 is the name, 1 the id and 2 the enabled flag. The lists
        // become arrays only when at least one row exists.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name=cursor.getString(0);
                int id=cursor.getInt(1);
                int enabled=cursor.getInt(2);
                permissionNameList.add(name);
                permissionIdList.add(id);
                permissionEnabledList.add(enabled);
                }
            permissionNames=permissionNameList.toArray(new String[permissionNameList.size()]);
            permissionIds=permissionIdList.toArray(new Integer[permissionIdList.size()]);
            permissionEnabled=permissionEnabledList.toArray(new Integer[permissionEnabledList.size()]);

        }else{
            Toast.makeText(getApplicationContext(), "Service Not Available.",
                    Toast.LENGTH_SHORT).show();
        }
        cursor.close();
        // Create checkboxes dynamically programmatically
        ViewGroup checkboxContainer = findViewById(R.id.checkbox_container);
        // When permissionIds is empty this array has length 0 and the loop is skipped, so the null
        // name and flag arrays are never read.
        permissionBoxes = new AppCompatCheckBox[permissionIds.length];
        for (int i = 0; i < permissionIds.length; i++) {
            permissionBoxes[i] = new AppCompatCheckBox(this);
            permissionBoxes[i].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            permissionBoxes[i].setText(permissionNames[i]);
            // The permission id doubles as the view id, which addReseller reads back to build the
            // mask.
            permissionBoxes[i].setId(permissionIds[i]);
            // A positive flag gives an enabled, pre-checked box. A flag of 0 gives a disabled,
            // unchecked box the user cannot tick, so it never adds to the mask.
            if(permissionEnabled[i]>0){
                permissionBoxes[i].setEnabled(true);
                permissionBoxes[i].setChecked(true);
            }else{
                permissionBoxes[i].setEnabled(false);
                permissionBoxes[i].setChecked(false);
            }
            checkboxContainer.addView(permissionBoxes[i]);
        }
        //textWatcher Listner
        userInput.addTextChangedListener(new ResellerAddFieldWatcher(userInput));
        passInput.addTextChangedListener(new ResellerAddFieldWatcher(passInput));
        pinInput.addTextChangedListener(new ResellerAddFieldWatcher(pinInput));
        balanceInput.addTextChangedListener(new ResellerAddFieldWatcher(balanceInput));
        // Call Option API
        if (isConnected) {
            loadOptions();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.",
                    Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Posts to baseUrl plus "/options" while the loading dialog is up. The policy waits up to
     * 120000 ms with 0 retries, so there is a single attempt lasting at most two minutes. A new
     * Volley queue is created on every call.
     */
    private void loadOptions() {
        progressDialog.show();
        Request<String> strReq = new ResellerAddOptionsRequest(this, Request.Method.POST, baseUrl +"/options",
                new ResellerAddOptionsListener(this), new ResellerAddOptionsErrorListener(this));
        DefaultRetryPolicy lPolicy=new DefaultRetryPolicy(120000,0,1.0f);
        strReq.setRetryPolicy(lPolicy);
        RequestQueue rQueue= Volley.newRequestQueue(this);
        rQueue.add(strReq);
    }

    /**
     * Opens a dialog for optional contact details, and Cancel changes nothing. On Submit, each
     * trimmed value replaces the stored one only when it is non-empty. Reopening the dialog and
     * leaving a field blank keeps what was entered before, and a value once set cannot be cleared
     * this way.
     */
    public void personalInfo(View v){
        View mView = getLayoutInflater().inflate(R.layout.dialog_personal_data, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);
        final EditText etName =(EditText) mView.findViewById(R.id.et_name);
        final EditText etMobile = (EditText) mView.findViewById(R.id.et_mobile);
        final EditText etEmail = (EditText) mView.findViewById(R.id.et_email);
        final EditText etNote =  (EditText) mView.findViewById(R.id.et_note);
        alertDialogBuilderUserInput.setNegativeButton("Cancel", null);
        alertDialogBuilderUserInput.setPositiveButton("Submit",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        String fullNameX=etName.getText().toString().trim();
                        String mobileX=etMobile.getText().toString().trim();
                        String emailX=etEmail.getText().toString().trim();
                        String noteX=etNote.getText().toString().trim();
                        if (fullNameX.length()>0){fullName=fullNameX;}
                        if (mobileX.length()>0){mobile=mobileX;}
                        if (emailX.length()>0){email=emailX;}
                        if (noteX.length()>0){note=noteX;}
                    }
                });
        alertDialogBuilderUserInput.show();
    }

    //Validating Fields
    private void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private class ResellerAddFieldWatcher implements TextWatcher {
        private View view;

        private ResellerAddFieldWatcher(View view) {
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
            // Routes by the watched view's id; any other id is ignored.
            switch (view.getId()) {
                case R.id.input_user:
                    validateUserName();
                    break;
                case R.id.input_pass:
                    validatePassword();
                    break;
                case R.id.input_pin:
                    validatePin();
                    break;
                case R.id.input_balance:
                    validateBalance();
                    break;
            }
        }
    }
    /**
     * The trimmed name needs at least 5 characters. For example, "abcd" sets the length error,
     * focuses the field and returns false. On success the error area is turned off rather than
     * just cleared.
     */
    private boolean validateUserName() {
        String username = userInput.getText().toString().trim();
        if (username.isEmpty()) {
            userLayout.setError("Enter User Name");
            focusAndShowKeyboard(userInput);
            return false;
        }
        else if (username.length()<5) {
            userLayout.setError("Minimum Length 5 character.");
            focusAndShowKeyboard(userInput);
            return false;
        }else {
            userLayout.setErrorEnabled(false);
        }
        return true;
    }
    /**
     * A trimmed length of 5 or more passes. Empty text and 1 to 4 characters each show their own
     * error and return false.
     */
    private boolean validatePassword() {
        String password = passInput.getText().toString().trim();
        if (password.isEmpty()) {
            passLayout.setError("Enter Password");
            focusAndShowKeyboard(passInput);
            return false;
        }
        else if (password.length()>=5) {
            passLayout.setErrorEnabled(false);
        }else {
            passLayout.setError("Minimum Length 5 character.");
            focusAndShowKeyboard(passInput);
            return false;
        }
        return true;
    }
    /**
     * The minimum is minPinLength. With minPinLength 4, "123" fails and "1234" passes; at 0, any
     * non-empty PIN passes.
     */
    private boolean validatePin() {
        String pin = pinInput.getText().toString().trim();
        if (pin.isEmpty()) {
            pinLayout.setError("Enter PIN");
            focusAndShowKeyboard(pinInput);
            return false;
        }
        else if (pin.length()>=minPinLength) {
            pinLayout.setErrorEnabled(false);
        }else {
            pinLayout.setError("Minimum Length "+String.valueOf(minPinLength)+" character.");
            focusAndShowKeyboard(pinInput);
            return false;
        }
        return true;
    }
    /**
     * Only emptiness is checked here; the format of the number is not examined.
     */
    private boolean validateBalance() {
        String balance = balanceInput.getText().toString().trim();
        if (balance.isEmpty()) {
            balanceLayout.setError("Enter Starting Balance");
            focusAndShowKeyboard(balanceInput);
            return false;
        }
        else {
            balanceLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Reads the active flag and sums the ids of the checked boxes, so ids 1 and 4 checked give a
     * mask of 5. With no box checked the mask stays 0, and only a toast appears before any field
     * is validated.
     */
    public void addReseller(View view) {

        if(activeCheckBox.isChecked()){status=1;}else{status=0;}
        permissionMask=0;
        for (int i = 0; i < permissionIds.length; i++) {
           if(permissionBoxes[i].isChecked()){
                permissionMask+=permissionBoxes[i].getId();
            }
        }


        if(permissionMask>0) {
            // Validators run in form order and stop at the first failure, so only that field gets
            // focus and an error.
            if (!validateUserName()) {
                return;
            }
            if (!validatePassword()) {
                return;
            }
            if (!validatePin()) {
                return;
            }
            if (!validateBalance()) {
                return;
            }

            // Validation measured the trimmed text, but only the username is stored trimmed;
            // password, PIN and balance are stored as typed.
            rsUsername = userInput.getText().toString().trim();
            password = passInput.getText().toString();
            pin = pinInput.getText().toString();
            balance = balanceInput.getText().toString();
            if (isConnected) {
                submitAddReseller();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection.",
                        Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), "Please Select Permission. ",
                    Toast.LENGTH_SHORT).show();
        }

    }


    private void submitAddReseller() {

        // Every value becomes a map entry; fullName, mobile, email and note stay empty strings
        // unless personalInfo set them.
        HashMap<String,String> map=new HashMap<String, String>();
        map.put("KEY_USERNAME",userName);
        map.put("KEY_USERLEVEL",String.valueOf(userLevel));
        map.put("RSUSERNAME",rsUsername);
        map.put("PASSWORD",password);
        map.put("FULLNAME",fullName);
        map.put("MOBILE",mobile);
        map.put("EMAIL",email);
        map.put("NOTE",note);
        map.put("BALANCE",balance);
        map.put("PIN",pin);
        map.put("STATUS", String.valueOf(status));
        map.put("PER", String.valueOf(permissionMask));
        try {
            // The map's toString form, such as {KEY=value, ...}, is what gets encrypted, and
            // HashMap gives no fixed key order. A failure here only shows the exception text in a
            // toast.
            encryptedPayload = Encryptor.encode(new Encryptor().encrypt(map.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        // Uses the same single-attempt, two-minute policy as loadOptions, posted to
        // "/resellerAdd". The response and error listeners both receive this activity.
        Request<String> strReq = new ResellerAddRequest(this, Request.Method.POST, baseUrl +"/resellerAdd",
                new ResellerAddResponseListener(this), new ResellerAddErrorListener(this));


        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0f));
        RequestQueue rQueue= Volley.newRequestQueue(this);
        rQueue.add(strReq);
    }


    /**
     * Closes the screen without sending anything, so any entered data is discarded.
     */
    public void cancelAdd(View v){
        finish();
    }

}
