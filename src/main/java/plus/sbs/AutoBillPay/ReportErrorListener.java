package plus.sbs.AutoBillPay;

import android.widget.Toast;

/**
 * On report failure, closes the progress dialog, then shows the error text.
 */
class ReportErrorListener implements b.b.a.s.a_2 {

	final ReportTotalActivity activity;
	
	ReportErrorListener(ReportTotalActivity reporttotalactivity) {
		super();
		activity = reporttotalactivity;
	}

	@Override
	public void a(b.b.a.x error) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
	}
}
