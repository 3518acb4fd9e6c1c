package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * Fills the sub-reseller's report: one row per service and the totals.
 */
class ResellerResponseListener extends AnswerListener {

    final ReportResellerActivity activity;

    ResellerResponseListener(ReportResellerActivity a) {
        super(a, a.progressDialog);
        activity = a;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        LastMonthResponseListener.showTotals(json, activity.totalsTable, activity.totalText, activity.totalCostText,
                activity.receiveText, activity.returnText, activity.finalBalanceText, activity.balanceText);
    }
}
