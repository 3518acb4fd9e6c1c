package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills last month's report: one row per service and the totals.
 */
class LastMonthResponseListener implements Response.Listener<String> {

    final ReportLastMonthActivity activity;

    LastMonthResponseListener(ReportLastMonthActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String s) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(s)));
            int success = json.getInt("success");
            if (success == 1) {
                showTotals(json, activity.totalsTable, activity.totalText, activity.totalCostText,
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

    /**
     * Appends the answer's per-service rows to the table and shows its totals in the views, in the
     * order total, cost, receive, return, balance, current balance.
     */
    static void showTotals(JSONObject json, TableLayout table, TextView... views) throws JSONException {
        ReportDailyResponseListener.addRows(table, json);
        String[] keys = {"total", "cost", "receive", "return", "balance", "currentBalance"};
        String[] labels = {"Total: ", "Total Cost: ", "Total Receive: ", "Total Return: ", "Balance: ", "Current Balance: "};
        for (int i = 0; i < keys.length; i++) {
            views[i].setText(labels[i] + json.getString(keys[i]));
        }
    }
}
