package plus.sbs.AutoBillPay;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills providerSpinner from the answer's "providers" (providerNames shown, providerCodes their
 * ids); the first entry, "Select Provider" with id "0", selects none.
 */
class BillTitleResponseListener implements Response.Listener<String> {
    final NewRequestBillPayActivity activity;

    BillTitleResponseListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                JSONArray providers = json.getJSONArray("providers");
                activity.providerNames = new String[providers.length() + 1];
                activity.providerCodes = new String[providers.length() + 1];
                activity.providerNames[0] = "Select Provider";
                activity.providerCodes[0] = "0";
                for (int i = 0; i < providers.length(); i++) {
                    activity.providerNames[i + 1] = providers.getJSONObject(i).getString("name");
                    activity.providerCodes[i + 1] = providers.getJSONObject(i).getString("id");
                }
                activity.providerSpinner.setAdapter(new ArrayAdapter<>(activity,
                        android.R.layout.simple_spinner_dropdown_item, activity.providerNames));
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            } else {
                FakeActivity.open(activity, success);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
