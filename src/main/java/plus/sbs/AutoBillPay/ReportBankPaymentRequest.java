package plus.sbs.AutoBillPay;

import java.util.HashMap;
import java.util.Map;

class ReportBankPaymentRequest extends b.b.a.a.l {

    final ReportBankPaymentActivity activity;

    ReportBankPaymentRequest(ReportBankPaymentActivity activity, int requestMethod, String requestUrl, b.b.a.s.b_2<String> responseListener, b.b.a.s.a_2 errorListener) {
        super(requestMethod, requestUrl, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Values are read from the activity each time this is called, so they reflect its current
     * userKey, deviceId and userName.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> _POST = new HashMap<>();
        _POST.put("KEY_USERKEY", activity.userKey);
        _POST.put("KEY_DEVICE", activity.deviceId);
        _POST.put("KEY_USERNAME", activity.userName);
        return _POST;
    }
}
