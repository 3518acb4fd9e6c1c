package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

/**
 * Click handler that does nothing; the dialog just closes.
 */
class MainNoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    MainNoOpDialogListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
