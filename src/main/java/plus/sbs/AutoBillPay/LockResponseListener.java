package plus.sbs.AutoBillPay;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The lock answer: shows the server's message ("error", as on every answer); on success stores the new KEY_lock, which the next
 * screens show as the secure icon.
 */
class LockResponseListener implements Response.Listener<String> {
    final SecondActivity activity;

    LockResponseListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success != 1 && success != 0) {
                FakeActivity.open(activity, success);
                return;
            }
            if (success == 1) {
                activity.getSharedPreferences("MyPref", 0).edit().putInt("KEY_lock", json.getInt("lock")).commit();
            }
            Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
