package plus.sbs.AutoBillPay;

import android.view.View;

/**
 * "Ok" of the lock dialog: with a PIN typed, keeps it and the checkbox's lock state, closes the
 * dialog and asks for the PIN again (ConfirmDialogLauncher).
 */
class LockConfirmClickListener implements View.OnClickListener {
    final SecondActivity activity;

    LockConfirmClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.validatePin()) {
            return;
        }
        activity.deviceLockPin = activity.etPinLock.getText().toString().trim();
        activity.lockState = activity.cbDeviceLock.isChecked() ? 1 : 0;
        activity.lockDeviceDialog.dismiss();
        new ConfirmDialogLauncher(new ConfirmDialogOwner(activity));
    }
}
