package plus.sbs.AutoBillPay;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a failed card operators request, closes the progress dialog, then shows the error text.
 */
class CardOptionErrorListener implements Response.ErrorListener {
    final NewRequestCardActivity activity;

    CardOptionErrorListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
