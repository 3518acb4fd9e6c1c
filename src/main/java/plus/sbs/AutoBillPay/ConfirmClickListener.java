package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;

/**
 * The recharge confirm dialog's button: on to the PIN/NID/sender dialog where the service asks for
 * one, else submits the request.
 */
class ConfirmClickListener implements View.OnClickListener {
    final NewRequestFlActivity activity;
    final Dialog dialog;

    ConfirmClickListener(NewRequestFlActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.hasPinField == 1 || activity.hasNidField == 1 || activity.hasSenderField == 1) {
            activity.showPinDialog();
        } else {
            activity.submitRequest();
        }
    }
}
