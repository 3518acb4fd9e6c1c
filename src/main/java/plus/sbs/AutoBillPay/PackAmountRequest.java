/*
 * Builds the form POST that asks the server for one operator's packs. Volley calls getParams when
 * it builds the body, so the three values are read from the activity then, not when the request is
 * constructed.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

/**
 * POST asking for an operator's packs: the user key, device id and the encrypted payload.
 */
class PackAmountRequest extends StringRequest {
    final NewRequestForPackActivity2 activity;

    PackAmountRequest(NewRequestForPackActivity2 activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // encryptedAmountRequest must already be set before the request is queued, because it is
        // read only here.
        params.put("KEY_DATA", activity.encryptedAmountRequest);
        return params;
    }
}
