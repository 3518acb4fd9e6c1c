/*
 * Volley string request for the rate edit screen that posts the activity's userKey, deviceId and
 * encryptedParams as KEY_USERKEY, KEY_DEVICE and KEY_DATA. The values are read from the activity
 * only when Volley asks for the body, so later changes to those fields before sending are picked
 * up.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

class ResellerRateEditRequest extends StringRequest {

    final ResellerRateEditActivity activity;

    ResellerRateEditRequest(ResellerRateEditActivity outer,
                            int method, String url,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        activity = outer;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedParams);

        return params;
    }
}
