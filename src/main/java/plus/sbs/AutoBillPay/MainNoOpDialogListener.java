/*
 * Dialog button handler for MainActivity whose click does nothing, leaving the dialog to act on
 * the press itself.
 */
package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

class MainNoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainNoOpDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
