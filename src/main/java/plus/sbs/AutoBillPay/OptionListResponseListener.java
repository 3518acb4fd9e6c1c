/*
 * On success, turns each entry of the answer's "operators" array into an OptionItem appended to
 * the activity's optionList, then puts a new OptionAdapter on the grid.
 */
package plus.sbs.AutoBillPay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the operator grid from the encrypted answer and fetches each missing operator image.
 */
class OptionListResponseListener extends AnswerListener {
    final NewRequestInterFlActivity2 activity;

    OptionListResponseListener(NewRequestInterFlActivity2 activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray operators = json.getJSONArray("operators");
        for (int i = 0; i < operators.length(); i++) {
            // Each entry needs code, name, pId and image. getString throws JSONException on a
            // missing key, so the items before it stay added and no new adapter is set.
            JSONObject op = operators.getJSONObject(i);
            activity.optionList.add(new OptionItem(op.getString("code"), op.getString("name"), op.getString("pId"), op.getString("image")));
            activity.ensureFlagImage(op.getString("image"));
        }
        // The adapter is replaced rather than notified, so the grid shows the whole list as built.
        activity.optionAdapter = new OptionAdapter(activity, activity.optionList);
        activity.optionRecyclerView.setAdapter(activity.optionAdapter);
    }
}
