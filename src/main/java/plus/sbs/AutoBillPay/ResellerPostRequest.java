package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the reseller screens' POSTs: KEY_USERKEY, KEY_DEVICE and the encrypted KEY_DATA (none
 * when the request carries no data).
 */
class ResellerPostRequest extends StringRequest {
    private final Map<String, String> params = new HashMap<>();

    ResellerPostRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                        String userKey, String deviceId, String data) {
        super(method, url, listener, errorListener);
        params.put("KEY_USERKEY", userKey);
        params.put("KEY_DEVICE", deviceId);
        if (data != null) params.put("KEY_DATA", data);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
