package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The payment history rows: type, amount, payer and date; a tapped row shows its details.
 */
class HistoryPaymentAdapter extends ItemAdapter<ItemAdapter.Item> {

    static final String[] KEYS = {"type", "amount", "by", "date"};

    HistoryPaymentAdapter(HistoryPaymentActivity activity, ArrayList<Item> items, RecyclerView recyclerView) {
        super(activity, items, recyclerView, KEYS);
    }

    @Override
    Item item(JSONObject row) {
        return new Item(row);
    }
}
