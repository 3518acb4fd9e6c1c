/*
 * Binds a list of BankPayItem records to RecyclerView rows inflated from item_row_bank_pay, one
 * row per item. Each holder caches its four TextViews when it is created. onBindViewHolder then
 * fills in the short name, amount and submit date as given, and turns the numeric status into a
 * label and colour.
 */
package plus.sbs.AutoBillPay;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class BankPayAdapter extends RecyclerView.Adapter<BankPayAdapter.BankPayViewHolder> 
{
    private Context context;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, which may
     * be null; getItemCount then reports 0 and no row is bound.
     */
    private ArrayList<BankPayItem> items = new ArrayList<BankPayItem>();

    public BankPayAdapter(Context context, ArrayList<BankPayItem> items) {
        this.context = context;
        this.items = items;
    }

	@Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }
	
	public class BankPayViewHolder extends RecyclerView.ViewHolder {
        public TextView shortNameView;
	    public TextView amountView;
        public TextView submitDateView;
        public TextView statusView;
	
	/**
	 * Looks each view up once, when the holder is made, so binding a recycled row only sets text
	 * and colour.
	 */
	public BankPayViewHolder(View view) {
        super(view);

        shortNameView = (TextView) view.findViewById(R.id.tv_short_name);
        amountView = (TextView) view.findViewById(R.id.tv_amount);
        submitDateView = (TextView) view.findViewById(R.id.tv_submit_date);
        statusView = (TextView) view.findViewById(R.id.tv_status);
		}
	}
	
	 @Override
    public BankPayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still passed so the layout's params are resolved against it.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_bank_pay, parent, false);
        return new BankPayAdapter.BankPayViewHolder(layout);
    }
	
	@Override
    public void onBindViewHolder(final BankPayViewHolder holder, final int position) {
        // position comes from RecyclerView and lies in 0..getItemCount()-1, so the list must not
        // change without the adapter being notified.
        BankPayItem payBank = items.get(position);
        final String amount = payBank.getAmount();
		final String submitDate = payBank.getSubmitDate();
		final String shortName = payBank.getShortName();
		final int status = payBank.getStatus();
		 
        holder.shortNameView.setText(shortName);
		holder.amountView.setText(amount);
        holder.submitDateView.setText(submitDate);
		
		// Only statuses 0, 4 and 5 get a label and colour: pending, complete and cancel. Any other
		// status shows none, so a recycled row keeps no label of the item it showed before.
		holder.statusView.setText("");
		if (status == 0) {
               holder.statusView.setText("Pending");
               holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.pending_color));
           }
		if (status == 4) {
               holder.statusView.setText("Complete");
               holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.completed_color));
           }
		if (status == 5) {
               holder.statusView.setText("Cancel");
               holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.canceled_color));
           }
		 
    }
}
