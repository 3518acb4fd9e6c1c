package plus.sbs.AutoBillPay;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed dashboard request: closes the progress dialog, then shows the error text.
 */
class DashboardErrorListener implements Response.ErrorListener {
    final SecondActivity activity;

    DashboardErrorListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
