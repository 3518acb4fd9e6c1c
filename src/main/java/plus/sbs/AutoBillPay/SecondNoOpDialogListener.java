package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

/**
 * Click handler that does nothing; the dialog just closes.
 */
class SecondNoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    final SecondActivity activity;

    SecondNoOpDialogListener(SecondActivity secondactivity) {
        activity = secondactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
