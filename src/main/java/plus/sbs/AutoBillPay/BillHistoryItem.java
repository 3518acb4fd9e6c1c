package plus.sbs.AutoBillPay;

import org.json.JSONObject;

/**
 * One bill pay history record.
 */
class BillHistoryItem extends ItemAdapter.Item {

    BillHistoryItem(JSONObject row) {
        super(row);
    }
}
