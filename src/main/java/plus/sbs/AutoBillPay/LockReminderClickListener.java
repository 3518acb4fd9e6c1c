/*
 * Dialog button handler that saves the lock-reminder choice from a checkbox: it sets
 * SecondActivity.lockReminder, writes it to the "MyPref" preferences under KEY_lock_reminder, then
 * cancels the reminder dialog.
 */
package plus.sbs.AutoBillPay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

class LockReminderClickListener implements DialogInterface.OnClickListener {
    final CheckBox box;
    final SecondActivity activity;

    LockReminderClickListener(SecondActivity activity, CheckBox checkbox) {
        this.activity = activity;
        box = checkbox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Checked stores 1 and unchecked stores 0, so the saved value is always one of these two.
        if (box.isChecked()) {
            activity.lockReminder = 1;
        } else {
            activity.lockReminder = 0;
        }
        // commit writes synchronously before the dialog is cancelled.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putInt("KEY_lock_reminder", activity.lockReminder);
        editor.commit();
        activity.lockDeviceReminder.cancel();
    }
}
