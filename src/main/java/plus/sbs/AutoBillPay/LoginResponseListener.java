package plus.sbs.AutoBillPay;

import android.content.Intent;

import org.json.JSONObject;

/**
 * On success keeps the session and fills the local database from the answer, then opens the
 * dashboard with the session key; a refusal shows the server's error.
 */
class LoginResponseListener extends AnswerListener {
    final MainActivity activity;

    LoginResponseListener(MainActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.saveSession(json);
        new DatabaseHelper(activity).fill(json);
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", json.getString("userKey"));
        activity.startActivity(intent);
        activity.finish();
    }

    /** Not logged in yet, so no session to end: any other code shows the server's error too. */
    @Override
    void onOtherCode(JSONObject json, int success) throws Exception {
        toast(json.getString("error"));
    }
}
