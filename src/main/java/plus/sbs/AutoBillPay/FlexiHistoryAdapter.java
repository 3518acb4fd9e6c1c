package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The recharge history rows; scrolling near the end of a full page raises the screen's limit by 20
 * and reloads.
 */
class FlexiHistoryAdapter extends ItemAdapter<FlexiHistoryItem> implements LoadMoreAdapter.OnLoadMoreListener {

    final HistoryFlexiActivity screen;

    FlexiHistoryAdapter(HistoryFlexiActivity activity, ArrayList<FlexiHistoryItem> items, RecyclerView recyclerView) {
        super(activity, items, recyclerView, HISTORY_KEYS);
        screen = activity;
        setOnLoadMoreListener(this);
    }

    @Override
    FlexiHistoryItem item(JSONObject row) {
        return new FlexiHistoryItem(row);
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
