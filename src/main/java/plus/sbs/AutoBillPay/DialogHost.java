package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Item click listener of a history list: shows the tapped record's details in a dialog whose
 * button closes it.
 */
class DialogHost implements ItemAdapter.OnItemClickListener {

    final Activity activity;
    final List<? extends ItemAdapter.Item> items;

    DialogHost(Activity activity, List<? extends ItemAdapter.Item> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(View view, int position) {
        Dialog dialog = show(activity, items.get(position).row);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new HostDialogDismissListener(this, dialog));
    }

    /** Shows a details dialog with one "Name: value" line per field of the record. */
    static Dialog show(Activity activity, JSONObject row) {
        StringBuilder text = new StringBuilder();
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // "balanceAfter" reads "Balance After".
            text.append(Character.toUpperCase(key.charAt(0))).append(key.substring(1).replaceAll("([A-Z])", " $1"))
                    .append(": ").append(row.optString(key)).append('\n');
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.history_dialog_details);
        ((TextView) dialog.findViewById(R.id.tv_details)).setText(text.toString().trim());
        dialog.show();
        return dialog;
    }
}
