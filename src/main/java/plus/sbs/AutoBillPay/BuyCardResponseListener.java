package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * On success keeps the bought card (operator, type, amount, serial, PIN) and renders its receipt
 * for printing; a refusal shows the server's error.
 */
class BuyCardResponseListener extends AnswerListener {
    final NewRequestCardActivity activity;

    BuyCardResponseListener(NewRequestCardActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.operator = json.getString("operator");
        activity.cardType = json.getString("type");
        activity.cardAmount = json.getString("amount");
        activity.serial = json.getString("serial");
        activity.pinCode = json.getString("pin");
        activity.loadReceiptHtml();
    }
}
