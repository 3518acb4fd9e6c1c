package plus.sbs.AutoBillPay;

import com.android.volley.Response;

/**
 * The logout POST: the same session key and device id as the dashboard's.
 */
class LogoutRequest extends DashboardRequest {

    LogoutRequest(SecondActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(activity, method, url, listener, errorListener);
    }
}
