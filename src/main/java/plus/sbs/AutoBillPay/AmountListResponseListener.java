package plus.sbs.AutoBillPay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the amount grid, the operator's min and max, the service's PIN/NID/sender flags and the
 * unit price from the encrypted answer.
 */
class AmountListResponseListener extends AnswerListener {
    final NewRequestInterFlActivity3 activity;

    AmountListResponseListener(NewRequestInterFlActivity3 activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.minAmount = json.getInt("min");
        activity.maxAmount = json.getInt("max");
        activity.pinRequired = json.getInt("pin");
        activity.voterIdRequired = json.getInt("nid");
        activity.senderNameRequired = json.getInt("sender");
        JSONArray amounts = json.getJSONArray("amounts");
        for (int i = 0; i < amounts.length(); i++) {
            activity.amountItems.add(new AmountItem(amounts.getString(i), json.getDouble("rate")));
        }
        activity.amountAdapter = new AmountAdapter(activity.amountItems);
        activity.amountRecycler.setAdapter(activity.amountAdapter);
    }
}
