package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "Reseller Report" of the Reports tab: loads the user's sub-resellers from /rsList and asks for
 * one in a spinner dialog, whose button (ResellerReportClickListener) opens their report.
 */
class ResellerReportListener implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {

    final SessionTracker sessionTracker;

    ResellerReportListener(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences pref = sessionTracker.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        final Map<String, String> params = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        data.put("KEY_USERNAME", pref.getString("KEY_userName", null));
        data.put("KEY_USERLEVEL", String.valueOf(pref.getInt("KEY_type", 0)));
        data.put("KEY_LIMIT", "1000");
        params.put("KEY_USERKEY", sessionTracker.userKey);
        params.put("KEY_DEVICE", pref.getString("KEY_deviceId", null));
        try {
            params.put("KEY_DATA", Encryptor.encode(new Encryptor().encrypt(data.toString())));
        } catch (Exception e) {
            Toast.makeText(sessionTracker.activity, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, pref.getString("KEY_url", null) + "/rsList", this, this) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        Volley.newRequestQueue(sessionTracker.activity).add(request);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            JSONArray resellers = json.optJSONArray("resellers");
            List<String> names = new ArrayList<>();
            for (int i = 0; resellers != null && i < resellers.length(); i++) {
                names.add(resellers.getJSONObject(i).getString("username"));
            }
            if (json.getInt("success") != 1 || names.isEmpty()) {
                Toast.makeText(sessionTracker.activity, json.optString("error", "No Reseller Found."), Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog dialog = new Dialog(sessionTracker.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_reseller_report);
            sessionTracker.subUserSpinner = (Spinner) dialog.findViewById(R.id.spinner_reseller);
            sessionTracker.subUserSpinner.setAdapter(new ArrayAdapter<>(sessionTracker.activity,
                    android.R.layout.simple_spinner_dropdown_item, names));
            ((Button) dialog.findViewById(R.id.btn_report)).setOnClickListener(new ResellerReportClickListener(this, dialog));
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(sessionTracker.activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(sessionTracker.activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
