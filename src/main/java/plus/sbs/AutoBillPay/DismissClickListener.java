/*
 * Click handler that dismisses the one dialog passed to its constructor, whichever view was
 * clicked.
 */
package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ConfirmDialogOwner owner;
    final Dialog dialog;

    DismissClickListener(ConfirmDialogOwner owner, Dialog dialog) {
        this.owner = owner;
        this.dialog =dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
