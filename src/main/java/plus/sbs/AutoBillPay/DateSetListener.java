package plus.sbs.AutoBillPay;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Puts the picked date, as yyyy-MM-dd, into the daily report's date field.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final ReportDailyActivity activity;

    DateSetListener(ReportDailyActivity a) {
        activity = a;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based.
        activity.dateInput.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
