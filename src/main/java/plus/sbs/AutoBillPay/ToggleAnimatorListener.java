package plus.sbs.AutoBillPay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * As the floating menu's icon grows back, shows a close mark while the menu is open, else the plus.
 */
class ToggleAnimatorListener extends AnimatorListenerAdapter {
    final HistoryFlexiActivity activity;

    ToggleAnimatorListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int icon = activity.menu.isOpened() ? R.drawable.history_ic_close : R.drawable.fab_add;
        activity.menu.getMenuIconView().setImageResource(icon);
    }
}
