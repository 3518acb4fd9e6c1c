/*
 * Opens ChatActivity for the tapped complaint and passes the user key and that complaint's id.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

/**
 * A tapped complaint opens its chat.
 */
class ComplainClickListener implements AmountItemTouchListener.ClickListener {
    final ComplainActivity activity;

    ComplainClickListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // ComplainActivity fills complainIds in the same order as its rows, so the tapped position
        // picks the matching id.
        intent.putExtra("KEY_complainId", activity.complainIds.get(position));
        activity.startActivity(intent);
    }
}
