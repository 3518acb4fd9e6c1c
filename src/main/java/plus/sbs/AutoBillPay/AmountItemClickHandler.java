package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A tapped amount opens the number form with that amount; its Next checks number, amount and
 * limits, prices the top-up and shows the confirm dialog.
 */
class AmountItemClickHandler implements AmountItemTouchListener.ClickListener, View.OnClickListener {
    final NewRequestInterFlActivity3 activity;
    private double rate;

    AmountItemClickHandler(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        AmountItem item = activity.amountItems.get(position);
        rate = item.getRate();
        View form = activity.getLayoutInflater().inflate(R.layout.inter_dialog_number, null);
        activity.numberLayout = (TextInputLayout) form.findViewById(R.id.input_layout_number);
        activity.amountLayout = (TextInputLayout) form.findViewById(R.id.input_layout_amount);
        activity.numberField = (AutoCompleteTextView) form.findViewById(R.id.et_number);
        activity.amountField = (EditText) form.findViewById(R.id.et_amount);
        activity.radioGroup = (RadioGroup) form.findViewById(R.id.radio_group_type);
        activity.amountField.setText(item.getAmount());
        activity.numberField.addTextChangedListener(activity.new NumberFieldWatcher(activity.numberField));
        form.findViewById(R.id.btn_next).setOnClickListener(this);
        activity.alertDialog = new AlertDialog.Builder(activity).setView(form).create();
        activity.alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (activity.validateNumber() && activity.validateAmount() && activity.validateMinAmount() && activity.validateMaxAmount()) {
            RadioButton type = (RadioButton) activity.radioGroup.findViewById(activity.radioGroup.getCheckedRadioButtonId());
            activity.typeCode = String.valueOf(activity.radioGroup.indexOfChild(type) + 1);
            activity.typeLabel = type.getText().toString();
            activity.number = activity.numberField.getText().toString();
            activity.amount = activity.amountField.getText().toString();
            activity.cost = Integer.parseInt(activity.amount) * rate;
            activity.showConfirmDialog();
        }
    }
}
