package plus.sbs.AutoBillPay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The message field's "done" key: submits the SMS as the submit button does.
 */
class SmsEditorActionListener implements TextView.OnEditorActionListener {
    final NewRequestSmsActivity activity;

    SmsEditorActionListener(NewRequestSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) activity.submitSms(textView);
        return false;
    }
}
