package plus.sbs.AutoBillPay;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Puts the picked date, as yyyy-MM-dd, into the by-date dialog's from field.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final HistoryFlexiActivity activity;

    FromDateSetListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month is zero-based.
        activity.fromInput.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }
}
