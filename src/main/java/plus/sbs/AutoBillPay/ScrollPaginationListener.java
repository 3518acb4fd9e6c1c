package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;

/**
 * Requests the next page while scrolling. The owner's loading flag blocks repeat requests until
 * the owner clears it.
 */
class ScrollPaginationListener extends RecyclerView.m {

    final LoadMoreAdapter owner;
    final android.support.v7.widget.ca layoutManagerRef;

    ScrollPaginationListener(LoadMoreAdapter outer, android.support.v7.widget.ca layoutManager) {
        owner = outer;
        layoutManagerRef = layoutManager;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        owner.totalItemCount = layoutManagerRef.h();
        owner.lastVisibleItem = layoutManagerRef.w();

        // ask for the next page once the end of the list comes within the threshold
        if (!owner.loading && owner.totalItemCount <= (owner.lastVisibleItem + owner.visibleThreshold)) {
            if (owner.loadMoreListener != null) owner.loadMoreListener.onLoadMore();
            owner.loading = true;
        }
    }


}
