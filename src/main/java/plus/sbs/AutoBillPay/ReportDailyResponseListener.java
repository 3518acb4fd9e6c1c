/*
 * Fills the daily report screen from a successful answer. It sets the date heading, builds a table
 * from a header row and one row per service, then sets the total amount, cost and profit lines.
 * addRow and addRows are static and use no state of this listener, only the table passed in.
 */
package plus.sbs.AutoBillPay;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the daily report: the header row, one row per service, the totals and the profit.
 */
class ReportDailyResponseListener extends AnswerListener {

    final ReportDailyActivity activity;

    ReportDailyResponseListener(ReportDailyActivity a) {
        super(a, a.progressDialog);
        activity = a;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.headerText.setText("Report of " + json.getString("date"));
        // The table is appended to, not cleared, so the header follows whatever rows it already
        // holds.
        addRow(activity.totalsTable, "Service Name", "Amount", "Cost");
        // A service missing a key throws JSONException after the earlier rows were added, and the
        // totals lines are then left unset.
        addRows(activity.totalsTable, json);
        activity.totalAmountText.setText("Total Amount: " + json.getString("total"));
        activity.totalCostText.setText("Total Cost: " + json.getString("cost"));
        activity.profitText.setText("Profit: " + json.getString("profit"));
    }

    /** Appends a row of cells to a report table. */
    static void addRow(TableLayout table, String... cells) {
        // Every cell is a new TextView in the table's context; no layout params are set, so
        // TableRow's defaults apply.
        TableRow row = new TableRow(table.getContext());
        for (String text : cells) {
            TextView cell = new TextView(table.getContext());
            cell.setText(text);
            // Padding is in pixels: 10 on the left and right, 5 on the top and bottom.
            cell.setPadding(10, 5, 10, 5);
            row.addView(cell);
        }
        table.addView(row);
    }

    /** Appends the answer's per-service rows: service name, amount, cost. */
    static void addRows(TableLayout table, JSONObject json) throws JSONException {
        JSONArray rows = json.getJSONArray("report");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            addRow(table, row.getString("service"), row.getString("amount"), row.getString("cost"));
        }
    }
}
