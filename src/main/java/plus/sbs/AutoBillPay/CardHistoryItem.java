package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * One prepaid card history record.
 */
class CardHistoryItem extends ItemAdapter.Item {

    CardHistoryItem(JSONObject row) {
        super(row);
    }
}
