package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Part of stubs/server: the histories. /history lists the user's requests, newest first, for
 * recharge, bill pay (KEY_SERVICE 4) or prepaid card (2); /payHistory the payments the user got.
 */
class Histories {

    static final String[] PAYMENT_TYPES = {"", "Transfer", "Returned", "Refund"};

    static void register(AppServer server) {
        server.on("/history", call -> {
            String service = call.get("KEY_SERVICE"), number = call.get("KEY_NUMBER");
            String from = call.get("KEY_FROM"), to = call.get("KEY_TO");
            int limit = call.getInt("KEY_LIMIT");
            JSONArray rows = new JSONArray();
            for (Data.Txn t : call.db.txns) {
                if (rows.length() == limit) break;
                String day = t.date.substring(0, 10);
                // Service ids are powers of two: above 4 are the recharge services (SMS is 1).
                boolean kind = set(service) ? service.equals(String.valueOf(t.serviceId)) : t.serviceId > 4;
                if (t.userId != call.user.id || !kind || set(number) && !t.number.contains(number)
                        || set(from) && day.compareTo(from) < 0 || set(to) && day.compareTo(to) > 0) {
                    continue;
                }
                JSONObject row = new JSONObject().put("id", t.id).put("service", call.db.service(t.serviceId).name)
                        .put("number", t.number).put("type", t.type).put("amount", Data.money(t.amount))
                        .put("cost", Data.money(t.cost)).put("status", t.status == 1 ? "Success" : "Failed")
                        .put("date", t.date).put("balanceAfter", Data.money(t.balanceAfter));
                for (Iterator<String> keys = t.extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, t.extra.get(key));
                }
                rows.put(row);
            }
            return new JSONObject().put("success", 1).put("history", rows);
        });
        server.on("/payHistory", call -> {
            String type = call.get("KEY_PAYMENT_TYPE");
            JSONArray rows = new JSONArray();
            for (Data.Payment p : call.db.payments) {
                if (p.userId == call.user.id && (!set(type) || type.equals(String.valueOf(p.type)))) {
                    rows.put(new JSONObject().put("id", p.id).put("type", PAYMENT_TYPES[p.type])
                            .put("amount", Data.money(p.amount)).put("by", call.db.user(p.byUserId).username)
                            .put("balanceAfter", Data.money(p.balanceAfter)).put("date", p.date).put("note", p.note));
                }
            }
            return new JSONObject().put("success", 1).put("history", rows);
        });
    }

    /** A filter value the app sent: "0", "null" and empty mean none. */
    static boolean set(String value) {
        return value != null && !value.matches("|0|null");
    }
}
