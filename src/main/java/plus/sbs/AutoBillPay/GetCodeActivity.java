package plus.sbs.AutoBillPay;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A one-time code the server issues for the account, with the time it was issued.
 */
public class GetCodeActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.menu_list, "Code");
        post("/getCode", params());
    }

    @Override
    void onAnswer(JSONObject json) throws JSONException {
        rows.add(new String[]{"Your Code", json.getString("code")});
        rows.add(new String[]{"Issued", json.getString("date")});
        showRows();
    }
}
