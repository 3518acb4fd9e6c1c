/*
 * On any failed pack request, closes NewRequestForPackActivity1's loading dialog first, then shows
 * the VolleyError text, prefixed with "VolleyError:", as a short toast on the activity.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

class PackRequestErrorListener implements Response.ErrorListener {
    final NewRequestForPackActivity1 activity;
    
    PackRequestErrorListener(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "VolleyError:" + error.toString(), Toast.LENGTH_SHORT).show();
    }
}
