package plus.sbs.AutoBillPay;

import android.view.View;

/**
 * A service tile's tap: opens that service's screen with the session key, its id and its name.
 */
class DashboardClickListener implements AmountItemTouchListener.ClickListener {
    final SecondActivity activity;

    DashboardClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        activity.startActivity(KeyReporter.serviceIntent(activity, activity.sessionKey,
                activity.serviceIds[position], activity.serviceNames[position]));
    }
}
