/*
 * Dialog button handler for MainActivity that cancels the PIN dialog and then sets the window's
 * soft input mode so the keyboard stays hidden afterwards.
 */
package plus.sbs.AutoBillPay;

import android.content.DialogInterface;
import android.view.WindowManager;

class MainCancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainCancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pinDialog.cancel();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
