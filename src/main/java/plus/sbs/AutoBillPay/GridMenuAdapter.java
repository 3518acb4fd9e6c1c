package plus.sbs.AutoBillPay;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The dashboard's menu grid: one text cell (the given layout) per GridItem.
 */
class GridMenuAdapter extends ArrayAdapter<GridItem> {

    GridMenuAdapter(Context context, int layout, List<GridItem> items) {
        super(context, layout, items);
    }
}
