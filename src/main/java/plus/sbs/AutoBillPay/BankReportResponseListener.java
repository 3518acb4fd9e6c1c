package plus.sbs.AutoBillPay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the bank payment list from the answer and refreshes it.
 */
class BankReportResponseListener extends AnswerListener {

    final ReportBankPaymentActivity activity;

    BankReportResponseListener(ReportBankPaymentActivity a) {
        super(a, a.progressDialog);
        activity = a;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray payments = json.getJSONArray("payments");
        for (int i = 0; i < payments.length(); i++) {
            activity.items.add(new BankPayItem(payments.getJSONObject(i)));
        }
        activity.adapter.notifyDataSetChanged();
    }
}
