package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * The floating menu's "by number": asks for a number (at least 3 digits) and, on search, reopens
 * the recharge history filtered by it.
 */
class ByNumberClickListener implements View.OnClickListener {
    final HistoryFlexiActivity activity;

    ByNumberClickListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_search) {
            if (activity.validateNumber()) {
                AllHistoryClickListener.reopen(activity, activity.numberInput.getText().toString(), null, null);
            }
        } else {
            View form = activity.getLayoutInflater().inflate(R.layout.history_dialog_number, null);
            activity.numberInput = (EditText) form.findViewById(R.id.et_number);
            activity.numberInput.addTextChangedListener(activity.new NumberInputWatcher(activity.numberInput));
            form.findViewById(R.id.btn_search).setOnClickListener(this);
            activity.firstDialog = new AlertDialog.Builder(activity).setView(form).create();
            activity.firstDialog.show();
        }
    }
}
