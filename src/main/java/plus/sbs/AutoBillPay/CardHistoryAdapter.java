package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The prepaid card history rows; scrolling near the end of a full page raises the screen's limit by 20
 * and reloads.
 */
class CardHistoryAdapter extends ItemAdapter<CardHistoryItem> implements LoadMoreAdapter.OnLoadMoreListener {

    final HistoryCardActivity screen;

    CardHistoryAdapter(HistoryCardActivity activity, ArrayList<CardHistoryItem> items, RecyclerView recyclerView) {
        super(activity, items, recyclerView, HISTORY_KEYS);
        screen = activity;
        setOnLoadMoreListener(this);
    }

    @Override
    CardHistoryItem item(JSONObject row) {
        return new CardHistoryItem(row);
    }

    @Override
    public void onLoadMore() {
        // A page shorter than the limit was the last one.
        if (items.size() == screen.limit) {
            screen.limit += 20;
            screen.loadHistory();
        }
    }
}
