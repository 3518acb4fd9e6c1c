package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

/**
 * Dialog button handler for SecondActivity whose click does nothing, leaving the dialog to act on
 * the press itself.
 */
class SecondNoOpDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    SecondNoOpDialogListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
