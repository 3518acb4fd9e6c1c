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
    
    PackPostRequest(NewRequestForPackActivity1 newrequestforpackactivity1, int i, String s, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(i, s, responseListener, errorListener);
        activity = newrequestforpackactivity1;
    }

    @Override
    protected Map<String, String> getParams() {
        // encryptedPayload must be set before the request is queued; getParams() reads it at that point.
        HashMap hashmap = new HashMap();
        hashmap.put("KEY_USERKEY", activity.userKey);
        hashmap.put("KEY_DEVICE", activity.deviceId);
        hashmap.put("KEY_DATA", activity.encryptedPayload);
        return hashmap;
    }
}
