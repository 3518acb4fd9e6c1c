/*
 * Binds payment history items to two-line rows and pages them: when the base adapter asks for
 * more, it raises the activity's offset and fetches again.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The payments' rows; the end of a full page asks for 20 more.
 */
class PaymentHistoryAdapter extends ResellerRowAdapter {
    final ResellerPaymentHistoryActivity activity;
    final ArrayList<PaymentHistoryItem> items;

    PaymentHistoryAdapter(ResellerPaymentHistoryActivity activity, ArrayList<PaymentHistoryItem> items, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onLoadMore() {
        // Fewer items than the offset means the last page was short, so there is nothing more to
        // load; for example, 15 items with offset 20 stop here, while 20 items go on.
        if (items.size() < activity.offset) return;
        // The offset grows by the page size of 20; the response listener then clears items and
        // refills them from the answer.
        activity.offset += 20;
        activity.fetchPaymentHistory();
    }

    @Override
    String[] lines(int position) {
        PaymentHistoryItem item = items.get(position);
        // The top line joins type and amount with two spaces; the second line is the date.
        return new String[]{item.getTopType() + "  " + item.getTopUp(), item.getTopDate()};
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
