/*
 * Volley string request for the bank payment report that sends the user key, device id and user
 * name as POST form fields.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

class ReportBankPaymentRequest extends StringRequest {

    final ReportBankPaymentActivity activity;

    ReportBankPaymentRequest(ReportBankPaymentActivity activity, int requestMethod, String requestUrl, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(requestMethod, requestUrl, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls getParams while it builds the body, so the values are read from the
        // activity at send time rather than at construction.
        Map<String, String> _POST = new HashMap<>();
        _POST.put("KEY_USERKEY", activity.userKey);
        _POST.put("KEY_DEVICE", activity.deviceId);
        _POST.put("KEY_USERNAME", activity.userName);
        return _POST;
    }
}
