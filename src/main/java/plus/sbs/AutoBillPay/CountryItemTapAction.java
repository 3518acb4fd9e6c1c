/*
 * Starts NewRequestInterFlActivity2 for the tapped country. It carries over the session key and
 * service id and name, and adds the country's id and name.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

/**
 * A tapped country opens its operators, with the session key and the service.
 */
class CountryItemTapAction implements AmountItemTouchListener.ClickListener {
    final NewRequestInterFlActivity1 activity;

    CountryItemTapAction(NewRequestInterFlActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        // The position indexes countryList directly. That matches the tiles because
        // CountryListResponseListener builds the adapter from this same list.
        CountryItem item = activity.countryList.get(position);
        Intent intent = new Intent(activity, NewRequestInterFlActivity2.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", activity.serviceId);
        intent.putExtra("KEY_serviceName", activity.serviceName);
        intent.putExtra("KEY_countryId", item.getId());
        intent.putExtra("KEY_countryName", item.getName());
        activity.startActivity(intent);
    }
}
