/*
 * Volley error handler for the daily report screen: it closes the activity's progress dialog and
 * shows the error's toString text in a short toast.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

class ReportDailyErrorListener implements Response.ErrorListener {

    final ReportDailyActivity activity;

    ReportDailyErrorListener(ReportDailyActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
