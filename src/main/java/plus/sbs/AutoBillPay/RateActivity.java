/*
 * Lists the stored rates from the local database without any network call, one two-line row per
 * rate.
 */
package plus.sbs.AutoBillPay;

import android.database.Cursor;
import android.os.Bundle;

/**
 * The user's rates, from the local database filled at login.
 */
public class RateActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.menu_list, "Rates");
        Cursor cursor = new DatabaseHelper(this).getAllRates();
        while (cursor.moveToNext()) {
            // Columns are read by position 0 to 5, so the text depends on the column order that
            // getAllRates returns.
            rows.add(new String[]{cursor.getString(0) + " " + cursor.getString(2) + " (type " + cursor.getString(1) + ")",
                    "Rate " + cursor.getString(3) + "  Discount " + cursor.getString(4) + "%  Charge " + cursor.getString(5) + "%"});
        }
        // The cursor is closed before showing, since the rows already hold their own strings.
        cursor.close();
        showRows();
    }
}
