/*
 * Handles a tap on a pack in two steps. The grid tap remembers the position and opens a number
 * dialog, and the dialog's positive button, handled by this same object, reads the pack at that
 * position. The position field is the state shared by the two onClick methods, so one instance
 * serves one dialog at a time.
 */
package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A tap on a pack asks for the number in a dialog; its "Next" button, once the number is valid,
 * takes the pack's amount and cost and goes on to the confirm dialog.
 */
class PackItemTapAction implements AmountItemTouchListener.ClickListener, View.OnClickListener {
    final NewRequestForPackActivity2 activity;
    /**
     * Set by the grid tap and read by the button click; a later tap overwrites it.
     */
    private int position;

    PackItemTapAction(NewRequestForPackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        this.position = position;
        View layout = LayoutInflater.from(activity).inflate(R.layout.pack_dialog_number, null);
        activity.numberInputLayout = layout.findViewById(R.id.input_layout_pack_number);
        activity.numberEditText = layout.findViewById(R.id.et_number);
        activity.numberEditText.addTextChangedListener(activity.new NumberTextWatcher(activity.numberEditText));
        activity.alertDialog = new AlertDialog.Builder(activity).setTitle(activity.packNames[position]).setView(layout)
                .setPositiveButton("Next", null).setNegativeButton("Cancel", null).create();
        activity.alertDialog.show();
        // The listener is set after show() because the button exists only then; replacing the
        // builder's handler keeps the dialog open when validation fails.
        activity.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (activity.validateNumber()) {
            activity.number = activity.numberEditText.getText().toString();
            activity.amount = activity.packAmounts[position];
            // An amount string such as "49" becomes totalCost 49.0; a non-numeric amount throws
            // NumberFormatException here.
            activity.totalCost = Double.parseDouble(activity.amount);
            activity.packInfo = activity.packIds[position];
            activity.alertDialog.dismiss();
            activity.showConfirmDialog();
        }
    }
}
