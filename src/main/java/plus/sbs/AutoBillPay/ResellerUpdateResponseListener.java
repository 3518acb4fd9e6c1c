package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * Shows the message and closes the edit screen.
 */
class ResellerUpdateResponseListener extends AnswerListener {
    final ResellerEditActivity activity;

    ResellerUpdateResponseListener(ResellerEditActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        toast(json.getString("message"));
        activity.finish();
    }
}
