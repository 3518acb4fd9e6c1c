/*
 * Builds, wires and shows the lock confirmation dialog entirely in its constructor, so creating
 * the object is the only call needed.
 */
package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the lock confirmation (confirm_dialog2 with its PIN field): "Confirm" checks and sends
 * (DeviceLockConfirmListener), "Cancel" only closes (DismissClickListener).
 */
class ConfirmDialogLauncher {
    final ConfirmDialogOwner owner;

    ConfirmDialogLauncher(ConfirmDialogOwner owner) {
        this.owner = owner;
        Dialog dialog = new Dialog(owner.activity);
        // A lockState of 1 titles the dialog as a lock; any other value titles it as an unlock.
        dialog.setTitle(owner.activity.lockState == 1 ? "Lock Account" : "Unlock Account");
        dialog.setContentView(R.layout.confirm_dialog2);
        dialog.findViewById(R.id.ll_pin).setVisibility(View.VISIBLE);
        // The field is handed to the owner before the buttons are wired, so the owner's PIN checks
        // read this dialog's input once it is shown.
        owner.confirmPin = (EditText) dialog.findViewById(R.id.et_pinRequired);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new DeviceLockConfirmListener(this, dialog));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(owner, dialog));
        dialog.show();
    }
}
