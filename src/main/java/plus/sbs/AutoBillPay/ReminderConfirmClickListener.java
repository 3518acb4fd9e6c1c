package plus.sbs.AutoBillPay;

import android.view.View;
import android.widget.CheckBox;

/**
 * "Lock Now" of the lock reminder: keeps the checkbox and closes the reminder as "Later" does,
 * then opens the lock dialog.
 */
class ReminderConfirmClickListener implements View.OnClickListener {
    final SecondActivity activity;
    final CheckBox box;

    ReminderConfirmClickListener(SecondActivity activity, CheckBox box) {
        this.activity = activity;
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        new LockReminderClickListener(activity, box).onClick(activity.lockDeviceReminder, 0);
        activity.showDeviceLockDialog();
    }
}
