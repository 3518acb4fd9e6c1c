package plus.sbs.AutoBillPay;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

/**
 * Saves the reminder checkbox as 1 or 0 under KEY_lock_reminder, then closes the dialog.
 */
class LockReminderClickListener implements android.content.DialogInterface.OnClickListener {
    final CheckBox box;
    final SecondActivity activity;

    LockReminderClickListener(SecondActivity secondactivity, CheckBox checkbox) {
        activity = secondactivity;
        box = checkbox;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (box.isChecked()) {
            activity.lockReminder = 1;
        } else {
            activity.lockReminder = 0;
        }
        // Mode 0 is MODE_PRIVATE. commit writes synchronously before the dialog is cancelled.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", 0).edit();
        editor.putInt("KEY_lock_reminder", activity.lockReminder);
        editor.commit();
        activity.lockDeviceReminder.cancel();
    }
}
