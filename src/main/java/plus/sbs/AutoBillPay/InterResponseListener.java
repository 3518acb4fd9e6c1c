package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Shows the server's message on a top-up's answer; only an accepted one closes the number form.
 */
class InterResponseListener implements Response.Listener<String> {
    final NewRequestInterFlActivity3 activity;

    InterResponseListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1 || success == 0) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_LONG).show();
                if (success == 1) activity.alertDialog.dismiss();
            } else {
                FakeActivity.open(activity, success);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
