package plus.sbs.AutoBillPay;

import com.android.volley.Response;

import java.util.Map;

/**
 * The lock POST: the session key and device id with the encrypted PIN and lock state.
 */
class LockRequest extends DashboardRequest {

    LockRequest(SecondActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(activity, method, url, listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("KEY_DATA", activity.encryptedPin);
        return params;
    }
}
