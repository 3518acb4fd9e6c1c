package plus.sbs.AutoBillPay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The card PIN field's "done" key: submits the PIN as "Yes" does.
 */
class CardPinEditorListener implements TextView.OnEditorActionListener {
    final NewRequestCardActivity activity;

    CardPinEditorListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) new PinSubmitListener(activity).onClick(textView);
        return false;
    }
}
