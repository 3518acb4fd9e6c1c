/*
 * Volley string request for the payment history; getParams builds the form body from the screen's
 * user key, device id and encrypted payload when Volley sends it.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST of the payment history request: user key, device id and the encrypted type filter.
 */
class HistoryPaymentRequest extends StringRequest {
    final HistoryPaymentActivity activity;

    HistoryPaymentRequest(HistoryPaymentActivity activity, int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // activity.response is read at send time, so it must already hold the encrypted payload
        // when the request is queued.
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
