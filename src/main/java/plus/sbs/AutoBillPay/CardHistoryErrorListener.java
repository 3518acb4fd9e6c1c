package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * On prepaid card history failure, closes the progress dialog, then shows the error text.
 */
class CardHistoryErrorListener implements Response.ErrorListener {
    final HistoryCardActivity activity;

    CardHistoryErrorListener(HistoryCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), volleyerror.toString(), Toast.LENGTH_SHORT).show();
    }
}
