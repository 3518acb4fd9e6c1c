/*
 * Opens the screen matching the tapped cell of the dashboard's menu grid and passes the session
 * key on as KEY_userKey.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The menu grid: "Add Reseller", "History" and "Resellers" open their screens with the session key.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Indexed by grid position, so its order must match the grid's item order; a position past
     * index 2 throws ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] SCREENS = {ResellerAddActivity.class, HistoryFlexiActivity.class, ResellersActivity.class};
    final SecondActivity activity;

    GridItemClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SCREENS[position]);
        intent.putExtra("KEY_userKey", activity.sessionKey);
        activity.startActivity(intent);
    }
}
