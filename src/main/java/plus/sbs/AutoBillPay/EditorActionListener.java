/*
 * Routes the keyboard's done action on the recharge amount field to the screen's continue button,
 * so both paths run the same click handler.
 */
package plus.sbs.AutoBillPay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The amount field's "done" key: the same as pressing the continue button.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    final NewRequestFlActivity activity;

    EditorActionListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.flexiButton.performClick();
            // Returning true consumes the done action; any other action returns false and keeps
            // the keyboard's default handling.
            return true;
        }
        return false;
    }
}
