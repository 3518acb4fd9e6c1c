package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Part of stubs/server: the user's sub-resellers: list, add, details, update, their rates
 * (tariff, one rate, sync from the user), their payment history and balance transfers.
 */
class Resellers {
    static final int MIN_PIN = 4;

    static void register(AppServer server) {
        server.on("/rsList", call -> {
            JSONArray list = new JSONArray();
            for (Data.User u : call.db.children(call.user)) {
                if (list.length() < call.getInt("KEY_LIMIT")) {
                    list.put(new JSONObject().put("username", u.username).put("userKey", String.valueOf(u.id))
                            .put("fullName", u.fullName).put("balance", Data.money(u.balance)).put("status", u.status));
                }
            }
            return ok().put("resellers", list);
        });
        server.on("/options", call -> ok().put("minPinLength", MIN_PIN));
        server.on("/resellerAdd", call -> {
            String name = call.get("RSUSERNAME").trim();
            if (name.length() < 5) throw new Data.Refusal("Minimum User Name Length 5.");
            if (call.db.user(name) != null) throw new Data.Refusal("User Name Already Taken.");
            double balance = call.getDouble("BALANCE");
            if (balance > call.user.balance) throw new Data.Refusal("Insufficient Balance.");
            Data.User u = new Data.User();
            fill(call, u);
            u.id = call.db.nextId();
            u.username = name;
            u.level = call.user.level - 1;
            u.parentId = call.user.id;
            u.brand = call.user.brand;
            call.db.users.add(u);
            if (balance > 0) call.db.transfer(call.user, u, balance, 1, "Starting balance");
            copyRates(call.db, call.user, u);
            return ok().put("message", "Reseller " + name + " Added.");
        });
        server.on("/rsDetails", call -> {
            Data.User u = child(call, call.db.user(call.getInt("RSID")));
            return ok().put("username", u.username).put("fullName", u.fullName).put("mobile", u.mobile).put("email", u.email)
                    .put("note", u.note).put("status", u.status).put("permissions", u.permissions).put("minPinLength", MIN_PIN);
        });
        server.on("/rsUpdate", call -> {
            fill(call, child(call, call.db.user(call.getInt("RSID"))));
            return ok().put("message", "Reseller Updated.");
        });
        server.on("/rsTariff", call -> {
            Data.User u = child(call, call.db.user(call.getInt("RSID")));
            JSONArray tariff = new JSONArray();
            for (Data.Rate r : call.db.rates) {
                if (r.userId == u.id) {
                    tariff.put(new JSONObject().put("id", r.id).put("name", call.db.service(r.serviceId).name).put("type", r.type)
                            .put("prefix", r.prefix).put("rate", r.rate).put("commission", r.discount).put("charge", r.charge)
                            .put("enabled", r.enabled));
                }
            }
            return ok().put("tariff", tariff);
        });
        server.on("/rsRateUpd", call -> {
            Data.User u = child(call, call.db.user(call.getInt("RSID")));
            double rate = call.getDouble("TRRATE"), discount = call.getDouble("TRRATECOMMITION"), charge = call.getDouble("TRRATECHARGE");
            for (Data.Rate r : call.db.rates) {
                if (r.userId == u.id && String.valueOf(r.id).equals(call.get("TRRATEID"))) {
                    r.rate = rate;
                    r.discount = discount;
                    r.charge = charge;
                    r.enabled = call.getInt("TRRATEENABLE") == 1 ? 1 : 0;
                    return ok().put("message", "Rate Updated.");
                }
            }
            throw new Data.Refusal("Rate Not Found.");
        });
        server.on("/rateSync", call -> {
            copyRates(call.db, call.user, child(call, call.db.user(call.get("KEY_RSNAME"))));
            return ok().put("message", "Rates Synced.");
        });
        server.on("/rsPayHistory", call -> {
            Data.User u = child(call, call.db.user(call.getInt("RSID")));
            String type = call.get("P_TYPE");
            JSONArray payments = new JSONArray();
            for (Data.Payment p : call.db.payments) {
                if ((p.userId == u.id || p.byUserId == u.id) && (!type.matches("[123]") || type.equals(String.valueOf(p.type)))
                        && payments.length() < call.getInt("OFFSET")) {
                    payments.put(new JSONObject().put("id", String.valueOf(p.id)).put("amount", Data.money(p.amount))
                            .put("charge", Data.money(0)).put("commission", Data.money(0)).put("balance", Data.money(p.balanceAfter))
                            .put("by", call.db.user(p.byUserId).username).put("type", new String[]{"", "Transfer", "Returned", "Refund"}[p.type])
                            .put("status", "Complete").put("date", p.date));
                }
            }
            return ok().put("payments", payments);
        });
        server.on("/rsPayment", call -> {
            Data.User u = child(call, call.db.user(call.getInt("RSID")));
            double amount = call.getDouble("AMOUNT");
            if ("1".equals(call.get("P_TYPE"))) {
                call.db.transfer(call.user, u, amount, 1, "Transfer");
            } else {
                call.db.transfer(u, call.user, amount, 2, "Return");
            }
            return ok().put("message", "Done. Your balance: " + Data.money(call.user.balance) + ", " + u.username
                    + "'s balance: " + Data.money(u.balance) + ".");
        });
    }

    static JSONObject ok() throws Exception {
        return new JSONObject().put("success", 1);
    }

    /** The user's own sub-reseller, else refused. */
    static Data.User child(AppServer.Call call, Data.User u) throws Data.Refusal {
        if (u == null || u.parentId != call.user.id) throw new Data.Refusal("Reseller Not Found.");
        return u;
    }

    /** Sets a new or changed reseller from the form; an empty password or PIN keeps the old one. */
    static void fill(AppServer.Call call, Data.User u) throws Data.Refusal {
        String password = call.get("PASSWORD"), pin = call.get("PIN");
        if (password.length() < 5 && !(password.isEmpty() && u.password != null)) throw new Data.Refusal("Minimum Password Length 5.");
        if (pin.length() < MIN_PIN && !(pin.isEmpty() && u.pin != null)) throw new Data.Refusal("Minimum PIN Length " + MIN_PIN + ".");
        if (!password.isEmpty()) u.password = password;
        if (!pin.isEmpty()) u.pin = pin;
        u.fullName = call.get("FULLNAME");
        u.mobile = call.get("MOBILE");
        u.email = call.get("EMAIL");
        u.note = call.get("NOTE");
        u.status = call.getInt("STATUS");
        u.permissions = call.getInt("PER") & call.user.permissions;
    }

    /** Replaces the reseller's rates by copies of the user's. */
    static void copyRates(Data db, Data.User from, Data.User to) {
        db.rates.removeIf(r -> r.userId == to.id);
        for (Data.Rate r : new ArrayList<>(db.rates)) {
            if (r.userId == from.id) {
                Data.Rate copy = db.rate(to.id, r.serviceId, r.type, r.prefix, r.discount, r.charge);
                copy.rate = r.rate;
                copy.enabled = r.enabled;
            }
        }
    }
}
