package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Fills the user's total report: one row per service and the totals.
 */
class ReportResponseListener implements Response.Listener<String> {

    final ReportTotalActivity activity;

    ReportResponseListener(ReportTotalActivity a) {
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
                        activity.receiveText, activity.returnText, activity.balanceText, activity.currentBalanceText);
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
