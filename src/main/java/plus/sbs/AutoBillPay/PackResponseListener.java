/*
 * Turns a successful operator list answer into the first pack screen's grid. For each operator it
 * fills three parallel arrays, adds a grid item and asks the activity to cache that operator's
 * image, then binds a new adapter. PackSelectListener later reads the id and name arrays by grid
 * position.
 */
package plus.sbs.AutoBillPay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of /pkgOptList: fills the operators' grid and fetches each operator's flag image.
 */
class PackResponseListener extends AnswerListener {
    final NewRequestForPackActivity1 activity;

    PackResponseListener(NewRequestForPackActivity1 activity) {
        super(activity, activity.loadingDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray operators = json.getJSONArray("operators");
        int n = operators.length();
        activity.packIds = new String[n];
        activity.packNames = new String[n];
        activity.packImages = new String[n];
        for (int i = 0; i < n; i++) {
            JSONObject operator = operators.getJSONObject(i);
            activity.packIds[i] = operator.getString("id");
            activity.packNames[i] = operator.getString("name");
            activity.packImages[i] = operator.getString("image");
            activity.packList.add(new PackOperatorItem(activity.packIds[i], activity.packNames[i], activity.packImages[i]));
            // Each image is requested inside the loop, before the adapter is bound.
            activity.cacheFlagImage(activity.packImages[i]);
        }
        activity.packAdapter = new PackItemAdapter(activity, activity.packList);
        activity.packRecycler.setAdapter(activity.packAdapter);
    }
}
