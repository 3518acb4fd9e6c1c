package plus.sbs.AutoBillPay;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills providerSpinner from the answer's "providers" (providerNames shown, providerCodes their
 * ids); the first entry, "Select Provider" with id "0", selects none.
 */
class BillTitleResponseListener extends AnswerListener {
    final NewRequestBillPayActivity activity;

    BillTitleResponseListener(NewRequestBillPayActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray providers = json.getJSONArray("providers");
        activity.providerNames = new String[providers.length() + 1];
        activity.providerCodes = new String[providers.length() + 1];
        activity.providerNames[0] = "Select Provider";
        activity.providerCodes[0] = "0";
        for (int i = 0; i < providers.length(); i++) {
            activity.providerNames[i + 1] = providers.getJSONObject(i).getString("name");
            activity.providerCodes[i + 1] = providers.getJSONObject(i).getString("id");
        }
        activity.providerSpinner.setAdapter(new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_dropdown_item, activity.providerNames));
    }
}
