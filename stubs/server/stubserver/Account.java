package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Part of stubs/server: the menu screens' endpoints: complaints and their chats, profile, PIN and
 * password change, access logs, one-time code, payment request (the accounts to pay into and the
 * reported deposits) and e-PIN (plain JSON).
 */
class Account {

    private static class Complain {
        int id, userId;
        String subject, status = "Open", date = Data.now();
        final JSONArray chats = new JSONArray();
    }

    /** The complaints of one server state, newest first. */
    private static final Map<Data, List<Complain>> COMPLAINS = Collections.synchronizedMap(new WeakHashMap<Data, List<Complain>>());
    /** The accounts users pay into: bank, account number, account name. */
    private static final String[][] ACCOUNTS = {{"DBBL", "1051100012345", "Demo Recharge"}, {"BRAC", "1501200067890", "Demo Recharge"}};
    private static final Random RANDOM = new Random();

    static void register(AppServer server) {
        server.on("/complainList", Account::complains);
        server.on("/complainAdd", call -> {
            Complain c = new Complain();
            c.id = call.db.nextId();
            c.userId = call.user.id;
            c.subject = text(call, "KEY_SUBJECT", "Enter Subject.");
            chat(call, c);
            list(call.db).add(0, c);
            return complains(call).put("message", "Complain submitted.");
        });
        server.on("/chat", call -> new JSONObject().put("success", 1).put("chats", complain(call).chats));
        server.on("/chatSend", call -> {
            chat(call, complain(call));
            return new JSONObject().put("success", 1);
        });
        server.on("/profile", call -> {
            Data.User u = call.user, parent = call.db.user(u.parentId);
            return new JSONObject().put("success", 1).put("profile", new JSONObject().put("userName", u.username)
                    .put("fullName", u.fullName).put("mobile", u.mobile).put("email", u.email)
                    .put("balance", Data.money(u.balance)).put("parent", parent == null ? "" : parent.username));
        });
        server.on("/changePin", call -> {
            if (!call.user.pin.equals(call.get("KEY_OLD"))) throw new Data.Refusal("Wrong old PIN.");
            call.user.pin = text(call, "KEY_NEW", "Enter new PIN.");
            call.user.pinExpire = 30;
            return new JSONObject().put("success", 1).put("message", "PIN changed.");
        });
        server.on("/changePassword", call -> {
            if (!call.user.password.equals(call.get("KEY_OLD"))) throw new Data.Refusal("Wrong old Password.");
            call.user.password = text(call, "KEY_NEW", "Enter new Password.");
            call.user.passExpire = 30;
            return new JSONObject().put("success", 1).put("message", "Password changed.");
        });
        server.on("/accessLogs", call -> {
            JSONArray logs = new JSONArray();
            for (Data.AccessLog log : call.db.accessLogs) {
                if (log.userId == call.user.id) logs.put(new JSONObject().put("date", log.date).put("device", log.device));
            }
            return new JSONObject().put("success", 1).put("logs", logs);
        });
        server.on("/getCode", call -> new JSONObject().put("success", 1)
                .put("code", String.format("%06d", RANDOM.nextInt(1000000))).put("date", Data.now()));
        server.on("/accountInfo", Account::accounts);
        server.on("/payRequest", call -> {
            double amount = call.getDouble("KEY_AMOUNT");
            if (amount <= 0) throw new Data.Refusal("Invalid Amount.");
            call.db.bankPayment(call.user.id, call.get("KEY_BANK"), amount, 0, call.get("KEY_NOTE"));
            return accounts(call).put("message", "Payment request sent.");
        });
        server.onPlain("/ePin", call -> {
            Data.User u = call.user;
            if (!u.password.equals(call.get("KEY_PASSWORD"))) throw new Data.Refusal("Wrong Password.");
            String old = u.pin;
            do {
                u.pin = String.format("%04d", RANDOM.nextInt(10000));
            } while (u.pin.equals(old));
            call.db.sessions.values().removeIf(id -> id == u.id);
            return new JSONObject().put("success", 1).put("error", "A new PIN was sent to " + u.email + ". Log in with it.");
        });
    }

    private static List<Complain> list(Data db) {
        List<Complain> list = COMPLAINS.get(db);
        if (list == null) COMPLAINS.put(db, list = new ArrayList<>());
        return list;
    }

    private static JSONObject complains(AppServer.Call call) throws Exception {
        JSONArray list = new JSONArray();
        for (Complain c : list(call.db)) {
            if (c.userId == call.user.id) {
                list.put(new JSONObject().put("id", c.id).put("subject", c.subject).put("status", c.status).put("date", c.date));
            }
        }
        return new JSONObject().put("success", 1).put("complains", list);
    }

    private static Complain complain(AppServer.Call call) throws Data.Refusal {
        for (Complain c : list(call.db)) {
            if (String.valueOf(c.id).equals(call.get("KEY_COMPLAIN_ID")) && c.userId == call.user.id) return c;
        }
        throw new Data.Refusal("Complain Not Found.");
    }

    /** Adds the call's message to the complaint's chat, from the calling user. */
    private static void chat(AppServer.Call call, Complain c) throws Exception {
        c.chats.put(new JSONObject().put("sender", call.user.username).put("message", text(call, "KEY_MESSAGE", "Write your message.")).put("date", Data.now()));
    }

    /** The value of a field that must not be empty. */
    private static String text(AppServer.Call call, String key, String refusal) throws Data.Refusal {
        String value = call.get(key);
        if (value == null || value.trim().isEmpty() || value.equals("null")) throw new Data.Refusal(refusal);
        return value;
    }

    private static JSONObject accounts(AppServer.Call call) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] a : ACCOUNTS) list.put(new JSONObject().put("bank", a[0]).put("accNo", a[1]).put("accName", a[2]));
        return new JSONObject().put("success", 1).put("accounts", list);
    }
}
