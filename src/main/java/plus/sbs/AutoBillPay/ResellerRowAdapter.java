package plus.sbs.AutoBillPay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the reseller screens' paging lists: two-line rows; a tap goes to itemClickListener.
 */
abstract class ResellerRowAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder>
        implements LoadMoreAdapter.OnLoadMoreListener, AmountItemTouchListener.ClickListener {

    interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    ItemClickListener itemClickListener;

    ResellerRowAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        setOnLoadMoreListener(this);
        recyclerView.addOnItemTouchListener(new AmountItemTouchListener(context, this));
    }

    void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View view, int position) {
        if (itemClickListener != null) itemClickListener.onItemClick(view, position);
    }

    /** The two lines of the row at position. */
    abstract String[] lines(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String[] lines = lines(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(lines[0]);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(lines[1]);
    }
}
