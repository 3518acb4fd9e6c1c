package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * On a failed pack request, closes the progress dialog, then shows the error text.
 */
class SubmitPackErrorListener implements Response.ErrorListener {
    final NewRequestForPackActivity2 activity;

    SubmitPackErrorListener(NewRequestForPackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
