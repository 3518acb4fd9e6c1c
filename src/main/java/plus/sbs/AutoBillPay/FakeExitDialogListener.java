package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

/**
 * Closes the dialog, hides the keyboard, then finishes FakeActivity.
 */
class FakeExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final FakeActivity activity;

    FakeExitDialogListener(FakeActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.alertDialog.cancel();
        activity.getWindow().setSoftInputMode(3);
        activity.finish();
    }
}
