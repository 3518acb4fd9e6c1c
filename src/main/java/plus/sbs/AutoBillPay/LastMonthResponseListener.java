package plus.sbs.AutoBillPay;

import android.widget.TableLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills last month's report: one row per service and the totals.
 */
class LastMonthResponseListener extends AnswerListener {

    final ReportLastMonthActivity activity;

    LastMonthResponseListener(ReportLastMonthActivity a) {
        super(a, a.progressDialog);
        activity = a;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        showTotals(json, activity.totalsTable, activity.totalText, activity.totalCostText,
                activity.receiveText, activity.returnText, activity.balanceText, activity.currentBalanceText);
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
