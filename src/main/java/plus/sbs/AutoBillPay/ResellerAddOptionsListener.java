package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * Takes the server's options: the minimum PIN length.
 */
class ResellerAddOptionsListener extends AnswerListener {
    final ResellerAddActivity activity;

    ResellerAddOptionsListener(ResellerAddActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.minPinLength = json.getInt("minPinLength");
    }
}
