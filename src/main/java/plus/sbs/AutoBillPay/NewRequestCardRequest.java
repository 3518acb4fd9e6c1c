package plus.sbs.AutoBillPay;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the activity's responseText as KEY_DATA, together with the user key and device id.
 */
class NewRequestCardRequest extends b.b.a.a.l {

    final NewRequestCardActivity activity;

    NewRequestCardRequest(NewRequestCardActivity context,
                          int method, String url,
                          b.b.a.s.b_2<String> listener,
                          b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);

        activity = context;
    }

    @Override
    protected Map<String, String> h() {
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.responseText);

        return params;
    }
}
