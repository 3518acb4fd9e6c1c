package plus.sbs.AutoBillPay;

import com.android.volley.Response;

class ResellerListRequest extends ResellerPostRequest {

    ResellerListRequest(ResellersActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener, ResellersActivity.userKey, activity.deviceId, activity.encryptedParams);
    }
}
