package plus.sbs.AutoBillPay;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The encrypted answer of a menu screen: success 1 goes to the screen, 0 shows the server's error,
 * any other code ends the session (FakeActivity).
 */
class MenuResponseListener implements Response.Listener<String> {
    final MenuActivity activity;

    MenuResponseListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                activity.onAnswer(json);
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
