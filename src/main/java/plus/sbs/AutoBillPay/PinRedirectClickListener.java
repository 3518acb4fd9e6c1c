/*
 * Click handler for the PIN reminder: it cancels the activity's reminder dialog and opens
 * PinActivity, passing on the session key as KEY_userKey.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

class PinRedirectClickListener implements View.OnClickListener {

    final SecondActivity activity;

    PinRedirectClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reminderDialog.cancel();

        Intent intent = new Intent(activity, PinActivity.class);
        intent.putExtra("KEY_userKey", activity.sessionKey);
        activity.startActivity(intent);
    }
}
