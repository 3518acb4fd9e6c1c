package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * On success keeps the session and fills the local database from the answer, then opens the
 * dashboard with the session key; a refusal shows the server's error.
 */
class LoginResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    LoginResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            if (json.getInt("success") == 1) {
                activity.saveSession(json);
                new DatabaseHelper(activity).fill(json);
                Intent intent = new Intent(activity, SecondActivity.class);
                intent.putExtra("KEY_userKey", json.getString("userKey"));
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
