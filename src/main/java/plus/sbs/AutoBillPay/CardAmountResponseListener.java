package plus.sbs.AutoBillPay;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills amountSpinner with the chosen operator's card amounts (operatorAmounts).
 */
class CardAmountResponseListener implements Response.Listener<String> {
    final NewRequestCardActivity activity;

    CardAmountResponseListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                JSONArray amounts = json.getJSONArray("amounts");
                activity.operatorAmounts = new String[amounts.length()];
                for (int i = 0; i < amounts.length(); i++) activity.operatorAmounts[i] = amounts.getString(i);
                activity.amountSpinner.setAdapter(new ArrayAdapter<>(activity,
                        android.R.layout.simple_spinner_dropdown_item, activity.operatorAmounts));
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
