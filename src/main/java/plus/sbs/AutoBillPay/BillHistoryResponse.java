package plus.sbs.AutoBillPay;

import com.android.volley.Response;

/**
 * Fills the bill pay history list from the encrypted /history answer.
 */
class BillHistoryResponse implements Response.Listener<String> {
    final HistoryBillActivity activity;

    BillHistoryResponse(HistoryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        activity.progressDialog.dismiss();
        activity.loadState++;
        activity.adapter.fill(s);
    }
}
