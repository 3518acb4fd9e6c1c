/*
 * After a successful rate update, or a sync through its subclass, shows the server's message and
 * restarts the rate edit screen for the same reseller.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Shows the message and reopens the rate screen with the new tariff.
 */
class RateUpdateResponseListener extends AnswerListener {
    final ResellerRateEditActivity activity;

    RateUpdateResponseListener(ResellerRateEditActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        toast(json.getString("message"));
        // A fresh screen loads the new tariff, so the user key and the reseller's id and name must
        // be carried over.
        Intent intent = new Intent(activity, ResellerRateEditActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_rsId", activity.rsId);
        intent.putExtra("KEY_rsName", activity.rsName);
        activity.startActivity(intent);
        // Finishing keeps the screen with the old tariff off the back stack.
        activity.finish();
    }
}
