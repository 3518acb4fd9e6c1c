package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

/**
 * POST request sending the user key, device id and report requestData.
 */
class ReportPostRequest extends StringRequest {
	
	final ReportTotalActivity activity;

	ReportPostRequest(ReportTotalActivity reporttotalactivity, int i, String s, Response.Listener responseListener, Response.ErrorListener errorListener) {
		super(i, s, responseListener, errorListener);
		activity = reporttotalactivity;
	}

	@Override
	protected Map<String, String> getParams() {
		HashMap hashmap = new HashMap();
		hashmap.put("KEY_USERKEY", activity.userKey);
		hashmap.put("KEY_DEVICE", activity.deviceId);
		hashmap.put("KEY_DATA", activity.requestData);
		return hashmap;
	}
}
