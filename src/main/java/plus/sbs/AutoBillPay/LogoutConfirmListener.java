package plus.sbs.AutoBillPay;

import android.content.DialogInterface;

/**
 * The "Logout" button of the clear-data dialog: posts the logout.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    LogoutConfirmListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }
}
