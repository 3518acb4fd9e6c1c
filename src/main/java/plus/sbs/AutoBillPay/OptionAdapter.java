package plus.sbs.AutoBillPay;

import android.content.Context;

import java.util.List;

/**
 * The operator tiles of the chosen country, drawn as country tiles.
 */
class OptionAdapter extends CountryAdapter {
    OptionAdapter(Context context, List<OptionItem> items) {
        super(context, items);
    }
}
