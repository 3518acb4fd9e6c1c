package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the operator grid from the encrypted answer and fetches each missing operator image.
 */
class OptionListResponseListener implements Response.Listener<String> {
    final NewRequestInterFlActivity2 activity;

    OptionListResponseListener(NewRequestInterFlActivity2 activity) {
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
                for (int i = 0; i < operators.length(); i++) {
                    JSONObject op = operators.getJSONObject(i);
                    activity.optionList.add(new OptionItem(op.getString("code"), op.getString("name"), op.getString("pId"), op.getString("image")));
                    activity.ensureFlagImage(op.getString("image"));
                }
                activity.optionAdapter = new OptionAdapter(activity, activity.optionList);
                activity.optionRecyclerView.setAdapter(activity.optionAdapter);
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
