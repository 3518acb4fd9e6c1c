package plus.sbs.AutoBillPay;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets providerId and providerName from the chosen entry; the first sets id "0", no provider.
 */
class ProviderSelectedListener implements AdapterView.OnItemSelectedListener {
    final NewRequestBillPayActivity activity;

    ProviderSelectedListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.providerId = activity.providerCodes[position];
        activity.providerName = activity.providerNames[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
