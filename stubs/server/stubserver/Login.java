package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Part of stubs/server: /login. Checks user name, password and PIN, opens a session, records the
 * access, and answers the user's profile with the rows of the app's local database (services,
 * prefixes, rates, permissions, used numbers).
 */
class Login {

    static void register(AppServer server) {
        server.onOpen("/login", call -> {
            Data.User u = call.db.user(String.valueOf(call.get("KEY_USERNAME")));
            if (u == null || !u.password.equals(call.get("KEY_PASSWORD")) || !u.pin.equals(call.get("KEY_USERPIN"))) {
                throw new Data.Refusal("Wrong User Name, Password or PIN.");
            }
            if (u.status != 1) throw new Data.Refusal("Your account is not active.");
            String key = UUID.randomUUID().toString().replace("-", "");
            call.db.sessions.put(key, u.id);
            Data.AccessLog log = new Data.AccessLog();
            log.userId = u.id;
            log.device = call.form.get("KEY_DEVICE");
            log.date = Data.now();
            call.db.accessLogs.add(0, log);
            return answer(call.db, u).put("userKey", key);
        });
    }

    static JSONObject answer(Data db, Data.User u) throws Exception {
        JSONObject json = new JSONObject().put("success", 1).put("id", u.id).put("userName", u.username)
                .put("fullName", u.fullName).put("email", u.email).put("brand", u.brand)
                .put("balance", Data.money(u.balance)).put("type", u.level).put("lock", u.lock)
                .put("dialog_device", 1).put("dialog_pass", 1).put("dialog_pin", 1).put("dialog_notice", 1);
        JSONArray services = new JSONArray(), permissions = new JSONArray(), rates = new JSONArray(), prefixes = new JSONArray();
        for (Data.Service s : db.services) {
            boolean allowed = (u.permissions & s.id) != 0;
            permissions.put(new JSONObject().put("name", s.name).put("id", s.id).put("enabled", allowed ? 1 : 0));
            if (!allowed) continue;
            services.put(new JSONObject().put("id", s.id).put("name", s.name).put("type", s.type).put("status", s.status)
                    .put("min_amount", s.min).put("max_amount", s.max).put("pin", s.pin).put("nid", s.nid)
                    .put("sender", s.sender).put("acc_no", s.accNo).put("acc_name", s.accName));
        }
        for (Data.Rate r : db.rates) {
            if (r.userId != u.id || r.enabled != 1) continue;
            rates.put(new JSONObject().put("service", r.serviceId).put("type", r.type).put("prefix", r.prefix)
                    .put("rate", r.rate).put("discount", r.discount).put("charge", r.charge).put("status", r.enabled));
            prefixes.put(new JSONObject().put("service", r.serviceId).put("type", r.type).put("prefix", r.prefix));
        }
        Set<String> numbers = new LinkedHashSet<>();
        for (Data.Txn t : db.txns) if (t.userId == u.id) numbers.add(t.number);
        JSONArray numberRows = new JSONArray();
        for (String n : numbers) numberRows.put(new JSONObject().put("number", n));
        return json.put("services", services).put("permissions", permissions).put("rates", rates)
                .put("prefixes", prefixes).put("numbers", numberRows);
    }
}
