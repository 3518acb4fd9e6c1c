package plus.sbs.AutoBillPay;

import android.content.Context;

import java.util.ArrayList;

/**
 * The pack operators' grid: drawn like the country tiles, with the pack icon when no flag is cached.
 */
class PackItemAdapter extends CountryAdapter {

    PackItemAdapter(Context context, ArrayList<PackOperatorItem> items) {
        super(context, items, R.drawable.packag);
    }
}
