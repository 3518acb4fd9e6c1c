package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of stubs/server: the reports, summed from the recorded requests, payments and bank payments.
 */
class Reports {

    static void register(AppServer server) {
        server.on("/dayReport", call -> {
            String day = call.get("KEY_DATE");
            if (day == null || day.isEmpty() || day.equals("null")) day = Data.now().substring(0, 10);
            JSONObject json = totals(call.db, call.user, day).put("date", day);
            return json.put("profit", Data.money(json.getDouble("total") - json.getDouble("cost")));
        });
        server.on("/lastMonth", call -> {
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, -1);
            return totals(call.db, call.user, new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime()));
        });
        server.on("/totalReport", call -> {
            Data.User reseller = call.db.user(call.get("RS_USERNAME"));
            if (reseller == null || reseller.parentId != call.user.id) throw new Data.Refusal("Reseller Not Found.");
            return totals(call.db, reseller, "");
        });
        server.on("/myTotalReport", call -> totals(call.db, call.user, ""));
        server.on("/payReport", call -> {
            JSONArray payments = new JSONArray();
            for (Data.BankPayment b : call.db.bankPayments) {
                if (b.userId == call.user.id) {
                    payments.put(new JSONObject().put("shortName", b.shortName).put("amount", Data.money(b.amount))
                            .put("last4", b.last4).put("friendlyName", b.friendlyName).put("nateId", b.nateId)
                            .put("reasonReview", b.reasonReview).put("submitDate", b.submitDate).put("status", b.status));
                }
            }
            return new JSONObject().put("success", 1).put("payments", payments);
        });
    }

    /**
     * The user's successful requests summed per service, the transfers received (type 1) and the
     * returns made (type 2), of the records whose date starts with period; balance is the period's
     * net: receive - return - cost.
     */
    static JSONObject totals(Data db, Data.User user, String period) throws Exception {
        Map<Integer, double[]> sums = new TreeMap<>();
        double amount = 0, cost = 0, receive = 0, returned = 0;
        for (Data.Txn t : db.txns) {
            if (t.userId == user.id && t.status == 1 && t.date.startsWith(period)) {
                double[] sum = sums.computeIfAbsent(t.serviceId, id -> new double[2]);
                sum[0] += t.amount;
                sum[1] += t.cost;
                amount += t.amount;
                cost += t.cost;
            }
        }
        for (Data.Payment p : db.payments) {
            if (p.date.startsWith(period) && p.type == 1 && p.userId == user.id) receive += p.amount;
            if (p.date.startsWith(period) && p.type == 2 && p.byUserId == user.id) returned += p.amount;
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<Integer, double[]> e : sums.entrySet()) {
            rows.put(new JSONObject().put("service", db.service(e.getKey()).name)
                    .put("amount", Data.money(e.getValue()[0])).put("cost", Data.money(e.getValue()[1])));
        }
        return new JSONObject().put("success", 1).put("report", rows).put("total", Data.money(amount))
                .put("cost", Data.money(cost)).put("receive", Data.money(receive)).put("return", Data.money(returned))
                .put("balance", Data.money(receive - returned - cost)).put("currentBalance", Data.money(user.balance));
    }
}
