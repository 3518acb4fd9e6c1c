package plus.sbs.AutoBillPay;

import android.widget.Toast;

/**
 * Loads the prepaid card history only if the activity's online flag was true. Connectivity is not
 * re-checked here.
 */
class CardPostRunnable implements Runnable {

    final HistoryCardActivity activity;

    CardPostRunnable(HistoryCardActivity a) {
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
