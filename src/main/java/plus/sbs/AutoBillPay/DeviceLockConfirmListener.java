/*
 * Guards a dialog's confirm button: the owner's input check, its confirmation check and its stored
 * connectivity flag must each pass, in that order, before the keyboard is hidden, the dialog
 * dismissed and the owner's submit called. Any failure returns early and leaves the dialog open.
 */
package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class DeviceLockConfirmListener implements View.OnClickListener {

    final ConfirmDialogLauncher parent;
    final Dialog dialog;

    DeviceLockConfirmListener(ConfirmDialogLauncher outer, Dialog d) {
        parent = outer;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        if (!parent.owner.validateInput()) {
            return;
        }

        if (!parent.owner.validateConfirmation()) {
            return;
        }

        if (!parent.owner.isInternetPresent){
            Toast.makeText(parent.owner.activity,
                    "No Internet Connection.", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        parent.owner.activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.dismiss();
        parent.owner.submit();
    }
}
