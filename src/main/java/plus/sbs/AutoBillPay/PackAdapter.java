/*
 * Binds a list of PackItem into pack_item_amount rows, one name and one amount each. It keeps the
 * caller's list, so changes show after a notify call on this adapter.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The operator's packs: name and amount of each.
 */
class PackAdapter extends RecyclerView.Adapter<PackAdapter.Holder> {
    private final ArrayList<PackItem> items;

    PackAdapter(ArrayList<PackItem> items) {
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, amount;

        Holder(View view) {
            super(view);
            // Both ids must exist in pack_item_amount; otherwise the holder gets null views and
            // binding fails.
            name = (TextView) view.findViewById(R.id.pack_name);
            amount = (TextView) view.findViewById(R.id.pack_amount);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pack_item_amount, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(items.get(position).name);
        holder.amount.setText(items.get(position).amount);
    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so an empty list shows no rows.
        return items.size();
    }
}
