package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * The floating menu's "by date": asks for a from and a to date through date pickers and, on
 * search, reopens the recharge history for that range.
 */
class ByDateClickListener implements View.OnClickListener {
    final HistoryFlexiActivity activity;

    ByDateClickListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_from:
                activity.showFromDatePicker();
                break;
            case R.id.et_to:
                activity.showToDatePicker();
                break;
            case R.id.btn_search:
                AllHistoryClickListener.reopen(activity, null, activity.fromInput.getText().toString(),
                        activity.toInput.getText().toString());
                break;
            default:
                View form = activity.getLayoutInflater().inflate(R.layout.history_dialog_date, null);
                activity.fromInput = (EditText) form.findViewById(R.id.et_from);
                activity.toInput = (EditText) form.findViewById(R.id.et_to);
                activity.fromInput.setOnClickListener(this);
                activity.toInput.setOnClickListener(this);
                form.findViewById(R.id.btn_search).setOnClickListener(this);
                activity.secondDialog = new AlertDialog.Builder(activity).setView(form).create();
                activity.secondDialog.show();
        }
    }
}
