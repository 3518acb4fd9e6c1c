/*
 * On any failed ReportTotalActivity request, closes the activity's progress dialog and shows the
 * VolleyError text as a short toast on the application context.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

class ReportErrorListener implements Response.ErrorListener {

	final ReportTotalActivity activity;
	
	ReportErrorListener(ReportTotalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
	}
}
