package plus.sbs.AutoBillPay;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On login failure, closes the progress dialog, then shows the error text.
 */
class LoginErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    LoginErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
