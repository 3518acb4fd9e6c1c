package plus.sbs.AutoBillPay;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account's access log from the server: when and from which device it was logged in to.
 */
public class AccessLogsActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.menu_list, "Access Logs");
        post("/accessLogs", params());
    }

    @Override
    void onAnswer(JSONObject json) throws JSONException {
        JSONArray logs = json.getJSONArray("logs");
        for (int i = 0; i < logs.length(); i++) {
            rows.add(new String[]{logs.getJSONObject(i).getString("date"), logs.getJSONObject(i).getString("device")});
        }
        showRows();
    }
}
