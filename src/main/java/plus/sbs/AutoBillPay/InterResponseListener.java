package plus.sbs.AutoBillPay;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server's message on a top-up's answer; only an accepted one closes the number form.
 */
class InterResponseListener extends AnswerListener {
    final NewRequestInterFlActivity3 activity;

    InterResponseListener(NewRequestInterFlActivity3 activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        showMessage(json);
        activity.alertDialog.dismiss();
    }

    @Override
    void onRefusal(JSONObject json) throws Exception {
        showMessage(json);
    }

    /** The server's message ("error", as on every answer), shown long. */
    private void showMessage(JSONObject json) throws JSONException {
        Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_LONG).show();
    }
}
