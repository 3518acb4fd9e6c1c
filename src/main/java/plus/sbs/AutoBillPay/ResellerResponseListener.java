package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Fills the sub-reseller's report: one row per service and the totals.
 */
class ResellerResponseListener implements Response.Listener<String> {

    final ReportResellerActivity activity;

    ResellerResponseListener(ReportResellerActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String s) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(s)));
            int success = json.getInt("success");
            if (success == 1) {
                LastMonthResponseListener.showTotals(json, activity.totalsTable, activity.totalText, activity.totalCostText,
                        activity.receiveText, activity.returnText, activity.finalBalanceText, activity.balanceText);
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            } else {
                FakeActivity.open(activity, success);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
