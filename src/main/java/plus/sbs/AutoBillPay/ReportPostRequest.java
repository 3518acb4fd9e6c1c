/*
 * Volley string request for ReportTotalActivity whose form parameters are the user key, device id
 * and request data, read from the activity.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

class ReportPostRequest extends StringRequest {
	
	final ReportTotalActivity activity;

	ReportPostRequest(ReportTotalActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley calls this when it builds the request body, so the activity's field values at
		// send time are used, not those at construction.
		Map<String, String> params = new HashMap<>();
		params.put("KEY_USERKEY", activity.userKey);
		params.put("KEY_DEVICE", activity.deviceId);
		params.put("KEY_DATA", activity.requestData);
		return params;
	}
}
