package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * On a failed country list request, closes the progress dialog and shows the error.
 */
class CountryListErrorListener implements Response.ErrorListener {
    final NewRequestInterFlActivity1 activity;

    CountryListErrorListener(NewRequestInterFlActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
