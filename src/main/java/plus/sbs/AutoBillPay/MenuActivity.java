/*
 * Shared base of the menu screens. setUp reads the session from "MyPref" and the intent, and
 * builds the two tabs, the toolbar, the progress dialog and the row list. post adds the user name
 * and level to the caller's map, encrypts it into requestData and queues a MenuPostRequest;
 * MenuResponseListener passes a successful answer to onAnswer. A subclass fills rows and calls
 * showRows to redraw the list.
 */
package plus.sbs.AutoBillPay;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frame of the menu screens: toolbar, the screen's tab and the Reports tab, the list of rows
 * (title, detail) and one encrypted POST to KEY_url + an endpoint, whose answer comes to onAnswer.
 */
abstract class MenuActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    /**
     * requestData holds the last encrypted payload; MenuPostRequest reads it, together with
     * userKey and deviceId, when the request body is built.
     */
    String userKey, deviceId, requestData;
    private String userName, baseUrl;
    private int userLevel;
    /**
     * Each row is {title, detail}. The adapter holds this same list, so rows added here appear
     * once showRows is called.
     */
    final List<String[]> rows = new ArrayList<>();
    RecyclerView rowList;

    /**
     * Must run before post, filled or showRows, since it sets every field they use; a missing
     * preference leaves its field null or 0.
     */
    final void setUp(int layout, String title) {
        setContentView(layout);
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        userName = pref.getString("KEY_userName", null);
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        baseUrl = pref.getString("KEY_url", null);
        userKey = getIntent().getStringExtra("KEY_userKey");

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();
        host.addTab(host.newTabSpec(title).setContent(R.id.tab1).setIndicator(title));
        host.addTab(host.newTabSpec("Reports").setContent(R.id.tab2).setIndicator("Reports"));

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(pref.getString("KEY_brand", null));
        setSupportActionBar(toolbar);
        ImageView secure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Lock state 1 shows the secure icon; any other value, including the default 0 for a
        // missing key, shows the unsecured one.
        secure.setImageResource(pref.getInt("KEY_lock", 0) == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        new SessionTracker(this, userKey);

        rowList = (RecyclerView) findViewById(R.id.recycler_view_menu);
        // A layout without the list leaves rowList null, and showRows needs it set.
        if (rowList != null) {
            rowList.setLayoutManager(new LinearLayoutManager(this));
            rowList.setAdapter(new MenuRowAdapter(rows));
        }
    }

    final void showRows() {
        rowList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Takes keys and values in turn: params("a", "1", "b", "2") gives {a=1, b=2}; an odd count
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Posts with the progress dialog shown; success 1 comes to onAnswer. */
    final void post(String endpoint, Map<String, String> params) {
        progressDialog.show();
        post(endpoint, params, new MenuResponseListener(this), new MenuErrorListener(this));
    }

    final void post(String endpoint, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // These two entries are written into the caller's own map, which still holds them after
        // the call.
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        try {
            // What gets encrypted is the map's toString text, such as {KEY_USERNAME=x,
            // KEY_USERLEVEL=2}, with keys in HashMap order; a failure is shown as a toast.
            requestData = Encryptor.encode(new Encryptor().encrypt(params.toString()));
        } catch (Exception e) {
            toast(e.toString());
        }
        Request<String> request = new MenuPostRequest(this, Request.Method.POST, baseUrl + endpoint, listener, errorListener);
        // A 120 s timeout with no retry, so a slow post is sent only once.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Does nothing by default; a screen that posts overrides it to read the answer.
     */
    void onAnswer(JSONObject json) throws JSONException {
    }

    final String text(int id) {
        // Returns the raw, untrimmed text, and the id must belong to an EditText.
        return ((EditText) findViewById(id)).getText().toString();
    }

    /** False, with the error shown on the field, when the field is empty. */
    final boolean filled(int id, String error) {
        EditText field = (EditText) findViewById(id);
        // Whitespace-only text counts as empty; the error is set on the field itself, and focus
        // moves to it.
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(error);
            field.requestFocus();
            return false;
        }
        return true;
    }

    final void toast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
