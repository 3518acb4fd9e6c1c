package plus.sbs.AutoBillPay;

import com.android.volley.Response;

/**
 * Fills the prepaid card history list from the encrypted /history answer.
 */
class CardHistoryResponse implements Response.Listener<String> {
    final HistoryCardActivity activity;

    CardHistoryResponse(HistoryCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        activity.progressDialog.dismiss();
        activity.loadState++;
        activity.adapter.fill(s);
    }
}
