package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;

/**
 * The pack confirm dialog's button: on to the PIN/NID/sender dialog where the service asks for
 * one, else submits the pack request.
 */
class ConfirmDialogListener implements View.OnClickListener {
    final NewRequestForPackActivity2 activity;
    final Dialog dialog;

    ConfirmDialogListener(NewRequestForPackActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.requiresPin == 1 || activity.requiresNid == 1 || activity.requiresSenderName == 1) {
            activity.showPinDialog();
        } else {
            activity.submitPackRequest();
        }
    }
}
