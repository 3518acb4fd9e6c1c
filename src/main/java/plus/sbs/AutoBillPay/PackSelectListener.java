/*
 * Opens the second pack screen for the tapped operator. It passes on the session's user key and
 * service, with the operator's id and name taken by grid position.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

/**
 * A tap on a pack operator: opens that operator's packs.
 */
class PackSelectListener implements AmountItemTouchListener.ClickListener {
    final NewRequestForPackActivity1 activity;

    PackSelectListener(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(activity, NewRequestForPackActivity2.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", activity.serviceId);
        intent.putExtra("KEY_serviceName", activity.serviceName);
        // The position indexes the arrays filled by PackResponseListener, so grid order and array
        // order must stay the same.
        intent.putExtra("KEY_operatorId", activity.packIds[position]);
        intent.putExtra("KEY_operatorName", activity.packNames[position]);
        activity.startActivity(intent);
    }
}
