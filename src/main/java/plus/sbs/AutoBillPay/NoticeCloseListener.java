/*
 * Dismisses the dialog it was built with when the notice button is clicked; nothing else happens.
 */
package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;

/**
 * The notice dialog's button: closes it.
 */
class NoticeCloseListener implements View.OnClickListener {
    final SecondActivity activity;
    final Dialog dialog;

    NoticeCloseListener(SecondActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
