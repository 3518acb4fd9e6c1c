package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

/**
 * POST request whose getParams() map carries the user key, device id and encrypted pack payload.
 */
class PackPostRequest extends StringRequest {
    final NewRequestForPackActivity1 activity;
    
    PackPostRequest(NewRequestForPackActivity1 activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // encryptedPayload must be set before the request is queued; getParams() reads it at that point.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedPayload);
        return params;
    }
}
