package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Base of the history lists: one row per server record, showing the values of its keys. A tapped
 * row goes to the item click listener, or without one shows its details itself.
 */
abstract class ItemAdapter<T extends ItemAdapter.Item> extends LoadMoreAdapter<ItemAdapter.ItemHolder> {

    /** The keys a history row shows. */
    static final String[] HISTORY_KEYS = {"number", "amount", "status", "date"};

    /** One record as the server sent it. */
    static class Item {
        final JSONObject row;

        Item(JSONObject row) {
            this.row = row;
        }
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    final Activity activity;
    final ArrayList<T> items;
    final String[] keys;
    OnItemClickListener onItemClickListener;

    ItemAdapter(Activity activity, ArrayList<T> items, RecyclerView recyclerView, String[] keys) {
        super(recyclerView);
        this.activity = activity;
        this.items = items;
        this.keys = keys;
    }

    abstract T item(JSONObject row);

    void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Replaces the rows with the answer's "history", or says why there are none. */
    void fill(String answer) {
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(answer)));
            int success = json.getInt("success");
            if (success == 1) {
                JSONArray rows = json.getJSONArray("history");
                items.clear();
                for (int i = 0; i < rows.length(); i++) {
                    items.add(item(rows.getJSONObject(i)));
                }
                notifyDataSetChanged();
                setLoaded();
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            } else {
                FakeActivity.open(activity, success);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false);
        return new ItemHolder(this, row);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The row's text views, in order, show the values of keys.
        ViewGroup row = (ViewGroup) holder.itemView;
        for (int i = 0; i < keys.length; i++) {
            ((TextView) row.getChildAt(i)).setText(items.get(position).row.optString(keys[i]));
        }
    }

    /** A row: a tap goes to the item click listener, or else shows the row's details itself. */
    static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ItemAdapter<?> adapter;

        ItemHolder(ItemAdapter<?> adapter, View view) {
            super(view);
            this.adapter = adapter;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (adapter.onItemClickListener != null) {
                adapter.onItemClickListener.onItemClick(view, position);
            } else {
                Dialog dialog = DialogHost.show(adapter.activity, adapter.items.get(position).row);
                dialog.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogListener(this, dialog));
            }
        }
    }
}
