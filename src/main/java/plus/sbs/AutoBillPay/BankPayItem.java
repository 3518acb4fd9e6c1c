package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * One bank payment of the report, read from its record in the server's answer.
 */
class BankPayItem {

    private final JSONObject record;

    BankPayItem(JSONObject record) {
        this.record = record;
    }

    String getAmount() {
        return record.optString("amount");
    }

    String getLast4() {
        return record.optString("last4");
    }

    String getFriendlyName() {
        return record.optString("friendlyName");
    }

    String getNateId() {
        return record.optString("nateId");
    }

    String getReasonReview() {
        return record.optString("reasonReview");
    }

    String getSubmitDate() {
        return record.optString("submitDate");
    }

    String getShortName() {
        return record.optString("shortName");
    }

    int getStatus() {
        return record.optInt("status");
    }
}
