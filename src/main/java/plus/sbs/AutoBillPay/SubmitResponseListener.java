package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The answer to a recharge request: its message is shown; on success the screen reopens empty,
 * on a refusal the form stays.
 */
class SubmitResponseListener implements Response.Listener<String> {
    final NewRequestFlActivity activity;

    SubmitResponseListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success != 1 && success != 0) {
                FakeActivity.open(activity, success);
                return;
            }
            Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            if (success == 1) {
                Intent intent = new Intent(activity, NewRequestFlActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.putExtra("KEY_serviceId", activity.serviceId);
                intent.putExtra("KEY_serviceName", activity.serviceName);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
