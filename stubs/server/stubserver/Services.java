package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Part of stubs/server: SMS (/sendmessege), prepaid cards (/getCardOpt, /getcardAmount, /buyCard)
 * and bill payment (/billTitel, /billPayReq). Card operators (id = index + 1) with their amounts
 * and the bill providers (likewise) are this area's state.
 */
class Services {

    static final String[] OPERATORS = {"Teletalk", "Airtel", "Robi"};
    static final int[][] AMOUNTS = {{50, 100, 300}, {20, 50, 100, 500}, {10, 100}};
    static final String[] PROVIDERS = {"DESCO", "DPDC", "Titas Gas", "Dhaka WASA"};

    static void register(AppServer server) {
        server.on("/sendmessege", call -> {
            String sender = call.get("KEY_SENDER"), number = call.get("KEY_NUMBER"), message = call.get("KEY_SMS");
            if (sender.isEmpty() || sender.length() > 11 || sender.contains(" ")) {
                throw new Data.Refusal("Enter valid Sender Name");
            }
            if (!number.matches("01[15-9]\\d{8}")) throw new Data.Refusal("Enter valid Mobile Number");
            if (message.trim().isEmpty()) throw new Data.Refusal("Write your SMS");
            // one unit per started 160 characters
            int parts = (message.length() + 159) / 160;
            Data.Txn t = call.db.charge(call.user, 1, number, parts, call.db.cost(call.user, 1, "1", number, parts), "1");
            t.extra.put("sender", sender).put("message", message);
            return new JSONObject().put("success", 1).put("error", "SMS Sent Successfully.");
        });
        server.on("/getCardOpt", call -> {
            JSONArray operators = new JSONArray();
            for (int i = 0; i < OPERATORS.length; i++) operators.put(new JSONObject().put("id", i + 1).put("name", OPERATORS[i]));
            return new JSONObject().put("success", 1).put("operators", operators);
        });
        server.on("/getcardAmount", call -> new JSONObject().put("success", 1)
                .put("amounts", new JSONArray(AMOUNTS[operator(call)])));
        server.on("/buyCard", call -> {
            if (!call.user.pin.equals(call.get("KEY_PIN"))) throw new Data.Refusal("Wrong PIN.");
            int op = operator(call);
            double amount = call.getDouble("KEY_AMOUNT");
            if (Arrays.stream(AMOUNTS[op]).noneMatch(a -> a == amount)) throw new Data.Refusal("Invalid Amount.");
            Data.Txn t = call.db.charge(call.user, 2, OPERATORS[op], amount, call.db.cost(call.user, 2, "1", "", amount), "1");
            String serial = String.format("%012d", t.id);
            String pin = String.valueOf(ThreadLocalRandom.current().nextLong(1000000000000L, 9999999999999L));
            t.extra.put("operator", OPERATORS[op]).put("serial", serial).put("pin", pin);
            return new JSONObject().put("success", 1).put("operator", OPERATORS[op]).put("type", call.db.service(2).name)
                    .put("amount", Data.money(amount)).put("serial", serial).put("pin", pin);
        });
        server.on("/billTitel", call -> {
            JSONArray providers = new JSONArray();
            for (int i = 0; i < PROVIDERS.length; i++) providers.put(new JSONObject().put("id", i + 1).put("name", PROVIDERS[i]));
            return new JSONObject().put("success", 1).put("providers", providers);
        });
        server.on("/billPayReq", call -> {
            int provider = call.getInt("KEY_PROVIDER");
            if (provider < 1 || provider > PROVIDERS.length) throw new Data.Refusal("Please Select Provider.");
            String account = call.get("KEY_RECEIVER"), name = call.get("KEY_AC_TITLE"), area = call.get("KEY_AC_AREA");
            if (account.trim().isEmpty() || name.trim().isEmpty() || area.trim().isEmpty()) {
                throw new Data.Refusal("Enter Account Details.");
            }
            Data.Service s = call.db.service(4);
            double amount = call.getDouble("KEY_AMOUNT");
            if (amount < s.min || amount > s.max) throw new Data.Refusal("Amount must be " + s.min + " to " + s.max + ".");
            if (s.pin == 1 && !call.user.pin.equals(call.get("KEY_PIN"))) throw new Data.Refusal("Wrong PIN.");
            Data.Txn t = call.db.charge(call.user, 4, account, amount, call.db.cost(call.user, 4, "1", account, amount), "1");
            t.extra.put("provider", PROVIDERS[provider - 1]).put("accountName", name).put("area", area)
                    .put("note", call.get("KEY_NOTE"));
            return new JSONObject().put("success", 1).put("error", "Bill Payment Successful.");
        });
    }

    /** The index of the operator KEY_OPERATOR names; refused when there is none. */
    static int operator(AppServer.Call call) throws Data.Refusal {
        String id = call.get("KEY_OPERATOR");
        for (int i = 0; i < OPERATORS.length; i++) if (String.valueOf(i + 1).equals(id)) return i;
        throw new Data.Refusal("Please Select Operator.");
    }
}
