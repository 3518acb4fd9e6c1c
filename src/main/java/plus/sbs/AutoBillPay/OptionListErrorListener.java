package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * On a failed operator list request, closes the progress dialog and shows the error.
 */
class OptionListErrorListener implements Response.ErrorListener {
    final NewRequestInterFlActivity2 activity;

    OptionListErrorListener(NewRequestInterFlActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
