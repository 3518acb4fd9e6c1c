package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a tapped bank payment's details in a dialog.
 */
class BankPayItemClickListener implements AmountItemTouchListener.ClickListener {

    final ReportBankPaymentActivity activity;

    BankPayItemClickListener(ReportBankPaymentActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view, int position) {
        BankPayItem item = activity.items.get(position);
        // The row already shows the status as its label.
        CharSequence status = ((TextView) view.findViewById(R.id.tv_status)).getText();
        new AlertDialog.Builder(activity)
                .setTitle(item.getShortName())
                .setMessage("Amount: " + item.getAmount() + "\nAccount: " + item.getFriendlyName() + " (" + item.getLast4()
                        + ")\nTransaction ID: " + item.getNateId() + "\nSubmitted: " + item.getSubmitDate()
                        + "\nStatus: " + status + "\nReview: " + item.getReasonReview())
                .setPositiveButton("Close", null)
                .show();
    }
}
