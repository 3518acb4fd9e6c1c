package plus.sbs.AutoBillPay;

import android.widget.Toast;

/**
 * Loads the bank payment report once the screen is up, when online.
 */
class LoadBankPaymentsTask implements Runnable {

    final ReportBankPaymentActivity activity;

    LoadBankPaymentsTask(ReportBankPaymentActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if (activity.isOnline) {
            activity.loadBankPayments();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
