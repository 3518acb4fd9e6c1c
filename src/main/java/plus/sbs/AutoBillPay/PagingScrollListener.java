/*
 * Asks a LoadMoreAdapter for its next page while scrolling: on every scroll it copies the item
 * count and last visible position into the target, then fires onLoadMore once when the end is
 * near.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.widget.LinearLayoutManager;
import com.android.volley.Request;
import android.support.v7.widget.RecyclerView;

class PagingScrollListener extends RecyclerView.OnScrollListener {
	
	final LoadMoreAdapter target;
	final LinearLayoutManager layoutManager;

	PagingScrollListener(LoadMoreAdapter loadMoreTarget, LinearLayoutManager manager) {
		super();
		target = loadMoreTarget;
		layoutManager = manager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		
		super.onScrolled(recyclerView, dx, dy);
		
		target.totalItemCount = layoutManager.getItemCount();
		target.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
		 
		if (target.isLoading)
			return;
		
		// Request the next page once the end of the list comes near
		if (target.totalItemCount <= target.lastVisibleItem + target.visibleThreshold) {
			// E.g. 20 items, last visible position 15 and threshold 5: 20 <= 15 + 5, so the next
			// page is requested.
			if(target.onLoadMoreListener != null)
				target.onLoadMoreListener.onLoadMore();
			
			// isLoading turns true even when there is no listener, and nothing here turns it back,
			// so later pages wait for it to be cleared on the target.
			target.isLoading = true;
		}
	}
	
}
