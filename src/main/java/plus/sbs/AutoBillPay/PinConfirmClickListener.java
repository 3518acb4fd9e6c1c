package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * The PIN dialog's confirm button: takes the PIN, and the NID and sender name where they were
 * shown (amount from 5000), then submits the request.
 */
class PinConfirmClickListener implements View.OnClickListener {
    final NewRequestFlActivity activity;
    final EditText pinInput, nidInput, senderInput;
    final int amount;
    final Dialog dialog;

    PinConfirmClickListener(NewRequestFlActivity activity, EditText pinInput, int amount, EditText nidInput, EditText senderInput, Dialog dialog) {
        this.activity = activity;
        this.pinInput = pinInput;
        this.amount = amount;
        this.nidInput = nidInput;
        this.senderInput = senderInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.pin = pinInput.getText().toString();
        if (activity.hasNidField == 1 && amount > 4999) {
            activity.nid = nidInput.getText().toString();
        }
        if (activity.hasSenderField == 1 && amount > 4999) {
            activity.sender = senderInput.getText().toString();
        }
        dialog.dismiss();
        activity.submitRequest();
    }
}
