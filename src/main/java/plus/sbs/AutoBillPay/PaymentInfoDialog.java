/*
 * Shows one payment as a dialog of label and value lines. newInstance stores the values in the
 * fragment's arguments and onCreateDialog reads them back, so they survive the fragment being
 * recreated.
 */
package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows one payment's nine values, labelled.
 */
public class PaymentInfoDialog extends DialogFragment {
    /**
     * There are nine labels, matched to values by index; values must hold at least nine entries or
     * onCreateDialog throws.
     */
    private static final String[] LABELS = {"ID", "Amount", "Charge", "Commission", "Balance", "By", "Type", "Status", "Date"};

    static PaymentInfoDialog newInstance(String... values) {
        PaymentInfoDialog dialog = new PaymentInfoDialog();
        Bundle args = new Bundle();
        args.putStringArray("values", values);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] values = getArguments().getStringArray("values");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < LABELS.length; i++) {
            // No newline is added after the last entry, so the message ends with the date line.
            text.append(LABELS[i]).append(": ").append(values[i]).append(i < LABELS.length - 1 ? "\n" : "");
        }
        return new AlertDialog.Builder(getActivity()).setTitle("Payment Info").setMessage(text)
                .setPositiveButton("OK", null).create();
    }
}
