package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * One recharge history record.
 */
class FlexiHistoryItem extends ItemAdapter.Item {

    FlexiHistoryItem(JSONObject row) {
        super(row);
    }
}
