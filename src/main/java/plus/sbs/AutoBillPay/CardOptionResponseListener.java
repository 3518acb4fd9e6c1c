/*
 * Turns the operators answer into two parallel arrays on the activity, display names and ids, then
 * binds the names to operatorSpinner. The arrays share indexes with the spinner's positions.
 */
package plus.sbs.AutoBillPay;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills operatorSpinner from the answer's "operators" (operatorNames shown, typeNames their ids);
 * the first entry, id "0", selects no operator.
 */
class CardOptionResponseListener extends AnswerListener {
    final NewRequestCardActivity activity;

    CardOptionResponseListener(NewRequestCardActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray operators = json.getJSONArray("operators");
        // Each array gets one slot more than there are operators, so index 0 holds the
        // placeholder. For example, three operators give arrays of length 4, and spinner position
        // 2 maps to the second operator's id.
        activity.operatorNames = new String[operators.length() + 1];
        activity.typeNames = new String[operators.length() + 1];
        activity.operatorNames[0] = "Select Operator";
        activity.typeNames[0] = "0";
        // getString throws on a missing name or id, which leaves the arrays partly filled and the
        // spinner not rebound.
        for (int i = 0; i < operators.length(); i++) {
            activity.operatorNames[i + 1] = operators.getJSONObject(i).getString("name");
            activity.typeNames[i + 1] = operators.getJSONObject(i).getString("id");
        }
        activity.operatorSpinner.setAdapter(new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_dropdown_item, activity.operatorNames));
    }
}
