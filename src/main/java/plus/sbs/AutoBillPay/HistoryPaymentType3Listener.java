/*
 * Switches the payment history to type "3": it starts a new HistoryPaymentActivity with the same
 * user key and the type as a string extra, then finishes the current one so only one stays.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

class HistoryPaymentType3Listener implements View.OnClickListener {
    final HistoryPaymentActivity activity;

    HistoryPaymentType3Listener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HistoryPaymentActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_payment_type", "3");
        activity.startActivity(intent);
        activity.finish();
    }
}
