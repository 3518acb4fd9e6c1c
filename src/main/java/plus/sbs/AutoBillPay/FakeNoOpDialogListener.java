package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

/**
 * Click handler that does nothing; the dialog just closes.
 */
class FakeNoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    final FakeActivity activity;

    FakeNoOpDialogListener(FakeActivity fakeactivity) {
        activity = fakeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
