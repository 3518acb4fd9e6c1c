package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * The answer to a pack request: its message is shown, accepted or refused.
 */
class SubmitPackResponseListener extends AnswerListener {

    SubmitPackResponseListener(NewRequestForPackActivity2 activity) {
        super(activity, activity.progressDialog);
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        toast(json.getString("error"));
    }
}
