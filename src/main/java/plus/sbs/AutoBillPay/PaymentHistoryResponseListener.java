/*
 * Rebuilds the activity's payment list from a successful answer, then tells the adapter to redraw.
 */
package plus.sbs.AutoBillPay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the list with the answer's "payments".
 */
class PaymentHistoryResponseListener extends AnswerListener {
    /**
     * The order must match PaymentHistoryItem's getters, which read values by index; for example,
     * index 6 is "type".
     */
    private static final String[] KEYS = {"id", "amount", "charge", "commission", "balance", "by", "type", "status", "date"};
    final ResellerPaymentHistoryActivity activity;

    PaymentHistoryResponseListener(ResellerPaymentHistoryActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray list = json.getJSONArray("payments");
        // Clearing first means each answer replaces the list rather than adding to it.
        activity.items.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            String[] values = new String[KEYS.length];
            // A missing key makes getString throw JSONException out of onSuccess, so one
            // incomplete payment rejects the whole answer.
            for (int k = 0; k < KEYS.length; k++) values[k] = p.getString(KEYS[k]);
            activity.items.add(new PaymentHistoryItem(values));
        }
        activity.historyAdapter.notifyDataSetChanged();
        activity.historyAdapter.setLoaded();
    }
}
