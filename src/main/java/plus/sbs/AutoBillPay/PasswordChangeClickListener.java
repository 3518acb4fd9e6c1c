package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

/**
 * "Change Now" of the password expiry dialog: closes it and opens PasswordActivity.
 */
class PasswordChangeClickListener implements View.OnClickListener {
    final SecondActivity activity;

    PasswordChangeClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reminderDialog.cancel();
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra("KEY_userKey", activity.sessionKey);
        activity.startActivity(intent);
    }
}
