package plus.sbs.AutoBillPay;

import android.widget.EditText;

/**
 * What the lock confirmation checks and sends: the PIN typed again must be filled and match the
 * lock dialog's, then /rsLock is posted.
 */
class ConfirmDialogOwner {
    final SecondActivity activity;
    final boolean isInternetPresent;
    EditText confirmPin;

    ConfirmDialogOwner(SecondActivity activity) {
        this.activity = activity;
        isInternetPresent = activity.isInternetPresent;
    }

    boolean validateInput() {
        if (confirmPin.getText().toString().trim().isEmpty()) {
            confirmPin.setError("Enter PIN");
            return false;
        }
        return true;
    }

    boolean validateConfirmation() {
        if (!confirmPin.getText().toString().trim().equals(activity.deviceLockPin)) {
            confirmPin.setError("PIN does not match");
            return false;
        }
        return true;
    }

    void submit() {
        activity.sendLockRequest();
    }
}
