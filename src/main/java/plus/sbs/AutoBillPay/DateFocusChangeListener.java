package plus.sbs.AutoBillPay;

import android.view.View;

/**
 * Opens the date picker when the daily report's date field gains focus.
 */
class DateFocusChangeListener implements View.OnFocusChangeListener {

    final ReportDailyActivity activity;

    DateFocusChangeListener(ReportDailyActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showDatePicker();
        }
    }
}
