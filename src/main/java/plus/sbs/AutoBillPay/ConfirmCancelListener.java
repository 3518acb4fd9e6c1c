package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A confirm dialog's cancel button: closes the dialog and sends nothing.
 */
class ConfirmCancelListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    ConfirmCancelListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
