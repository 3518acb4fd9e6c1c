/*
 * Scroll listener that drives paging for LoadMoreAdapter. On every scroll it copies the item count
 * and last visible position into the adapter, and when the end is near and no load is running it
 * calls the adapter's load-more listener and sets isLoading.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollPaginationListener extends RecyclerView.OnScrollListener {

    final LoadMoreAdapter owner;
    final LinearLayoutManager layoutManagerRef;

    ScrollPaginationListener(LoadMoreAdapter outer, LinearLayoutManager layoutManager) {
        owner = outer;
        layoutManagerRef = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        owner.totalItemCount = layoutManagerRef.getItemCount();
        owner.lastVisibleItem = layoutManagerRef.findLastVisibleItemPosition();

        // ask for the next page once the end of the list comes within the threshold
        if (!owner.isLoading && owner.totalItemCount <= (owner.lastVisibleItem + owner.visibleThreshold)) {
            if (owner.onLoadMoreListener != null) owner.onLoadMoreListener.onLoadMore();
            // Set even when no listener is attached, and nothing here clears it; e.g. with 20
            // items, last visible 15 and threshold 5, 20 <= 20 fires once and then waits for
            // isLoading to become false.
            owner.isLoading = true;
        }
    }


}
