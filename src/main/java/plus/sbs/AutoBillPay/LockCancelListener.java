package plus.sbs.AutoBillPay;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * "Cancel" of the lock dialog: the dialog closes and the keyboard forced open by the PIN check
 * is hidden again.
 */
class LockCancelListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    LockCancelListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
