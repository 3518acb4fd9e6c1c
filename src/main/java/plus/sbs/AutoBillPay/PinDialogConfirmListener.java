package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * The pack PIN dialog's confirm button: takes the PIN, NID and sender name (empty where not
 * shown), then submits the pack request.
 */
class PinDialogConfirmListener implements View.OnClickListener {
    final NewRequestForPackActivity2 activity;
    final EditText pinInput, nidInput, senderInput;
    final Dialog dialog;

    PinDialogConfirmListener(NewRequestForPackActivity2 activity, EditText pinInput, EditText nidInput, EditText senderInput, Dialog dialog) {
        this.activity = activity;
        this.pinInput = pinInput;
        this.nidInput = nidInput;
        this.senderInput = senderInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.pin = pinInput.getText().toString();
        activity.nid = nidInput.getText().toString();
        activity.senderName = senderInput.getText().toString();
        dialog.dismiss();
        activity.submitPackRequest();
    }
}
