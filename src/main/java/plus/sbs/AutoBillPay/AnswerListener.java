package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Base of the screens' answer and error listeners: closes the progress dialog, hands a successful
 * answer to onSuccess, shows a refusal or failure, and sends time-outs to FakeActivity.
 */
class AnswerListener implements Response.Listener<String>, Response.ErrorListener {
    final Activity screen;
    final ProgressDialog progress;

    AnswerListener(Activity screen, ProgressDialog progress) {
        this.screen = screen;
        this.progress = progress;
    }

    /** The answer's "success" 1. */
    void onSuccess(JSONObject json) throws Exception {
    }

    /** The answer's "success" 0: shows the server's "error". */
    void onRefusal(JSONObject json) throws Exception {
        toast(json.getString("error"));
    }

    /** Any other "success" (2 time out, 3 IP blocked, or unknown): FakeActivity. */
    void onOtherCode(JSONObject json, int success) throws Exception {
        FakeActivity.open(screen, success);
    }

    @Override
    public void onResponse(String response) {
        progress.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                onSuccess(json);
            } else if (success == 0) {
                onRefusal(json);
            } else {
                onOtherCode(json, success);
            }
        } catch (Exception e) {
            toast(e.toString());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progress.dismiss();
        toast(error.toString());
    }

    void toast(String text) {
        Toast.makeText(screen.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
