package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * Failure handler for the last month report request.
 */
class LastMonthErrorListener implements Response.ErrorListener {

    final ReportLastMonthActivity activity;

    LastMonthErrorListener(ReportLastMonthActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
