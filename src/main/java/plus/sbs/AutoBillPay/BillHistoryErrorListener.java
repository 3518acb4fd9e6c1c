package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * On bill pay history failure, closes the progress dialog, then shows the error text.
 */
class BillHistoryErrorListener implements Response.ErrorListener {
    final HistoryBillActivity activity;

    BillHistoryErrorListener(HistoryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), volleyerror.toString(), Toast.LENGTH_SHORT).show();
    }
}
