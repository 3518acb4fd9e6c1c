package plus.sbs.AutoBillPay;

import com.android.volley.Response;

/**
 * Fills the recharge history list from the encrypted /history answer.
 */
class FlexiHistoryResponse implements Response.Listener<String> {
    final HistoryFlexiActivity activity;

    FlexiHistoryResponse(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        activity.progressDialog.dismiss();
        activity.loadState++;
        activity.adapter.fill(s);
    }
}
