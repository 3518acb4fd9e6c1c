package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * On a failed amount list request, closes the progress dialog and shows the error.
 */
class AmountListErrorListener implements Response.ErrorListener {
    final NewRequestInterFlActivity3 activity;

    AmountListErrorListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
