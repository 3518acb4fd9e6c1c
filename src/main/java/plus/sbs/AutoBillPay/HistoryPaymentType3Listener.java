package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

/**
 * Reloads the payment history with payment type "3" and finishes the current screen.
 */
class HistoryPaymentType3Listener implements android.view.View.OnClickListener {
    final HistoryPaymentActivity activity;

    HistoryPaymentType3Listener(HistoryPaymentActivity historypaymentactivity) {
        activity = historypaymentactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, plus.sbs.AutoBillPay.HistoryPaymentActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_payment_type", "3");
        activity.startActivity(intent);
        activity.finish();
    }
}
