/*
 * Asks the card screen's window to keep the soft keyboard visible once the PIN field gains focus.
 */
package plus.sbs.AutoBillPay;

import android.view.View;
import android.view.WindowManager;

/**
 * Shows the keyboard when the PIN field takes focus.
 */
class PinFocusListener implements View.OnFocusChangeListener {
    final NewRequestCardActivity activity;

    PinFocusListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing, so the mode set here stays on the window afterwards.
        if (hasFocus) activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
