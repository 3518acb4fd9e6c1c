package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * The encrypted answer of a menu screen: success 1 goes to the screen, 0 shows the server's error,
 * any other code ends the session (FakeActivity).
 */
class MenuResponseListener extends AnswerListener {
    final MenuActivity activity;

    MenuResponseListener(MenuActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.onAnswer(json);
    }
}
