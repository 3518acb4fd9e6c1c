package plus.sbs.AutoBillPay;

import com.android.volley.Response;

class ResellerAddOptionsRequest extends ResellerPostRequest {

    ResellerAddOptionsRequest(ResellerAddActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener, activity.userKey, activity.deviceId, null);
    }
}
