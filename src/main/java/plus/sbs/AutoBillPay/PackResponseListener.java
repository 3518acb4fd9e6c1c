package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of /pkgOptList: fills the operators' grid and fetches each operator's flag image.
 */
class PackResponseListener implements Response.Listener<String> {
    final NewRequestForPackActivity1 activity;

    PackResponseListener(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (success != 1) {
                FakeActivity.open(activity, success);
            } else {
                JSONArray operators = json.getJSONArray("operators");
                int n = operators.length();
                activity.packIds = new String[n];
                activity.packNames = new String[n];
                activity.packImages = new String[n];
                for (int i = 0; i < n; i++) {
                    JSONObject operator = operators.getJSONObject(i);
                    activity.packIds[i] = operator.getString("id");
                    activity.packNames[i] = operator.getString("name");
                    activity.packImages[i] = operator.getString("image");
                    activity.packList.add(new PackItem2(activity.packNames[i], activity.packImages[i]));
                    activity.cacheFlagImage(activity.packImages[i]);
                }
                activity.packAdapter = new PackItemAdapter(activity, activity.packList);
                activity.packRecycler.setAdapter(activity.packAdapter);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
