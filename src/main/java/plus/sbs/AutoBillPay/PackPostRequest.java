package plus.sbs.AutoBillPay;

import java.util.HashMap;
import java.util.Map;

/**
 * POST request whose h() map carries the user key, device id and encrypted pack payload.
 */
class PackPostRequest extends b.b.a.a.l {
    final NewRequestForPackActivity1 activity;
    
    PackPostRequest(NewRequestForPackActivity1 newrequestforpackactivity1, int i, String s, b.b.a.s.b_2 responseListener, b.b.a.s.a_2 errorListener) {
        super(i, s, responseListener, errorListener);
        activity = newrequestforpackactivity1;
    }

    @Override
    protected Map<String, String> h() {
        // encryptedPayload must be set before the request is queued; h() reads it at that point.
        HashMap hashmap = new HashMap();
        hashmap.put("KEY_USERKEY", activity.userKey);
        hashmap.put("KEY_DEVICE", activity.deviceId);
        hashmap.put("KEY_DATA", activity.encryptedPayload);
        return hashmap;
    }
}
