package plus.sbs.AutoBillPay;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The dashboard answer: balance, name, e-mail, notice and expiry days; a PIN (else password)
 * expiring within 7 days, and the notice, are each shown once while the stored count is positive,
 * then the count is 0.
 */
class DashboardResponseListener extends AnswerListener {
    final SecondActivity activity;

    DashboardResponseListener(SecondActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.userBalance = json.getString("balance");
        activity.userFullName = json.getString("fullName");
        activity.userEmail = json.getString("email");
        activity.userBalanceView.setText(activity.userBalance);
        activity.userNameView.setText(activity.userFullName);
        activity.userEmailView.setText(activity.userEmail);
        activity.gsNoticeText = json.getString("notice");
        activity.pinExpire = json.getInt("pinExpire");
        activity.passExpire = json.getInt("passExpire");
        SharedPreferences.Editor counts = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        if (activity.pinExpire <= 7 && activity.pinDialogCount > 0) {
            activity.showPinExpireDialog();
            counts.putInt("dialog_pin", 0);
        } else if (activity.passExpire <= 7 && activity.passwordDialogCount > 0) {
            activity.showPasswordExpireDialog();
            counts.putInt("dialog_pass", 0);
        }
        if (!activity.gsNoticeText.isEmpty() && activity.noticeDialogCount > 0) {
            activity.callNoticeDialog();
            counts.putInt("dialog_notice", 0);
        }
        counts.commit();
    }
}
