package plus.sbs.AutoBillPay;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Shows the message and goes back to the reseller list.
 */
class ResellerAddResponseListener extends AnswerListener {
    final ResellerAddActivity activity;

    ResellerAddResponseListener(ResellerAddActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        toast(json.getString("message"));
        Intent intent = new Intent(activity, ResellersActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        activity.startActivity(intent);
        activity.finish();
    }
}
