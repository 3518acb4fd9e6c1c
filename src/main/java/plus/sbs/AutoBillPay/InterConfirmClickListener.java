package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;

/**
 * Confirms a top-up: asks for PIN/NID/sender where the service needs one, else sends it.
 */
class InterConfirmClickListener implements View.OnClickListener {
    final NewRequestInterFlActivity3 activity;
    final Dialog dialog;

    InterConfirmClickListener(NewRequestInterFlActivity3 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.pinRequired == 1 || activity.voterIdRequired == 1 || activity.senderNameRequired == 1) {
            activity.showPinDialog();
        } else {
            activity.submitRequest();
        }
    }
}
