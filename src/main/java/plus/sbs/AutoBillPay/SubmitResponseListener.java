package plus.sbs.AutoBillPay;

import android.content.Intent;

import org.json.JSONObject;

/**
 * The answer to a recharge request: its message is shown; on success the screen reopens empty,
 * on a refusal the form stays.
 */
class SubmitResponseListener extends AnswerListener {
    final NewRequestFlActivity activity;

    SubmitResponseListener(NewRequestFlActivity activity) {
        super(activity, activity.loadingDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        toast(json.getString("error"));
        Intent intent = new Intent(activity, NewRequestFlActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", activity.serviceId);
        intent.putExtra("KEY_serviceName", activity.serviceName);
        activity.startActivity(intent);
        activity.finish();
    }
}
