package plus.sbs.AutoBillPay;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a failed bill payment request, closes the progress dialog, then shows the error text.
 */
class BillPayErrorListener implements Response.ErrorListener {
    final NewRequestBillPayActivity activity;

    BillPayErrorListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
