package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * Fills the user's total report: one row per service and the totals.
 */
class ReportResponseListener extends AnswerListener {

    final ReportTotalActivity activity;

    ReportResponseListener(ReportTotalActivity a) {
        super(a, a.progressDialog);
        activity = a;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        LastMonthResponseListener.showTotals(json, activity.totalsTable, activity.totalText, activity.totalCostText,
                activity.receiveText, activity.returnText, activity.balanceText, activity.currentBalanceText);
    }
}
