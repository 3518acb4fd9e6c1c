package plus.sbs.AutoBillPay;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a menu screen's request failure, closes the progress dialog, then shows the error text.
 */
class MenuErrorListener implements Response.ErrorListener {
    final MenuActivity activity;

    MenuErrorListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
