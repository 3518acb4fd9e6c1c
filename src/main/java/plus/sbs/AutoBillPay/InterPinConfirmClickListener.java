/*
 * Copies the PIN, NID and sender name typed into the top-up dialog onto the screen, closes the
 * dialog and submits the request.
 */
package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Takes the PIN, NID and sender name typed for a top-up and sends it.
 */
class InterPinConfirmClickListener implements View.OnClickListener {
    final NewRequestInterFlActivity3 activity;
    final EditText pinField, nidField, senderField;
    final Dialog dialog;

    InterPinConfirmClickListener(NewRequestInterFlActivity3 activity, EditText pinField, EditText nidField, EditText senderField, Dialog dialog) {
        this.activity = activity;
        this.pinField = pinField;
        this.nidField = nidField;
        this.senderField = senderField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each field is copied as typed, so an empty field becomes an empty string; all three are
        // stored on the screen before submitRequest is called.
        activity.pin = pinField.getText().toString();
        activity.nid = nidField.getText().toString();
        activity.senderName = senderField.getText().toString();
        dialog.dismiss();
        activity.submitRequest();
    }
}
