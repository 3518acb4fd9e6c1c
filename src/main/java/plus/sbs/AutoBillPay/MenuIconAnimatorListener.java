package plus.sbs.AutoBillPay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Swaps the floating menu's icon as it grows back: a close mark while open, a plus while closed.
 */
class MenuIconAnimatorListener extends AnimatorListenerAdapter {
    final ResellerPaymentHistoryActivity activity;

    MenuIconAnimatorListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.fabMenu.getMenuIconView().setImageResource(activity.fabMenu.isOpened()
                ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_input_add);
    }
}
