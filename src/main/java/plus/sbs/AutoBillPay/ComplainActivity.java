package plus.sbs.AutoBillPay;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's complaints from the server and a form for a new one; a tapped complaint opens its
 * chat (ComplainClickListener).
 */
public class ComplainActivity extends MenuActivity {

    final List<String> complainIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.menu_complain, "Complain");
        rowList.addOnItemTouchListener(new AmountItemTouchListener(this, new ComplainClickListener(this)));
        post("/complainList", params());
    }

    public void addComplain(View view) {
        if (!filled(R.id.et_subject, "Enter Subject") || !filled(R.id.et_message, "Write your complain")) return;
        post("/complainAdd", params("KEY_SUBJECT", text(R.id.et_subject), "KEY_MESSAGE", text(R.id.et_message)));
    }

    /** The list answers both requests; a new complaint's answer adds its message and clears the form. */
    @Override
    void onAnswer(JSONObject json) throws JSONException {
        if (json.has("message")) {
            toast(json.getString("message"));
            ((EditText) findViewById(R.id.et_subject)).setText("");
            ((EditText) findViewById(R.id.et_message)).setText("");
        }
        rows.clear();
        complainIds.clear();
        JSONArray complains = json.getJSONArray("complains");
        for (int i = 0; i < complains.length(); i++) {
            JSONObject complain = complains.getJSONObject(i);
            complainIds.add(complain.getString("id"));
            rows.add(new String[]{complain.getString("subject"), complain.getString("date") + "  " + complain.getString("status")});
        }
        showRows();
    }
}
