package plus.sbs.AutoBillPay;

import android.content.Context;

import org.json.JSONObject;

/**
 * The lock answer: shows the server's message ("error", as on every answer); on success stores the new KEY_lock, which the next
 * screens show as the secure icon.
 */
class LockResponseListener extends AnswerListener {
    final SecondActivity activity;

    LockResponseListener(SecondActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("KEY_lock", json.getInt("lock")).commit();
        toast(json.getString("error"));
    }
}
