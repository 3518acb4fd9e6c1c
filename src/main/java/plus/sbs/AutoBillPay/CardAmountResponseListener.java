package plus.sbs.AutoBillPay;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills amountSpinner with the chosen operator's card amounts (operatorAmounts).
 */
class CardAmountResponseListener extends AnswerListener {
    final NewRequestCardActivity activity;

    CardAmountResponseListener(NewRequestCardActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray amounts = json.getJSONArray("amounts");
        activity.operatorAmounts = new String[amounts.length()];
        for (int i = 0; i < amounts.length(); i++) activity.operatorAmounts[i] = amounts.getString(i);
        activity.amountSpinner.setAdapter(new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_dropdown_item, activity.operatorAmounts));
    }
}
