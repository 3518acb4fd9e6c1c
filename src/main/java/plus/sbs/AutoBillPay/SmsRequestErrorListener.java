package plus.sbs.AutoBillPay;

import android.widget.Toast;

/**
 * On SMS request failure, closes the progress dialog, then shows the error text.
 */
class SmsRequestErrorListener implements b.b.a.s.a_2 {
    final NewRequestSmsActivity activity;

    SmsRequestErrorListener(NewRequestSmsActivity newrequestsmsactivity) {
        activity = newrequestsmsactivity;
    }

    @Override
    public void a(b.b.a.x volleyerror) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), volleyerror.toString(), Toast.LENGTH_SHORT).show();
    }
}
