package plus.sbs.AutoBillPay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the paging lists: watches its list's scrolling through a PagingScrollListener and asks
 * onLoadMoreListener for the next page; the owner calls setLoaded() once that page is in.
 */
abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    int visibleThreshold = 5;
    int lastVisibleItem, totalItemCount;
    boolean isLoading;
    OnLoadMoreListener onLoadMoreListener;

    LoadMoreAdapter(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new PagingScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
    }

    void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    void setLoaded() {
        isLoading = false;
    }
}
