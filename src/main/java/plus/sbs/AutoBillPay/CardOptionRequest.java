package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the card operators; loadCardOptions builds no payload, so only the user key and device
 * id are sent.
 */
class CardOptionRequest extends StringRequest {
    final NewRequestCardActivity activity;

    CardOptionRequest(NewRequestCardActivity activity, int method, String url,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        return params;
    }
}
