package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

/**
 * Cancels the PIN dialog and hides the keyboard. No login is sent.
 */
class MainCancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    MainCancelDialogListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.pinDialog.cancel();
        activity.getWindow().setSoftInputMode(3);
    }
}
