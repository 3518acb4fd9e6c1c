/*
 * Handles the server's reply to an SMS request: it closes the progress dialog, decrypts the body
 * with Encryptor, parses it as JSON and acts on the integer "success" field. Code 1 shows the
 * server's message and reopens NewRequestSmsActivity for the same service, 0 shows the error and
 * stays, and every other code shows a toast and starts FakeActivity in a cleared task.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class SmsRequestResponseListener implements Response.Listener<String> {
    final NewRequestSmsActivity activity;

    SmsRequestResponseListener(NewRequestSmsActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String s) {
        activity.progressDialog.dismiss();
        try {
            String decrypted = new String(new Encryptor().decrypt(s));
            JSONObject json = new JSONObject(decrypted);
            int i = json.getInt("success");
            Intent intent;
            if (i == 1) {
                // Success also carries its message under "error"; if that key is absent, getString
                // throws and the catch below runs instead of the reload.
                String error = json.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                intent = new Intent(activity, NewRequestSmsActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.putExtra("KEY_serviceId", activity.serviceId);
                intent.putExtra("KEY_serviceName", activity.serviceName);
                activity.startActivity(intent);
                // Finishing after startActivity leaves one form on the stack, not two.
                activity.finish();
            } else if (i == 0) {
                String error = json.getString("error");
                // Code 0 keeps the user on the current form.
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            } else if (i == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK | CLEAR_TASK: FakeActivity replaces the whole back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (i == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                // Codes other than 0 to 3 are handled the same way as 2.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            // Decrypt, parse or missing-key failures end here as a toast of the exception, with no
            // navigation.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
