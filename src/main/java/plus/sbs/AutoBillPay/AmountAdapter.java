package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The amount tiles of the chosen operator.
 */
class AmountAdapter extends RecyclerView.Adapter<AmountAdapter.AmountHolder> {
    private final List<AmountItem> items;

    AmountAdapter(List<AmountItem> items) {
        this.items = items;
    }

    static class AmountHolder extends RecyclerView.ViewHolder {
        final TextView text;

        AmountHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(android.R.id.text1);
        }
    }

    @Override
    public AmountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AmountHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(AmountHolder holder, int position) {
        holder.text.setText(items.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
