package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * Shows the server's message ("error", as on every answer); on success the screen restarts empty.
 */
class BillPayResponseListener extends AnswerListener {
    final NewRequestBillPayActivity activity;

    BillPayResponseListener(NewRequestBillPayActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        toast(json.getString("error"));
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
