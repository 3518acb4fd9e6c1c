package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * On a failed top-up request, closes the progress dialog and shows the error.
 */
class InterErrorListener implements Response.ErrorListener {
    final NewRequestInterFlActivity3 activity;

    InterErrorListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
