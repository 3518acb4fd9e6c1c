package plus.sbs.AutoBillPay;

import com.android.volley.Response;

/**
 * Fills the payment history list from the encrypted /payHistory answer.
 */
class HistoryPaymentResponse implements Response.Listener<String> {
    final HistoryPaymentActivity activity;

    HistoryPaymentResponse(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        activity.progressDialog.dismiss();
        activity.adapter.fill(s);
    }
}
