/*
 * Opens NewRequestInterFlActivity3 for the tapped operator. It passes on the session key, service
 * and country of the current screen, plus the operator's code, name and pId.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

/**
 * A tapped operator opens its amounts, with the country and service passed on.
 */
class OptionItemTapAction implements AmountItemTouchListener.ClickListener {
    final NewRequestInterFlActivity2 activity;

    OptionItemTapAction(NewRequestInterFlActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        // position indexes optionList directly, so the grid must show that list in the same order,
        // as OptionListResponseListener builds it.
        OptionItem item = activity.optionList.get(position);
        Intent intent = new Intent(activity, NewRequestInterFlActivity3.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", activity.serviceId);
        intent.putExtra("KEY_serviceName", activity.serviceName);
        intent.putExtra("KEY_countryId", activity.countryId);
        intent.putExtra("KEY_countryName", activity.countryName);
        // The item's id is the operator code, since OptionItem passes code to CountryItem as its
        // id.
        intent.putExtra("KEY_operatorCode", item.getId());
        intent.putExtra("KEY_operatorName", item.getName());
        intent.putExtra("KEY_pId", item.getPId());
        activity.startActivity(intent);
    }
}
