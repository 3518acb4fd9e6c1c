package plus.sbs.AutoBillPay;

import java.util.HashMap;
import java.util.Map;

/**
 * POST request sending the user key, device id and SMS requestJson.
 */
class SmsPostRequest extends b.b.a.a.l {
    final NewRequestSmsActivity activity;
    
    SmsPostRequest(NewRequestSmsActivity newrequestsmsactivity, int i, String s, b.b.a.s.b_2 responseListener, b.b.a.s.a_2 errorListener) {
        super(i, s, responseListener, errorListener);
        activity = newrequestsmsactivity;
    }

    @Override
    protected Map<String, String> h() {
        HashMap hashmap = new HashMap();
        hashmap.put("KEY_USERKEY", activity.userKey);
        hashmap.put("KEY_DEVICE", activity.deviceId);
        hashmap.put("KEY_DATA", activity.requestJson);
        return hashmap;
    }
}
