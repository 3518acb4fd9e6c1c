package plus.sbs.AutoBillPay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The amount field's "done" key: submits the bill payment as the pay button does.
 */
class AmountDoneListener implements TextView.OnEditorActionListener {
    final NewRequestBillPayActivity activity;

    AmountDoneListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) activity.submitBillPay(textView);
        return false;
    }
}
