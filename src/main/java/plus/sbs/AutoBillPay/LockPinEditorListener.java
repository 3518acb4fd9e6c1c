/*
 * Sends the lock dialog's PIN "done" key through the same confirm step as the dialog's Ok button.
 */
package plus.sbs.AutoBillPay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The lock dialog's PIN "done" key: the same as its "Ok".
 */
class LockPinEditorListener implements TextView.OnEditorActionListener {
    final SecondActivity activity;

    LockPinEditorListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action returns false, so the field keeps its default handling; the done action
        // is consumed by returning true.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        new LockConfirmClickListener(activity).onClick(v);
        return true;
    }
}
