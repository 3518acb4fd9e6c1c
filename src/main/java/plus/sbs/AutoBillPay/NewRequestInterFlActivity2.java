/*
 * For the country passed in the intent, fetches the available options from the server and shows
 * them in a three-column grid, with a Reports tab beside it. onCreate reads the user from shared
 * preferences and the service and country from the intent. It posts an encrypted option-list
 * request only if the device is online at that moment. Taps on options reach OptionItemTapAction,
 * which receives this activity. ensureFlagImage and its two helpers store flag PNGs under the
 * app's external-storage folder, downloading one only when it is absent and more than 1 MB is
 * free.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewRequestInterFlActivity2 extends AppCompatActivity {

    int serviceId;
    String serviceName, countryId, countryName;
    private Toolbar toolbar;
    private String brand, balance, baseUrl, userName;
    private DatabaseHelper database;
    private NetworkChecker connectionChecker;
    private int userId, userLevel, lockState;
    String userKey, deviceId, encryptedOptionRequest;

    RecyclerView optionRecyclerView;
    OptionAdapter optionAdapter;
    ArrayList<OptionItem> optionList;

    private GridLayoutManager gridLayoutManager;
    ProgressDialog progressDialog;

    /**
     * The flag name plus ".png" is appended to this prefix by downloadFlag.
     */
    private String flagBaseUrl = "https://images.example/img/flags/";
    /**
     * Checked once during onCreate.
     */
    private Boolean isConnected = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request_inter_fl_activity2);
        database = new DatabaseHelper(this);
        optionList = new ArrayList<>();

        SharedPreferences shp = getSharedPreferences("MyPref", MODE_PRIVATE);
        // With nothing saved, the ints read as 0 and the strings as null.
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
        serviceId = intent.getIntExtra("KEY_serviceId", 0);
        serviceName = intent.getStringExtra("KEY_serviceName");
        // Null when the extra is absent; it is sent unchanged as KEY_COUNTRY.
        countryId = intent.getStringExtra("KEY_countryId");
        countryName = intent.getStringExtra("KEY_countryName");

        //---------- loads tabs ------
        TabHost host = (TabHost)findViewById(R.id.tabHost);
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
        if (lockState == 1){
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
        progressDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        isConnected = connectionChecker.isConnected();
        
        new SessionTracker(NewRequestInterFlActivity2.this, userKey);
        new KeyReporter(NewRequestInterFlActivity2.this, userKey);

        // Three option cells per row.
        gridLayoutManager = new GridLayoutManager(NewRequestInterFlActivity2.this, 3);

        optionRecyclerView = findViewById(R.id.recycler_view_operator);
        optionRecyclerView.setHasFixedSize(true);
        optionRecyclerView.setLayoutManager(gridLayoutManager);

        // Offline, the grid stays empty and only a long toast is shown.
        if (isConnected) {
            loadOptions();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        }

        optionRecyclerView.addOnItemTouchListener(new AmountItemTouchListener(NewRequestInterFlActivity2.this, new OptionItemTapAction(this)));

    }

    // Downloads the flag image unless it is already stored locally
    void ensureFlagImage(String name) {
        // Same per-package images folder as the country screen, so a flag stored by either screen
        // is found by the other.
        String extStore = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"+getApplicationContext().getPackageName()+"/images";
        File myNewFolder = new File(extStore);
        if (!myNewFolder.exists()) {
            myNewFolder.mkdirs();
        }
        File myFile = new File(extStore +"/"+ name +".png");
        // An existing file is used as-is and no download starts.
        if (!myFile.exists()){
            // Requires strictly more than 1.0 MB of free external space.
            Boolean isMemoryAvailable = (availableStorageMb() > 1.0);
            if (isMemoryAvailable) {
                downloadFlag(extStore, name);
            } else {
                Toast.makeText(getApplicationContext(), "Your Phone Memory Low", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void downloadFlag(String directory, String filename) {
        String flagFile = filename + ".png";
        // The callback is given the same directory and file name that the download writes to.
        b.c.a_2.a(flagBaseUrl + flagFile, directory, flagFile).a().a(new ImageDeleteCallback(this, directory, flagFile));
    }

    /**
     * Megabytes free on external storage: block size × available blocks / 1,048,576; 4096-byte
     * blocks × 256 free give exactly 1.0, which ensureFlagImage treats as too little.
     */
    private float availableStorageMb() {
        // Left uninitialised because both branches below assign it.
        float externalAvailable;

        // get the path to external storage
        File externalPath = android.os.Environment.getExternalStorageDirectory();
        StatFs fsExternal = new StatFs(externalPath.getPath());

        // getBlockSizeLong() and getAvailableBlocksLong() are available from API level 18 on
        if(Build.VERSION.SDK_INT >= 18)
            externalAvailable = (fsExternal.getBlockSizeLong() * fsExternal.getAvailableBlocksLong()) / (1024f * 1024f);
        else
            externalAvailable = ((long) fsExternal.getBlockSize() * (long) fsExternal.getAvailableBlocks()) / (1024f * 1024f);

        return externalAvailable;
    }

    private void loadOptions() {
        Map<String, String> data = new HashMap<>();
        data.put("KEY_USERNAME", String.valueOf(userName));
        data.put("KEY_USERLEVEL", String.valueOf(userLevel));
        // With no country extra, HashMap.toString prints "KEY_COUNTRY=null" inside the encrypted
        // text.
        data.put("KEY_COUNTRY", countryId);

        try {
            Encryptor pc = new Encryptor();
            encryptedOptionRequest = Encryptor.encode(pc.encrypt(data.toString()));
        } catch (Exception e){
            // The failure is toasted and the POST below still runs with the field's previous
            // value.
            Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_LONG).show();
        }
        progressDialog.show();
        //----------sending to the server------------------------

        OptionListRequest optionListRequest = new OptionListRequest(NewRequestInterFlActivity2.this, Request.Method.POST, baseUrl + "/intOptList", new OptionListResponseListener(NewRequestInterFlActivity2.this), new OptionListErrorListener(NewRequestInterFlActivity2.this));
        // A new queue is created on each call.
        RequestQueue optionListRequestQueue = Volley.newRequestQueue(NewRequestInterFlActivity2.this);
        // 120-second timeout and 0 retries, so each load is attempted once.
        optionListRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        optionListRequestQueue.add(optionListRequest);
    }

}
