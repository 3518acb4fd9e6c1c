package plus.sbs.AutoBillPay;

import java.util.HashMap;
import java.util.Map;

/**
 * Values are read from the activity fields when the map is built, not stored when the request is
 * constructed.
 */
class ResellerRateEditRequest extends b.b.a.a.l {

    final ResellerRateEditActivity activity;

    ResellerRateEditRequest(ResellerRateEditActivity outer,
                            int method, String url,
                            b.b.a.s.b_2<String> listener,
                            b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        activity = outer;
    }

    @Override
    protected Map<String, String> h() {
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.requestData);

        return params;
    }
}
