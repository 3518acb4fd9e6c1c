/*
 * Fetches the signed-in user's profile on creation and, when the answer arrives, shows it as label
 * and value rows.
 */
package plus.sbs.AutoBillPay;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's profile from the server.
 */
public class ProfileActivity extends MenuActivity {

    /**
     * Each pair holds an answer key and its shown label; rows appear in the order of this array.
     */
    private static final String[][] FIELDS = {{"userName", "User Name"}, {"fullName", "Full Name"},
            {"mobile", "Mobile"}, {"email", "Email"}, {"balance", "Balance"}, {"parent", "Parent"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.menu_list, "Profile");
        post("/profile", params());
    }

    @Override
    void onAnswer(JSONObject json) throws JSONException {
        JSONObject profile = json.getJSONObject("profile");
        for (String[] field : FIELDS) {
            // A missing key throws JSONException before showRows is reached.
            rows.add(new String[]{field[1], profile.getString(field[0])});
        }
        showRows();
    }
}
