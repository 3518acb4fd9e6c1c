/*
 * Copies the operatorAmounts entry at the selected position into the activity's amount each time
 * the selection changes.
 */
package plus.sbs.AutoBillPay;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the card amount to buy from the chosen entry.
 */
class CardAmountSelectedListener implements AdapterView.OnItemSelectedListener {
    final NewRequestCardActivity activity;

    CardAmountSelectedListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes operatorAmounts directly, so that array needs at least as many
        // entries as the widget shows.
        activity.amount = activity.operatorAmounts[position];
    }

    /**
     * When nothing is selected, the last amount stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
