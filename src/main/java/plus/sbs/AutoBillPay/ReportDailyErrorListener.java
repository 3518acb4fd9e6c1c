package plus.sbs.AutoBillPay;

import android.widget.Toast;

/**
 * Failure handler for the daily report request.
 */
class ReportDailyErrorListener implements b.b.a.s.a_2 {

    final ReportDailyActivity activity;

    ReportDailyErrorListener(ReportDailyActivity a) {
        activity = a;
    }

    @Override
    public void a(b.b.a.x error) {
        // Dismissed first so the non-cancelable dialog does not stay on screen after a failure.
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
