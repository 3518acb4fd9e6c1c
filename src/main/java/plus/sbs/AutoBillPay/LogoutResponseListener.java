/*
 * After a successful logout answer, wipes the shared "MyPref" session and restarts at the login
 * screen in a fresh task.
 */
package plus.sbs.AutoBillPay;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * The logout answer: on success clears the stored session and returns to the login screen.
 */
class LogoutResponseListener extends AnswerListener {
    final SecondActivity activity;

    LogoutResponseListener(SecondActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        // clear() removes every key, including the stored device id, and commit() writes
        // synchronously before the next screen starts.
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().clear().commit();
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops the back stack, so Back cannot return to the dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
