package plus.sbs.AutoBillPay;

import android.widget.Toast;

/**
 * Loads the bill pay history only if the activity's online flag was true. Connectivity is not
 * re-checked here.
 */
class PostRunnable implements Runnable {

    final HistoryBillActivity activity;

    PostRunnable(HistoryBillActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if (activity.online) {
            activity.loadHistory();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
