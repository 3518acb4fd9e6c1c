/*
 * Switches the payment history to type "0": it starts a new HistoryPaymentActivity with the same
 * user key and the type as a string extra, then finishes the current one so only one stays.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

class HistoryPaymentType0Listener implements View.OnClickListener {
    final HistoryPaymentActivity activity;

    HistoryPaymentType0Listener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HistoryPaymentActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_payment_type", "0");
        activity.startActivity(intent);
        activity.finish();
    }
}
