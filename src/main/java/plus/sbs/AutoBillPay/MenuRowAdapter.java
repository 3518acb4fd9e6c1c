/*
 * Binds each {title, detail} pair of the shared rows list to the two text lines of Android's
 * simple_list_item_2. It holds the caller's list itself, so changes show after
 * notifyDataSetChanged.
 */
package plus.sbs.AutoBillPay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a menu screen's list: a title over its detail.
 */
class MenuRowAdapter extends RecyclerView.Adapter<MenuRowAdapter.RowHolder> {
    private final List<String[]> rows;

    MenuRowAdapter(List<String[]> rows) {
        this.rows = rows;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Each entry needs at least two elements; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        holder.title.setText(rows.get(position)[0]);
        holder.detail.setText(rows.get(position)[1]);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title, detail;

        RowHolder(View view) {
            super(view);
            // text1 and text2 are the two TextViews of android.R.layout.simple_list_item_2.
            title = (TextView) view.findViewById(android.R.id.text1);
            detail = (TextView) view.findViewById(android.R.id.text2);
        }
    }
}
