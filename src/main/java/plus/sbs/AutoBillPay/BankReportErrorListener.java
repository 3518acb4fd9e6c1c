package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * Failure handler for the bank payment report request.
 */
class BankReportErrorListener implements Response.ErrorListener {

    final ReportBankPaymentActivity activity;

    BankReportErrorListener(ReportBankPaymentActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
