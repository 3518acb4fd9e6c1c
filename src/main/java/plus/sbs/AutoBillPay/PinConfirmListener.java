package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * The PIN dialog's confirm button: keeps the PIN, NID and sender name typed, closes the dialog
 * and posts the payment.
 */
class PinConfirmListener implements View.OnClickListener {
    final NewRequestBillPayActivity activity;
    final EditText pinInput, nidInput, senderNameInput;
    final Dialog dialog;

    PinConfirmListener(NewRequestBillPayActivity activity, EditText pinInput, EditText nidInput,
                       EditText senderNameInput, Dialog dialog) {
        this.activity = activity;
        this.pinInput = pinInput;
        this.nidInput = nidInput;
        this.senderNameInput = senderNameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.pin = pinInput.getText().toString();
        activity.nid = nidInput.getText().toString();
        activity.senderName = senderNameInput.getText().toString();
        dialog.dismiss();
        activity.submitBillPayRequest();
    }
}
