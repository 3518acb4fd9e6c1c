package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of /pkgAmountList: fills the grid with the operator's packs.
 */
class PackAmountResponseListener implements Response.Listener<String> {
    final NewRequestForPackActivity2 activity;

    PackAmountResponseListener(NewRequestForPackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (success != 1) {
                FakeActivity.open(activity, success);
            } else {
                JSONArray packs = json.getJSONArray("packs");
                int n = packs.length();
                activity.packIds = new String[n];
                activity.packNames = new String[n];
                activity.packAmounts = new String[n];
                for (int i = 0; i < n; i++) {
                    JSONObject pack = packs.getJSONObject(i);
                    activity.packIds[i] = pack.getString("id");
                    activity.packNames[i] = pack.getString("name");
                    activity.packAmounts[i] = pack.getString("amount");
                    activity.packList.add(new PackItem(activity.packNames[i], activity.packAmounts[i]));
                }
                activity.packAdapter = new PackAdapter(activity.packList);
                activity.amountRecyclerView.setAdapter(activity.packAdapter);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
