package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * On a failed recharge request, closes the progress dialog, then shows the error text.
 */
class SubmitErrorListener implements Response.ErrorListener {
    final NewRequestFlActivity activity;

    SubmitErrorListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
