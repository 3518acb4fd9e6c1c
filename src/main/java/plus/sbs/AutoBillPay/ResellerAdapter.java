package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The resellers' rows; the end of a full page asks for 20 more.
 */
class ResellerAdapter extends ResellerRowAdapter {
    final ResellersActivity activity;
    final ArrayList<ResellerItem> items;

    ResellerAdapter(ResellersActivity activity, ArrayList<ResellerItem> items, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onLoadMore() {
        if (items.size() < activity.pageLimit) return;
        activity.pageLimit += 20;
        activity.fetchResellers();
    }

    @Override
    String[] lines(int position) {
        return new String[]{items.get(position).getUsername(), items.get(position).getDetails()};
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
