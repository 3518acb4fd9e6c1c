/*
 * Turns a successful pack list answer into the pack screen's data. It fills three parallel arrays
 * indexed by grid position and a list of grid items, then binds a new adapter to the grid; a later
 * tap reads the arrays by that same position.
 */
package plus.sbs.AutoBillPay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of /pkgAmountList: fills the grid with the operator's packs.
 */
class PackAmountResponseListener extends AnswerListener {
    final NewRequestForPackActivity2 activity;

    PackAmountResponseListener(NewRequestForPackActivity2 activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray packs = json.getJSONArray("packs");
        int n = packs.length();
        // The arrays are sized to the answer, so index i in each refers to the same pack; an empty
        // "packs" array leaves them empty and the grid blank.
        activity.packIds = new String[n];
        activity.packNames = new String[n];
        activity.packAmounts = new String[n];
        for (int i = 0; i < n; i++) {
            JSONObject pack = packs.getJSONObject(i);
            activity.packIds[i] = pack.getString("id");
            activity.packNames[i] = pack.getString("name");
            activity.packAmounts[i] = pack.getString("amount");
            // Items are appended to the existing packList, which this listener does not clear.
            activity.packList.add(new PackItem(activity.packNames[i], activity.packAmounts[i]));
        }
        activity.packAdapter = new PackAdapter(activity.packList);
        activity.amountRecyclerView.setAdapter(activity.packAdapter);
    }
}
