package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

/**
 * The floating menu's "all": reopens the recharge history unfiltered.
 */
class AllHistoryClickListener implements View.OnClickListener {
    final HistoryFlexiActivity activity;

    AllHistoryClickListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        reopen(activity, null, null, null);
    }

    /** Opens the recharge history anew with the given filters (null: none) and closes this one. */
    static void reopen(HistoryFlexiActivity activity, String number, String from, String to) {
        Intent intent = new Intent(activity, HistoryFlexiActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_number", number);
        intent.putExtra("KEY_from", from);
        intent.putExtra("KEY_to", to);
        activity.startActivity(intent);
        activity.finish();
    }
}
