package plus.sbs.AutoBillPay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the list with the answer's "resellers".
 */
class ResellerListResponseListener extends AnswerListener {
    final ResellersActivity activity;

    ResellerListResponseListener(ResellersActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray list = json.getJSONArray("resellers");
        activity.resellers.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject r = list.getJSONObject(i);
            activity.resellers.add(new ResellerItem(r.getString("userKey"), r.getString("username"), r.getString("fullName")
                    + "  Balance: " + r.getString("balance") + (r.getInt("status") == 1 ? "" : "  (Inactive)")));
        }
        activity.resellerAdapter.notifyDataSetChanged();
        activity.resellerAdapter.setLoaded();
    }
}
