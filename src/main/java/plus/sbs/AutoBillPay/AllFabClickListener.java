package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

/**
 * Reopens the payment history with all payments ("0"); its subclasses pass their own type.
 */
class AllFabClickListener implements View.OnClickListener {
    final ResellerPaymentHistoryActivity activity;
    private final String paymentType;

    AllFabClickListener(ResellerPaymentHistoryActivity activity) {
        this(activity, "0");
    }

    AllFabClickListener(ResellerPaymentHistoryActivity activity, String paymentType) {
        this.activity = activity;
        this.paymentType = paymentType;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResellerPaymentHistoryActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_rsId", activity.rsId);
        intent.putExtra("KEY_rsName", activity.rsName);
        intent.putExtra("KEY_payment_type", paymentType);
        activity.startActivity(intent);
        activity.finish();
    }
}
