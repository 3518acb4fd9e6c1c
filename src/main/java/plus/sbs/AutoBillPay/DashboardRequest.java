package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST of the dashboard's session key and device id; the server knows the user by the session.
 */
class DashboardRequest extends StringRequest {
    final SecondActivity activity;

    DashboardRequest(SecondActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.sessionKey);
        params.put("KEY_DEVICE", activity.gsDeviceId);
        return params;
    }
}
