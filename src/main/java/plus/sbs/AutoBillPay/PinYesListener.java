package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

/**
 * The "Yes" button's dialog listener: submits the PIN as PinSubmitListener does.
 */
class PinYesListener implements DialogInterface.OnClickListener {
    final NewRequestCardActivity activity;

    PinYesListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new PinSubmitListener(activity).onClick(null);
    }
}
