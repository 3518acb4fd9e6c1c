package plus.sbs.AutoBillPay;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment request: the accounts to pay into, and a form to report a bank deposit, which the
 * server keeps as a pending bank payment.
 */
public class AccountInfoActivity extends MenuActivity {

    private Spinner bankSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.menu_account_info, "Payment Request");
        bankSpinner = (Spinner) findViewById(R.id.spinner_bank);
        post("/accountInfo", params());
    }

    public void payRequest(View view) {
        if (bankSpinner.getSelectedItem() == null || !filled(R.id.et_amount, getString(R.string.err_msg_amount))) return;
        post("/payRequest", params("KEY_BANK", bankSpinner.getSelectedItem().toString(),
                "KEY_AMOUNT", text(R.id.et_amount), "KEY_NOTE", text(R.id.et_note)));
    }

    /** The accounts answer both requests; a reported deposit's answer adds its message and clears the form. */
    @Override
    void onAnswer(JSONObject json) throws JSONException {
        if (json.has("message")) {
            toast(json.getString("message"));
            ((EditText) findViewById(R.id.et_amount)).setText("");
            ((EditText) findViewById(R.id.et_note)).setText("");
        }
        rows.clear();
        List<String> banks = new ArrayList<>();
        JSONArray accounts = json.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            banks.add(account.getString("bank"));
            rows.add(new String[]{account.getString("bank"), account.getString("accNo") + "  " + account.getString("accName")});
        }
        showRows();
        bankSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, banks));
    }
}
