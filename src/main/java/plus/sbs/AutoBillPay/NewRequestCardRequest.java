/*
 * Volley string request for the card screen whose form body carries the activity's userKey,
 * deviceId and responseText under fixed KEY_ names. getParams reads those fields when Volley
 * builds the body, not at construction, so the activity must have set them before the request goes
 * out.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

class NewRequestCardRequest extends StringRequest {

    final NewRequestCardActivity activity;

    NewRequestCardRequest(NewRequestCardActivity context,
                          int method, String url,
                          Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        activity = context;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.responseText);

        return params;
    }
}
