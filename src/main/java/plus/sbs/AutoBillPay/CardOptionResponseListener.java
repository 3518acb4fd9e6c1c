package plus.sbs.AutoBillPay;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills operatorSpinner from the answer's "operators" (operatorNames shown, typeNames their ids);
 * the first entry, id "0", selects no operator.
 */
class CardOptionResponseListener implements Response.Listener<String> {
    final NewRequestCardActivity activity;

    CardOptionResponseListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                JSONArray operators = json.getJSONArray("operators");
                activity.operatorNames = new String[operators.length() + 1];
                activity.typeNames = new String[operators.length() + 1];
                activity.operatorNames[0] = "Select Operator";
                activity.typeNames[0] = "0";
                for (int i = 0; i < operators.length(); i++) {
                    activity.operatorNames[i + 1] = operators.getJSONObject(i).getString("name");
                    activity.typeNames[i + 1] = operators.getJSONObject(i).getString("id");
                }
                activity.operatorSpinner.setAdapter(new ArrayAdapter<>(activity,
                        android.R.layout.simple_spinner_dropdown_item, activity.operatorNames));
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
