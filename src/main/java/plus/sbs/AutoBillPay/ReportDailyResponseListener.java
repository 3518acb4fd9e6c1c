package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the daily report: the header row, one row per service, the totals and the profit.
 */
class ReportDailyResponseListener implements Response.Listener<String> {

    final ReportDailyActivity activity;

    ReportDailyResponseListener(ReportDailyActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String s) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(s)));
            int success = json.getInt("success");
            if (success == 1) {
                activity.headerText.setText("Report of " + json.getString("date"));
                addRow(activity.totalsTable, "Service Name", "Amount", "Cost");
                addRows(activity.totalsTable, json);
                activity.totalAmountText.setText("Total Amount: " + json.getString("total"));
                activity.totalCostText.setText("Total Cost: " + json.getString("cost"));
                activity.profitText.setText("Profit: " + json.getString("profit"));
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            } else {
                FakeActivity.open(activity, success);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Appends a row of cells to a report table. */
    static void addRow(TableLayout table, String... cells) {
        TableRow row = new TableRow(table.getContext());
        for (String text : cells) {
            TextView cell = new TextView(table.getContext());
            cell.setText(text);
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
