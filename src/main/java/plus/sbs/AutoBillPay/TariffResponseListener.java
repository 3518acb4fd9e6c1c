/*
 * Fills the rate-edit activity's tariff table from the server's tariff array and links each tariff
 * row to a rate dialog. The same listener also handles that dialog's Save button. onClick tells
 * the two cases apart by the view's tag: rows carry their JSONObject, while the Save button
 * carries none. The dialog's views are stored on the activity, so each dialog that opens replaces
 * the references the validators and Save read. Save copies the trimmed fields into the activity,
 * closes the dialog and calls submitRateUpdate, but only when all three checks pass.
 */
package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the reseller's tariff in the table; a tapped row opens the rate dialog, whose Save checks
 * the fields and posts the rate.
 */
class TariffResponseListener extends AnswerListener implements View.OnClickListener {
    final ResellerRateEditActivity activity;

    TariffResponseListener(ResellerRateEditActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.tariffTable = activity.findViewById(R.id.table_tariff);
        // The header row passes a null tariff, so it gets no tag and no click handler.
        addRow(null, "Service", "Prefix", "Rate", "Comm.", "Charge", "On");
        JSONArray tariff = json.getJSONArray("tariff");
        for (int i = 0; i < tariff.length(); i++) {
            JSONObject t = tariff.getJSONObject(i);
            // For example, name "SMS" with type 1 shows as "SMS (1)". getString and getInt throw
            // JSONException on a missing key, which ends onSuccess and leaves only the rows added
            // before it.
            addRow(t, t.getString("name") + " (" + t.getInt("type") + ")", t.getString("prefix"), t.getString("rate"),
                    t.getString("commission"), t.getString("charge"), t.getInt("enabled") == 1 ? "Yes" : "No");
        }
    }

    /** A table row of the texts; a tariff row (t given) opens the rate dialog. */
    private void addRow(JSONObject t, String... texts) {
        TableRow row = new TableRow(activity);
        for (String text : texts) {
            TextView cell = new TextView(activity);
            cell.setText(text);
            cell.setPadding(8, 8, 8, 8);
            row.addView(cell);
        }
        // Only tariff rows are tagged, and onClick's instanceof test depends on the tag being a
        // JSONObject.
        if (t != null) {
            row.setTag(t);
            row.setOnClickListener(this);
        }
        activity.tariffTable.addView(row);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof JSONObject) {
            openRateDialog((JSONObject) v.getTag());
        } else if (activity.validateRate() && activity.validateCommission() && activity.validateCharge()) {
            activity.rate = activity.rateInput.getText().toString().trim();
            activity.commission = activity.commissionInput.getText().toString().trim();
            activity.charge = activity.chargeInput.getText().toString().trim();
            activity.enable = activity.enableCheckBox.isChecked() ? 1 : 0;
            activity.dialog.dismiss();
            activity.submitRateUpdate();
        }
    }

    private void openRateDialog(JSONObject t) {
        View view = activity.getLayoutInflater().inflate(R.layout.reseller_rate_dialog, null);
        activity.rateLayout = view.findViewById(R.id.input_layout_rate);
        activity.commissionLayout = view.findViewById(R.id.input_layout_commission);
        activity.chargeLayout = view.findViewById(R.id.input_layout_charge);
        activity.rateInput = view.findViewById(R.id.input_rate);
        activity.commissionInput = view.findViewById(R.id.input_commission);
        activity.chargeInput = view.findViewById(R.id.input_charge);
        activity.enableCheckBox = view.findViewById(R.id.checkBox_enable);
        // optString and optInt give empty text and 0 for missing keys, so a sparse tariff still
        // opens, with the enable box unchecked.
        activity.rateInput.setText(t.optString("rate"));
        activity.commissionInput.setText(t.optString("commission"));
        activity.chargeInput.setText(t.optString("charge"));
        activity.enableCheckBox.setChecked(t.optInt("enabled") == 1);
        // Each field gets its own new watcher. The fields belong to the newly inflated view, so
        // the watchers from earlier dialogs stay with the old views.
        activity.rateInput.addTextChangedListener(activity.new RateFieldWatcher(activity.rateInput));
        activity.commissionInput.addTextChangedListener(activity.new RateFieldWatcher(activity.commissionInput));
        activity.chargeInput.addTextChangedListener(activity.new RateFieldWatcher(activity.chargeInput));
        activity.rateId = t.optString("id");
        // The positive button gets a null listener here and the real one below. A listener given
        // to the builder would close the dialog on every press, even when validation fails.
        activity.dialog = new AlertDialog.Builder(activity).setTitle(t.optString("name")).setView(view)
                .setPositiveButton("Save", null).setNegativeButton("Cancel", null).show();
        activity.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }
}
