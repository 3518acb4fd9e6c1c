/*
 * Main dashboard screen after login. onCreate reads saved session values from the MyPref
 * preferences and the user key from the intent, builds two tabs, fills a three-column grid of
 * services from the local database, queueing a logo download for any logo not yet on external
 * storage, adds a menu grid, and posts a dashboard request when online. The options menu opens
 * other screens with the user key and shows the notice, device-lock and logout dialogs. The
 * listener objects it creates receive this activity and work through its package-visible fields;
 * every network call uses Volley with one attempt and a two-minute timeout.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondActivity extends AppCompatActivity {

    private DatabaseHelper databaseHelper;
    private RecyclerView dashRecyclerView;
    private ServiceImageAdapter dashAdapter;
    private GridLayoutManager recyclerLayoutManager;
    private TextView lockTitle;

    TextView userBalanceView, userNameView, userEmailView;

    /**
     * Four parallel lists filled row by row from the services cursor; index i in each describes
     * the same service.
     */
    private List<String> serviceList = new ArrayList<>();
    private List<Integer> serviceIdList = new ArrayList<>();
    private List<Integer> serviceTypeList = new ArrayList<>();
    private List<Integer> serviceStatusList = new ArrayList<>();

    /**
     * Array copies of the lists; they stay null when the database returns no services, which
     * buildServiceItem checks.
     */
    String[] serviceNames;
    Integer[] serviceIds, serviceTypes, serviceStatuses;

    private Toolbar toolbar;
    private String gsBrand;
    String sessionKey, gsUserName = "", gsDeviceId;
    private GridView gridView;
    /**
     * lockState is sent as the LOCK value by sendLockRequest; no method in this class assigns it,
     * so it must be set before that call.
     */
    int userLevel, lockState, lockReminder;
    /**
     * savedLockState is re-read from preferences each time the lock dialog opens, while
     * initialLockState is read once in onCreate and only picks the toolbar icon.
     */
    private int savedLockState, initialLockState;
    private GridMenuAdapter gridAdapter;

    /**
     * Prefix for logo downloads; downloadFile appends the logo name plus .png.
     */
    private String imageBaseUrl = "https://cdn.example/img/flags/";
    /**
     * Labels for the menu grid; buildGridItems makes one GridItem per label in this order.
     */
    private String[] menuText = {"Add Reseller", "History", "Resellers"};
    /**
     * These defaults are replaced in onCreate by the stored preference values, which become null
     * when a key is missing.
     */
    String userEmail= "", userBalance = "0.00", responseText = "",
            serverUrl, userFullName = "";
    /**
     * Kept in fields so the listener objects handed this activity can reach and close the dialogs.
     */
    AlertDialog lockDeviceDialog, lockDeviceReminder, reminderDialog;
    CheckBox cbDeviceLock;
    EditText etPinLock;
    private TextInputLayout inputLayoutPin;
    /**
     * Read from preferences in onCreate; a value above zero lets the lock reminder show, after
     * which 0 is stored back.
     */
    private int deviceDialogCount;
    int passwordDialogCount, pinDialogCount, noticeDialogCount;
    /**
     * deviceLockPin is sent as KEY_USERPIN; encryptedPin holds the encrypted form of the whole
     * parameter map built in sendLockRequest, not the PIN alone.
     */
    String  deviceLockPin, encryptedPin, gsNoticeText = "";
    /**
     * Day counts shown in the PIN and password expiry dialogs; nothing in this class assigns them.
     */
    int passExpire, pinExpire;
    MenuItem actionNotice;
    /**
     * Starts false, is set in onCreate and is refreshed on every options-menu tap.
     */
    Boolean isInternetPresent = false;

    ProgressDialog progressDialog;

    private NetworkChecker connectionManager;

    /**
     * Builds a title-less dialog from dialog_notice that shows gsNoticeText; it can be cancelled
     * by back or an outside tap, and its close button gets a NoticeCloseListener holding the
     * dialog.
     */
    final void callNoticeDialog(){
        Dialog noticeModal = new Dialog(this);
        noticeModal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeModal.setContentView(R.layout.dialog_notice);
        noticeModal.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noticeModal.setCancelable(true);
        noticeModal.show();

        // Runs after show(): these attributes replace the MATCH_PARENT height set above. The
        // dialog ends up full width but only as tall as its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = noticeModal.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView noticeView = (TextView) noticeModal.findViewById(R.id.tv_notice);
        Button noticeClose = (Button) noticeModal.findViewById(R.id.btn_notice_close);
        // Shows whatever gsNoticeText holds: the dashboard answer's notice, or an empty string
        // before it has come.
        noticeView.setText(gsNoticeText);

        noticeClose.setOnClickListener(new NoticeCloseListener(this, noticeModal));

    }

    /**
     * Shows the progress dialog and posts to serverUrl plus "/deshboard"; nothing in this method
     * hides the dialog again, so that is left to the listeners, which receive this activity.
     */
    private void getDashData() {
        progressDialog.show();
        Request<String> stringRequest = new DashboardRequest(this, Request.Method.POST, serverUrl + "/deshboard",
                new DashboardResponseListener(this),
                new DashboardErrorListener(this)
        );

        // Each call builds and starts its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Timeout 120000 ms, 0 retries, backoff multiplier 1.0: the request is sent once and fails
        // after two minutes without an answer.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Posts to serverUrl plus "/logout" with the progress dialog shown and the same single-try,
     * two-minute policy; LogoutRequest and both listeners receive this activity.
     */
    final void logout(){
        Map<String, String> params = new HashMap<>();
        progressDialog.show();
        Request<String> stringRequest = new LogoutRequest(this, Request.Method.POST, serverUrl + "/logout",
                new LogoutResponseListener(this),
                new LogoutErrorListener(this)
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Returns free external storage in MiB: available blocks times block size, divided by 1048576
     * (1024 × 1024); e.g. 500000 blocks of 4096 bytes give 2048000000 / 1048576 = 1953.125.
     */
    private float getAvailableSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableBlocks, blockSize;

        // the Long variants exist from API 18 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = statFs.getAvailableBlocksLong();
            blockSize = statFs.getBlockSizeLong();
        } else {
            availableBlocks = statFs.getAvailableBlocks();
            blockSize = statFs.getBlockSize();
        }

        // Both factors are long, so the product is computed in long before the float division and
        // large volumes do not overflow int.
        return (availableBlocks * blockSize) / 1048576F;
    }

    /**
     * Fetches a logo into the app's images folder on external storage only when no file of that
     * name exists yet; with 1 MiB or less free, only a toast appears.
     */
    private void getImage(final String logoName) {
        // Directory path to store the images
        String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getApplicationContext().getPackageName() + "/images";
        File myDir = new File(fileDir);
        // mkdirs also creates any missing parent folders.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        // This name must match the one downloadFile builds, or the exists() check never
        // finds the cached file.
        String imagePath = fileDir + "/" + logoName + ".png";
        File newImage = new File(imagePath);

        if (!newImage.exists()) {
            float space = getAvailableSpace();
            // Strictly more than one MiB is required; exactly 1.0 shows the low-memory toast.
            if (space > 1) {
                downloadFile(fileDir, logoName);
            } else {
                Toast.makeText(getApplicationContext(), "Your Phone Memory Low", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the file name as logoName plus ".png", the same name getImage checks, and passes the
     * full URL, the folder and that name to b.c.a_2.a, with an ImageDownloadListener that gets the
     * same folder and name.
     */
    private void downloadFile(String folderDir, final String logoName) {
        final String fileName = logoName + ".png";
        b.c.a_2.a(imageBaseUrl + fileName, folderDir, fileName)
                .a()
                .a(new ImageDownloadListener(this, folderDir, fileName));
    }

    /**
     * Service arrays are filled from the database before the recycler adapter is built from them,
     * and the dashboard request is posted only after every view and adapter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        databaseHelper = new DatabaseHelper(SecondActivity.this);

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec("Dashboard");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Dashboard");
        host.addTab(spec);

        //Tab 2
        TabHost.TabSpec spec2 = host.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        host.addTab(spec2);

        // Missing keys give null strings and 0 ints, so a fresh install reads as unlocked with no
        // reminder and zero dialog counters.
        SharedPreferences myData = getSharedPreferences("MyPref", MODE_PRIVATE);
        gsBrand = myData.getString("KEY_brand",null);
        userBalance = myData.getString("KEY_balance",null);
        gsUserName = myData.getString("KEY_userName",null);
        userFullName = myData.getString("KEY_fullName",null);
        userEmail = myData.getString("KEY_email",null);
        gsDeviceId = myData.getString("KEY_deviceId",null);
        serverUrl = myData.getString("KEY_url",null);
        userLevel = myData.getInt("KEY_type",0);
        initialLockState = myData.getInt("KEY_lock",0);
        lockReminder = myData.getInt("KEY_lock_reminder",0);
        deviceDialogCount = myData.getInt("dialog_device",0);
        passwordDialogCount = myData.getInt("dialog_pass",0);
        pinDialogCount = myData.getInt("dialog_pin",0);
        noticeDialogCount = myData.getInt("dialog_notice",0);

        Intent intent = getIntent();
        // The user key comes from the launching intent, not preferences, and is passed to every
        // screen opened from the menu.
        sessionKey = intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(gsBrand);
        setSupportActionBar(toolbar);

        // displaying images in action bar
        ImageView ivSecure = (ImageView)toolbar.findViewById(R.id.image_view_secure);
        // 1 means the lock was on when preferences were last written; any other value shows the
        // unsecured icon.
        if(initialLockState==1)
            ivSecure.setImageResource(R.drawable.secure);
        else
            ivSecure.setImageResource(R.drawable.no_security);

        // Must be built before getDashData, which shows it.
        progressDialog = new ProgressDialog(SecondActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectionManager = new NetworkChecker(getApplicationContext());
        // Checked once here; onOptionsItemSelected checks again on every tap.
        isInternetPresent = connectionManager.isConnected();


        // Created and not stored.
        new SessionTracker(SecondActivity.this, sessionKey);

        userBalanceView = (TextView) findViewById(R.id.user_balance);
        userNameView = (TextView) findViewById(R.id.user_name);
        userEmailView = (TextView) findViewById(R.id.email);

        // Columns are read by position, 0 name, 1 id, 2 type, 3 status, so the query must return
        // them in that order.
        Cursor cursor = databaseHelper.getServices();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String cName = cursor.getString(0);
                int cId = cursor.getInt(1);
                int cType = cursor.getInt(2);
                int cStatus = cursor.getInt(3);
                serviceList.add(cName);
                serviceIdList.add(cId);
                serviceTypeList.add(cType);
                serviceStatusList.add(cStatus);
            }

            // When any service has id 8, an extra entry named Package with id 8, type 1 and status
            // 0 is appended, so id 8 appears twice in the grid.
            if(serviceIdList.contains(8))
            {
                serviceList.add("Package");
                serviceIdList.add(8);
                serviceTypeList.add(1);
                serviceStatusList.add(0);
            }

            // Converting lists variable to array variable
            serviceNames = serviceList.toArray(new String[serviceList.size()]);
            serviceIds = serviceIdList.toArray(new Integer[serviceIdList.size()]);
            serviceTypes = serviceTypeList.toArray(new Integer[serviceTypeList.size()]);
            serviceStatuses = serviceStatusList.toArray(new Integer[serviceStatusList.size()]);

            // Each logo name is the service name lower-cased with spaces removed, e.g. "Mobile
            // Recharge" becomes mobilerecharge and is looked up as mobilerecharge.png; the added
            // entry gives package.
            for (int i = 0; i < serviceNames.length; i++) {
                getImage(serviceNames[i].toLowerCase().replaceAll(" ", ""));
            }
        }else{
            Toast.makeText(getApplicationContext(), "Service Not Available.", Toast.LENGTH_SHORT).show();
        }
        // Closed in both branches, after the rows have been copied into the lists.
        cursor.close();

        // Three columns; taps reach DashboardClickListener through AmountItemTouchListener rather
        // than through the adapter.
        recyclerLayoutManager = new GridLayoutManager(SecondActivity.this, 3);
        dashRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_dash);
        dashRecyclerView.setHasFixedSize(true);
        dashRecyclerView.setLayoutManager(recyclerLayoutManager);
        // set the adapter on the recyclerview
        dashAdapter = new ServiceImageAdapter(SecondActivity.this, buildServiceItem());
        dashRecyclerView.setAdapter(dashAdapter);
        dashAdapter.notifyDataSetChanged();
        dashRecyclerView.addOnItemTouchListener(new AmountItemTouchListener(SecondActivity.this, new DashboardClickListener(this)));


        gridView = (GridView) findViewById(R.id.gridView1);
        gridAdapter = new GridMenuAdapter(SecondActivity.this,
                R.layout.item_grid_bar, buildGridItems());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        if (isInternetPresent) {
            getDashData();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // The reminder needs the lock off, the reminder flag 0 and a dialog_device count above
        // zero; the count is then reset to 0, so it will not show again until something raises it.
        if(initialLockState == 0 && lockReminder==0 && deviceDialogCount>0){
            showLockDeviceReminder();
            SharedPreferences.Editor counts = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
            counts.putInt("dialog_device", 0);
            // commit writes synchronously before returning.
            counts.commit();
        }

    }

    /**
     * Pairs ids and names by index, so all the arrays must have the same length, which the
     * parallel filling in onCreate keeps.
     */
    private ArrayList<ServiceItem> buildServiceItem() {
        ArrayList<ServiceItem> items = new ArrayList<>();
        // no services were cached
        if (serviceIds == null) {
            return items;
        }
        for (int i = 0; i < serviceIds.length; i++){
            items.add(new ServiceItem(serviceIds[i], serviceNames[i]));
        }
        return items;
    }

    /**
     * One GridItem per menuText label, e.g. three labels give three items in the same order.
     */
    private ArrayList<GridItem> buildGridItems() {
        ArrayList<GridItem> gridItems = new ArrayList<>();
        for (int j = 0; j < menuText.length; j++){
            gridItems.add(new GridItem(menuText[j]));
        }
        return gridItems;
    }

    /**
     * Keeps the notice item in a field; it is null until the menu has been created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        actionNotice = menu.findItem(R.id.action_notice);
        return true;
    }

    /**
     * Connectivity is re-checked on every tap; when offline no item acts, logout included, and
     * only the toast appears. The item ids are distinct, so at most one branch runs, and true is
     * returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        connectionManager = new NetworkChecker(getApplicationContext());
        isInternetPresent = connectionManager.isConnected();
        int id = item.getItemId();

        if (isInternetPresent) {

            if (id == R.id.action_notice) {
                callNoticeDialog();
            }

            if (id == R.id.action_complain) {
                Intent intent = new Intent(SecondActivity.this, ComplainActivity.class);
                intent.putExtra("KEY_userKey", sessionKey);
                startActivity(intent);
            }

            if (id == R.id.action_profile) {
                Intent intent = new Intent(SecondActivity.this, ProfileActivity.class);
                intent.putExtra("KEY_userKey",sessionKey);
                startActivity(intent);
            }

            if (id == R.id.action_pin) {
                Intent intentPin = new Intent(SecondActivity.this, PinActivity.class);
                intentPin.putExtra("KEY_userKey",sessionKey);
                startActivity(intentPin);
            }

            if (id == R.id.action_pass) {
                Intent intent = new Intent(SecondActivity.this, PasswordActivity.class);
                intent.putExtra("KEY_userKey",sessionKey);
                startActivity(intent);
            }

            if (id == R.id.action_rate) {
                Intent rateIntent = new Intent(SecondActivity.this, RateActivity.class);
                rateIntent.putExtra("KEY_userKey",sessionKey);
                startActivity(rateIntent);
            }

            if (id == R.id.action_logs) {
                Intent logIntent = new Intent(SecondActivity.this, AccessLogsActivity.class);
                logIntent.putExtra("KEY_userKey",sessionKey);
                startActivity(logIntent);
            }

            if (id == R.id.action_deviceLock) {
                showDeviceLockDialog();
            }

            if (id == R.id.action_code) {
                if (isInternetPresent) {
                    Intent codeIntent = new Intent(SecondActivity.this, GetCodeActivity.class);
                    codeIntent.putExtra("KEY_userKey",sessionKey);
                    startActivity(codeIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            }

            if (id == R.id.action_pay_req) {
                if (isInternetPresent) {
                    Intent codeIntent = new Intent(SecondActivity.this, AccountInfoActivity.class);
                    codeIntent.putExtra("KEY_userKey",sessionKey);
                    startActivity(codeIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            }



            // Logout sits on the negative button and Close on the positive one; the dialog cannot
            // be dismissed by back or an outside tap.
            if (id == R.id.action_logout) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SecondActivity.this);
                alertBuilder.setTitle("Clear Data");
                alertBuilder.setMessage("Are you sure? You want to clear your all data?");
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("Close", new SecondNoOpDialogListener(this));

                alertBuilder.setNegativeButton("Logout", new LogoutConfirmListener(this));

                alertBuilder.create().show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Shows pinExpire days in the shared reminder layout; it is not cancelable, so it closes only
     * through its buttons, and Later closes it through the builder's normal button handling.
     */
    final void showPinExpireDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View pinDialogView = inflater.inflate(R.layout.dialog_pin_remainder, null);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SecondActivity.this);
        alertBuilder.setView(pinDialogView);
        alertBuilder.setCancelable(false);

        TextView dialogTitle = (TextView) pinDialogView.findViewById(R.id.tv_title_pin_expire);
        TextView exDate = (TextView) pinDialogView.findViewById(R.id.tv_pin_ex_date);

        dialogTitle.setText("PIN Change Notice");
        // E.g. pinExpire 7 gives "PIN expire within 7 days".
        exDate.setText("PIN expire within "+pinExpire+" days");

        alertBuilder.setNegativeButton("Later", new SecondNoOpDialogListener(this));

        alertBuilder.setPositiveButton("Change Now", new SecondNoOpDialogListener(this));

        reminderDialog = alertBuilder.create();
        reminderDialog.show();
        // Only possible after show(), because the button does not exist before then. Setting a
        // click listener directly on the button replaces the builder's and stops the dialog
        // from closing by itself.
        reminderDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PinRedirectClickListener(this));
    }

    /**
     * Reuses the PIN reminder layout and its view ids with a password title and passExpire days.
     */
    final void showPasswordExpireDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View passDialog = inflater.inflate(R.layout.dialog_pin_remainder, null);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SecondActivity.this);
        alertBuilder.setView(passDialog);
        alertBuilder.setCancelable(false);

        TextView dialogTitle = (TextView) passDialog.findViewById(R.id.tv_title_pin_expire);
        TextView exDate = (TextView) passDialog.findViewById(R.id.tv_pin_ex_date);

        dialogTitle.setText("Password Change Notice");
        exDate.setText("Password expire within "+passExpire+" days");

        alertBuilder.setNegativeButton("Later", new SecondNoOpDialogListener(this));

        alertBuilder.setPositiveButton("Change Now", new SecondNoOpDialogListener(this));

        reminderDialog = alertBuilder.create();
        reminderDialog.show();
        // Replaces the builder's positive listener, as in the PIN dialog.
        reminderDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PasswordChangeClickListener(this));


    }

    /**
     * Both buttons' listeners receive this reminder's own checkbox, not the cbDeviceLock field
     * used by the lock dialog; the positive listener is swapped after show(), so Lock Now does not
     * close the dialog by itself.
     */
    private void showLockDeviceReminder() {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_device_lock_remainder, null);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SecondActivity.this);
        alertBuilder.setView(layout);
        alertBuilder.setCancelable(false);

        final CheckBox cbDeviceLock2 = (CheckBox) layout.findViewById(R.id.cb_deviceLock);

        alertBuilder.setNegativeButton("Later", new LockReminderClickListener(this, cbDeviceLock2));

        alertBuilder.setPositiveButton("Lock Now", new SecondNoOpDialogListener(this));

        lockDeviceReminder = alertBuilder.create();
        lockDeviceReminder.show();
        lockDeviceReminder.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ReminderConfirmClickListener(this, cbDeviceLock2));

    }

    /**
     * Re-reads KEY_lock on every opening, so the title and checkbox follow the latest stored
     * state, which may differ from initialLockState read in onCreate.
     */
    final void showDeviceLockDialog() {

        SharedPreferences myPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        savedLockState = myPref.getInt("KEY_lock", 0);

        LayoutInflater inflater = getLayoutInflater();
        View pinDialogView = inflater.inflate(R.layout.dialog_device_lock, null);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SecondActivity.this);
        alertBuilder.setView(pinDialogView);
        alertBuilder.setCancelable(false);

        lockTitle = (TextView) pinDialogView.findViewById(R.id.title_lock_device);
        cbDeviceLock = (CheckBox) pinDialogView.findViewById(R.id.cb_deviceLock);
        inputLayoutPin = (TextInputLayout) pinDialogView.findViewById(R.id.input_layout_pin);
        etPinLock = (EditText) pinDialogView.findViewById(R.id.et_pin_lock);

        // Re-validates after every edit, so the error appears as soon as the field becomes empty.
        etPinLock.addTextChangedListener(new PinTextWatcher(etPinLock));
        // With sign and decimal both false, only the digits 0 to 9 can be typed.
        etPinLock.setKeyListener(DigitsKeyListener.getInstance(false, false));

        // 1 gives a checked box and Unlock Account; any other value gives a clear box and Lock
        // Account.
        if (savedLockState == 1){
            cbDeviceLock.setChecked(true);
            lockTitle.setText("Unlock Account");
        }
        else{
            cbDeviceLock.setChecked(false);
            lockTitle.setText("Lock Account");
        }

        etPinLock.setOnEditorActionListener(new LockPinEditorListener(this));

        alertBuilder.setNegativeButton("Cancel", new LockCancelListener(this));

        alertBuilder.setPositiveButton("Ok", new SecondNoOpDialogListener(this));

        lockDeviceDialog = alertBuilder.create();
        lockDeviceDialog.show();
        // Replaces the builder's "Ok" listener, so the dialog stays open until the new handler
        // closes it.
        lockDeviceDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new LockConfirmClickListener(this));

    }

    /**
     * Blank or whitespace-only input fails, puts Enter PIN on the layout and focuses the field;
     * anything else clears the error. It uses etPinLock and inputLayoutPin, which exist only after
     * showDeviceLockDialog has run.
     */
    final boolean validatePin() {
        if (etPinLock.getText().toString().trim().isEmpty()) {
            inputLayoutPin.setError("Enter PIN");
            requestFocus(etPinLock);
            return false;
        } else {
            inputLayoutPin.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Switches on the view id, so one watcher class could serve several fields; only et_pin_lock
     * is handled.
     */
    private class PinTextWatcher implements TextWatcher {

        private View view;

        private PinTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_pin_lock:
                    validatePin();
                    break;
            }
        }
    }

    /**
     * Puts username, user level, lock flag and PIN into one map, encrypts the map's toString text
     * and encodes it into encryptedPin, then posts to serverUrl plus "/rsLock" with the progress
     * dialog shown and the single-try, two-minute policy; LockRequest is given this activity.
     */
    final void sendLockRequest() {

        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null user name into the text "null".
        params.put("KEY_USERNAME",String.valueOf(gsUserName));
        params.put("KEY_USERLEVEL",String.valueOf(userLevel));
        params.put("LOCK",String.valueOf(lockState));
        params.put("KEY_USERPIN",deviceLockPin);

        try {
            Encryptor encryptor = new Encryptor();
            encryptedPin = Encryptor.encode(encryptor.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();
        Request<String> stringRequest = new LockRequest(this, Request.Method.POST, serverUrl + "/rsLock",
                new LockResponseListener(this),
                new LockErrorListener(this)
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(stringRequest);
    }

}
