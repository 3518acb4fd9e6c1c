/*
 * Dialog button handler for FakeActivity whose click does nothing, leaving the dialog to act on
 * the press itself.
 */
package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

class FakeNoOpDialogListener implements DialogInterface.OnClickListener {
    final FakeActivity activity;

    FakeNoOpDialogListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
