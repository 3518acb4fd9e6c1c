package plus.sbs.AutoBillPay;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Shows the server's message ("error", as on every answer); on success the screen restarts empty.
 */
class BillPayResponseListener implements Response.Listener<String> {
    final NewRequestBillPayActivity activity;

    BillPayResponseListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
                activity.startActivity(activity.getIntent());
                activity.finish();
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
