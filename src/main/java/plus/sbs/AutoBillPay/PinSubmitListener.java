package plus.sbs.AutoBillPay;

import android.view.View;

/**
 * The PIN dialog's "Yes": with a PIN typed, keeps it, closes the dialog and buys the card; else
 * the dialog stays open showing the error.
 */
class PinSubmitListener implements View.OnClickListener {
    final NewRequestCardActivity activity;

    PinSubmitListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.validatePin()) return;
        activity.pin = activity.pinInput.getText().toString();
        activity.pinDialog.dismiss();
        activity.submitBuyCardRequest();
    }
}
