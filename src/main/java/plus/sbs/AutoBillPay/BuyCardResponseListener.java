package plus.sbs.AutoBillPay;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * On success keeps the bought card (operator, type, amount, serial, PIN) and renders its receipt
 * for printing; a refusal shows the server's error.
 */
class BuyCardResponseListener implements Response.Listener<String> {
    final NewRequestCardActivity activity;

    BuyCardResponseListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                activity.operator = json.getString("operator");
                activity.cardType = json.getString("type");
                activity.cardAmount = json.getString("amount");
                activity.serial = json.getString("serial");
                activity.pinCode = json.getString("pin");
                activity.loadReceiptHtml();
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            } else {
                FakeActivity.open(activity, success);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
