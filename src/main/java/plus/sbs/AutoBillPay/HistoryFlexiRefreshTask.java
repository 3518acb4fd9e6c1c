/*
 * Runnable that reloads the history list through the activity's loadHistory when its online flag
 * is set, and otherwise only shows a short no-connection toast.
 */
package plus.sbs.AutoBillPay;

import android.widget.Toast;

class HistoryFlexiRefreshTask implements Runnable {

    final HistoryFlexiActivity activity;

    HistoryFlexiRefreshTask(HistoryFlexiActivity a) {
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
