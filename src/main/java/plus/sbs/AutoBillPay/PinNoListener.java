package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

/**
 * The PIN dialog's "No": closes it and buys nothing.
 */
class PinNoListener implements DialogInterface.OnClickListener {
    final NewRequestCardActivity activity;

    PinNoListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
