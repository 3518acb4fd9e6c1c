package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the amount grid, the operator's min and max, the service's PIN/NID/sender flags and the
 * unit price from the encrypted answer.
 */
class AmountListResponseListener implements Response.Listener<String> {
    final NewRequestInterFlActivity3 activity;

    AmountListResponseListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                activity.minAmount = json.getInt("min");
                activity.maxAmount = json.getInt("max");
                activity.pinRequired = json.getInt("pin");
                activity.voterIdRequired = json.getInt("nid");
                activity.senderNameRequired = json.getInt("sender");
                JSONArray amounts = json.getJSONArray("amounts");
                for (int i = 0; i < amounts.length(); i++) {
                    activity.amountItems.add(new AmountItem(amounts.getString(i), json.getDouble("rate")));
                }
                activity.amountAdapter = new AmountAdapter(activity.amountItems);
                activity.amountRecycler.setAdapter(activity.amountAdapter);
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
