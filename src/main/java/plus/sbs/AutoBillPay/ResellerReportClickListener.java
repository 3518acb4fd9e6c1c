/*
 * Click handler that stores the sub-user picked in the SessionTracker's spinner, closes the dialog
 * and opens ReportResellerActivity with the session's user key and that sub-user name as extras.
 */
package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ResellerReportClickListener implements View.OnClickListener {

    final Dialog dialog;
    final ResellerReportListener parent;

    ResellerReportClickListener(ResellerReportListener p, Dialog d) {
        parent = p;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Written back to the tracker before the intent is built, so the extra carries the current
        // selection.
        parent.sessionTracker.subUserName = parent.sessionTracker.subUserSpinner.getSelectedItem().toString();
        dialog.dismiss();

        Intent intent = new Intent(parent.sessionTracker.activity, ReportResellerActivity.class);
        intent.putExtra("KEY_userKey", parent.sessionTracker.userKey); // KEY_userKey
        intent.putExtra("KEY_subUserName", parent.sessionTracker.subUserName);

        parent.sessionTracker.activity.startActivity(intent);
    }
}
