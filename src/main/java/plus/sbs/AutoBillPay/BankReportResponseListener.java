package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the bank payment list from the answer and refreshes it.
 */
class BankReportResponseListener implements Response.Listener<String> {

    final ReportBankPaymentActivity activity;

    BankReportResponseListener(ReportBankPaymentActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String s) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(s)));
            int success = json.getInt("success");
            if (success == 1) {
                JSONArray payments = json.getJSONArray("payments");
                for (int i = 0; i < payments.length(); i++) {
                    activity.items.add(new BankPayItem(payments.getJSONObject(i)));
                }
                activity.adapter.notifyDataSetChanged();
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
