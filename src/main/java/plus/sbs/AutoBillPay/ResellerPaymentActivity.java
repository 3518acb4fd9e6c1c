package plus.sbs.AutoBillPay;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * "Transfers": moves balance to the reseller (type 1) or back from the reseller (type 2) through
 * /rsPayment; the answer's message tells both new balances.
 */
public class ResellerPaymentActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    private String userKey, rsId, rsName;
    private EditText amountInput;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reseller_payment);
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("Transfers").setContent(R.id.tab1).setIndicator("Transfers"));
        tabHost.addTab(tabHost.newTabSpec("Reports").setContent(R.id.tab2).setIndicator("Reports"));
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        userKey = getIntent().getStringExtra("KEY_userKey");
        rsId = getIntent().getStringExtra("KEY_rsId");
        rsName = getIntent().getStringExtra("KEY_rsName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(prefs.getString("KEY_brand", null));
        setSupportActionBar(toolbar);
        ((ImageView) toolbar.findViewById(R.id.image_view_secure)).setImageResource(
                prefs.getInt("KEY_lock", 0) == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        new SessionTracker(this, userKey);
        ((TextView) findViewById(R.id.tv_rsUserName)).setText(rsName);
        amountInput = (EditText) findViewById(R.id.input_amount);
    }

    public void transferBalance(View v) {
        send("1");
    }

    public void returnBalance(View v) {
        send("2");
    }

    private void send(String type) {
        String amount = amountInput.getText().toString().trim();
        if (amount.isEmpty()) {
            amountInput.setError(getString(R.string.err_msg_amount));
            return;
        }
        AnswerListener listener = new AnswerListener(this, progressDialog) {
            @Override
            void onSuccess(JSONObject json) throws Exception {
                amountInput.setText("");
                toast(json.getString("message"));
            }
        };
        if (!new NetworkChecker(this).isConnected()) {
            listener.toast("No Internet Connection.");
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("RSID", rsId);
        data.put("RSUSERNAME", rsName);
        data.put("AMOUNT", amount);
        data.put("P_TYPE", type);
        try {
            ResellerPostRequest request = new ResellerPostRequest(Request.Method.POST, prefs.getString("KEY_url", null) + "/rsPayment", listener, listener,
                    userKey, prefs.getString("KEY_deviceId", null), Encryptor.encode(new Encryptor().encrypt(data.toString())));
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
            progressDialog.show();
            Volley.newRequestQueue(this).add(request);
        } catch (Exception e) {
            listener.toast(e.toString());
        }
    }
}
