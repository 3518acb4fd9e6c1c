/*
 * Dialog button handler that closes FakeActivity: it cancels the activity's alertDialog, sets the
 * window to keep the soft keyboard hidden, and then finishes the activity.
 */
package plus.sbs.AutoBillPay;

import android.content.DialogInterface;
import android.view.WindowManager;

class FakeExitDialogListener implements DialogInterface.OnClickListener {
    final FakeActivity activity;

    FakeExitDialogListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.alertDialog.cancel();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity.finish();
    }
}
