package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of stubs/server: recharge and pack requests (/request), the pack operators (/pkgOptList)
 * and an operator's packs (/pkgAmountList). The operators and packs are this area's state.
 */
class Recharge {

    static class Pack {
        final String id, operatorId, name;
        final int amount;

        Pack(String id, String operatorId, String name, int amount) {
            this.id = id;
            this.operatorId = operatorId;
            this.name = name;
            this.amount = amount;
        }
    }

    /** Pack operators (id, name, image name) and their packs, priced at their amount. */
    static class State {
        final String[][] operators = {{"1", "GP", "gp"}, {"2", "Robi", "robi"}, {"3", "Banglalink", "banglalink"}};
        final List<Pack> packs = new ArrayList<>();

        State() {
            packs.add(new Pack("101", "1", "1GB 7 Days", 98));
            packs.add(new Pack("102", "1", "5GB 30 Days", 399));
            packs.add(new Pack("201", "2", "2GB 7 Days", 129));
            packs.add(new Pack("301", "3", "100 Minutes", 75));
        }

        Pack pack(String id) {
            for (Pack p : packs) if (p.id.equals(id)) return p;
            return null;
        }

        String operatorName(String id) {
            for (String[] o : operators) if (o[0].equals(id)) return o[1];
            return null;
        }
    }

    static final Map<Data, State> STATES = Collections.synchronizedMap(new WeakHashMap<Data, State>());

    static State state(Data db) {
        return STATES.computeIfAbsent(db, d -> new State());
    }

    static void register(AppServer server) {
        server.on("/pkgOptList", call -> {
            JSONArray list = new JSONArray();
            for (String[] o : state(call.db).operators) {
                list.put(new JSONObject().put("id", o[0]).put("name", o[1]).put("image", o[2]));
            }
            return new JSONObject().put("success", 1).put("operators", list);
        });
        server.on("/pkgAmountList", call -> {
            State state = state(call.db);
            if (state.operatorName(call.get("KEY_OPARATOR")) == null) throw new Data.Refusal("Operator Not Available.");
            JSONArray list = new JSONArray();
            for (Pack p : state.packs) {
                if (p.operatorId.equals(call.get("KEY_OPARATOR"))) {
                    list.put(new JSONObject().put("id", p.id).put("name", p.name).put("amount", p.amount));
                }
            }
            return new JSONObject().put("success", 1).put("packs", list);
        });
        server.on("/request", Recharge::request);
    }

    /** A recharge priced by the user's rate, or a pack (KEY_PACK) priced at its amount. */
    static JSONObject request(AppServer.Call call) throws Exception {
        Data.Service s = call.db.service(call.getInt("KEY_SERVICE"));
        if (s == null) throw new Data.Refusal("Service Not Available.");
        Pack pack = call.get("KEY_PACK") == null ? null : state(call.db).pack(call.get("KEY_PACK"));
        if (call.get("KEY_PACK") != null && pack == null) throw new Data.Refusal("Pack Not Available.");
        String number = call.get("KEY_NUMBER"), type = call.get("KEY_TYPE");
        String pattern = s.id == 64 ? "01[1-9]\\d{8,9}" : "01[1-9]\\d{8}";
        if (pack != null || s.id > 256) pattern = "[-+/\\s]*([0-9][-+/\\s]*){9,16}";
        if (number == null || !number.matches(pattern)) throw new Data.Refusal("Invalid Number.");
        double amount = call.getDouble("KEY_AMOUNT");
        if (amount < s.min) throw new Data.Refusal("Minimum Amount " + s.min);
        if (amount > s.max) throw new Data.Refusal("Maximum Amount " + s.max);
        if (s.pin == 1 && !call.user.pin.equals(call.get("KEY_PIN"))) throw new Data.Refusal("Wrong PIN.");
        if (amount >= 5000 && s.nid == 1 && empty(call.get("KEY_NID"))) throw new Data.Refusal("NID Required.");
        if (amount >= 5000 && s.sender == 1 && empty(call.get("KEY_SENDER"))) throw new Data.Refusal("Sender Name Required.");
        double cost = pack != null ? pack.amount : call.db.cost(call.user, s.id, type, number, amount);
        Data.Txn t = call.db.charge(call.user, s.id, number, amount, cost, type);
        if (pack != null) {
            t.extra.put("operator", state(call.db).operatorName(pack.operatorId)).put("pack", pack.name);
        }
        if (!empty(call.get("KEY_SENDER"))) t.extra.put("sender", call.get("KEY_SENDER"));
        return new JSONObject().put("success", 1).put("balance", Data.money(t.balanceAfter))
                .put("error", "Request accepted: " + number + ", amount " + Data.money(amount) + ", cost " + Data.money(cost) + ".");
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }
}
