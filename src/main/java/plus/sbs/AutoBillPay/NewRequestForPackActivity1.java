/*
 * Shows operator pack options in a three-column grid for the service passed in the intent, and can
 * cache flag images on external storage. onCreate reads the session and the service the same way
 * NewRequestFlActivity does, builds the tabs and toolbar, then posts an encrypted request to
 * baseUrl plus /pkgOptList when online. PackResponseListener, PackRequestErrorListener and
 * PackSelectListener each receive this activity. cacheFlagImage is package-visible and checks for
 * an existing file and for free space before passing the download on.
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

public class NewRequestForPackActivity1 extends AppCompatActivity {
    String[] packNames, packIds, packImages;
    ProgressDialog loadingDialog;
    RecyclerView packRecycler;
    PackItemAdapter packAdapter;
    ArrayList<PackOperatorItem> packList;
    private GridLayoutManager gridLayoutManager;
    String userKey, serviceName, deviceId, encryptedPayload;
    int serviceId;
    private int userId, userLevel, lockState;
    private String userName, balance;
    /**
     * A flag's URL is this base plus the image name and ".png".
     */
    private String imageBaseUrl = "https://cdn.example/img/flags/";
    private String brand, baseUrl;
    private Boolean hasInternet = false;
    private NetworkChecker networkChecker;
    private Toolbar toolbar;
    private DatabaseHelper db;

    /**
     * The image path is <external storage>/Android/data/<package>/images/<name>.png; a file that
     * already exists is not downloaded again.
     */
    void cacheFlagImage(String imageName) {
        File mediaStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" +
                getApplicationContext().getPackageName() + "/images");
        if (!mediaStorage.exists()) {
            mediaStorage.mkdirs();
        }
        File file = new File(mediaStorage.getAbsolutePath() + "/" + imageName + ".png");
        if (!file.exists()) {
            // More than 1 MB must be free; at exactly 1 MB the low-memory toast is shown instead.
            if (availableStorageMb() > 1) {
                downloadImage(mediaStorage.getAbsolutePath(),imageName);
            } else {
                Toast.makeText(getApplicationContext(), "Your Phone Memory Low", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void downloadImage(String cacheDir, String imageName) {
        String imageFile = imageName + ".png";
        String urlImage = imageBaseUrl + imageFile;
        // Passes the URL, folder and file name; CacheFileDeleteCallback is given the same folder
        // and file name.
        b.c.a_2.a(urlImage, cacheDir, imageFile).a().a(new CacheFileDeleteCallback(NewRequestForPackActivity1.this, cacheDir, imageFile));
    }

    /**
     * Returns free external space in MB: 262144 free blocks of 4096 bytes is 1073741824 bytes,
     * which divided by 1048576 gives 1024.
     */
    private float availableStorageMb() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        // API 18 and later use the long getters; older versions fall back to the int ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            //noinspection deprecation
            blockSize = stat.getBlockSize();
            //noinspection deprecation
            availableBlocks = stat.getAvailableBlocks();
        }
        float availSize = (float) availableBlocks * blockSize;
        return availSize / 1048576f;
    }

    /**
     * Sends only the user name and level, encrypted into encryptedPayload, and shows a loading
     * dialog that the user cannot cancel.
     */
    private void loadPackOptions() {
        final Map<String, String> jsonParams = new HashMap();
        jsonParams.put("KEY_USERNAME", String.valueOf(userName));
        jsonParams.put("KEY_USERLEVEL", String.valueOf(userLevel));
        try {
            Encryptor encryptor = new Encryptor();
            byte[] encryptedInputData = encryptor.encrypt(jsonParams.toString());
            encryptedPayload = Encryptor.encode(encryptedInputData);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
        loadingDialog.show();
        Request<String> stringRequest = new PackPostRequest(this, Request.Method.POST, baseUrl + "/pkgOptList", new PackResponseListener(this), new PackRequestErrorListener(this));
        RequestQueue rQueue = Volley.newRequestQueue(NewRequestForPackActivity1.this);
        // A 120-second timeout with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        rQueue.add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request_for_pack_activity1);
        db = new DatabaseHelper(this);
        packList = new ArrayList<>();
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
        TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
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
        image.setImageResource(lockState == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // The dialog must exist before loadPackOptions runs below, because that method shows it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
        networkChecker = new NetworkChecker(getApplicationContext());
        hasInternet = networkChecker.isConnected();
        new SessionTracker(this, userKey);
        new KeyReporter(this, userKey);
        // The grid has three columns.
        gridLayoutManager = new GridLayoutManager(this, 3);
        packRecycler = (RecyclerView) findViewById(R.id.recycler_view_operator_pack);
        packRecycler.setHasFixedSize(true);
        packRecycler.setLayoutManager(gridLayoutManager);
        // Connectivity is checked only once here; when offline, no pack request is made.
        if (hasInternet) {
            loadPackOptions();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        // Taps on grid items go through AmountItemTouchListener to PackSelectListener, and both
        // are given this activity.
        packRecycler.addOnItemTouchListener(new AmountItemTouchListener(this,
                new PackSelectListener(this)));
    }
}
