package plus.sbs.AutoBillPay;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The dashboard answer: balance, name, e-mail, notice and expiry days; a PIN (else password)
 * expiring within 7 days is shown once while its stored count is positive, then the count is 0.
 */
class DashboardResponseListener implements Response.Listener<String> {
    final SecondActivity activity;

    DashboardResponseListener(SecondActivity activity) {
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
                return;
            }
            if (success != 1) {
                FakeActivity.open(activity, success);
                return;
            }
            activity.userBalance = json.getString("balance");
            activity.userFullName = json.getString("fullName");
            activity.userEmail = json.getString("email");
            activity.userBalanceView.setText(activity.userBalance);
            activity.userNameView.setText(activity.userFullName);
            activity.userEmailView.setText(activity.userEmail);
            activity.gsNoticeText = json.getString("notice");
            activity.pinExpire = json.getInt("pinExpire");
            activity.passExpire = json.getInt("passExpire");
            SharedPreferences.Editor counts = activity.getSharedPreferences("MyPref", 0).edit();
            if (activity.pinExpire <= 7 && activity.pinDialogCount > 0) {
                activity.showPinExpireDialog();
                counts.putInt("dialog_pin", 0);
            } else if (activity.passExpire <= 7 && activity.passwordDialogCount > 0) {
                activity.showPasswordExpireDialog();
                counts.putInt("dialog_pass", 0);
            }
            counts.commit();
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
