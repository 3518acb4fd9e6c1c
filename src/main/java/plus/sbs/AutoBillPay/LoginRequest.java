/*
 * Builds the login POST body from the activity's fields at the moment Volley asks for it, so
 * deviceId and encryptedData must already be set when the request is queued.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The login POST: device id and the encrypted user name, password and PIN.
 */
class LoginRequest extends StringRequest {
    final MainActivity activity;

    LoginRequest(MainActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // A fresh map is built on each call, so the body always carries the activity's current
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedData);
        return params;
    }
}
