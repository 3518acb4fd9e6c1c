/*
 * Click handler that reopens the reseller payment history for the same reseller with payment type
 * "3", passing on the session key, reseller id and name.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

class ResellerHistoryClickListener implements View.OnClickListener {

    final ResellerPaymentHistoryActivity activity;

    ResellerHistoryClickListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResellerPaymentHistoryActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_rsId", activity.rsId);
        intent.putExtra("KEY_rsName", activity.rsName);
        intent.putExtra("KEY_payment_type","3");
        activity.startActivity(intent);
        // Finishing the current instance leaves only the new one on the back stack.
        activity.finish();
    }
}
