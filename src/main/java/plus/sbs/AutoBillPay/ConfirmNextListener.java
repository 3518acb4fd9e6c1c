package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;

/**
 * The confirm dialog's confirm button: closes it, then asks for PIN, NID or sender name where the
 * service needs one, else posts the payment.
 */
class ConfirmNextListener implements View.OnClickListener {
    final NewRequestBillPayActivity activity;
    final Dialog dialog;

    ConfirmNextListener(NewRequestBillPayActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (activity.pinRequired == 1 || activity.vIdRequired == 1 || activity.senderNameRequired == 1) {
            activity.showPinDialog();
        } else {
            activity.submitBillPayRequest();
        }
    }
}
