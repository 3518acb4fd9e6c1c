package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of stubs/server: the international top-up. Countries, their operators (amounts, limits and
 * the local price of one unit of their money) and the top-up itself, priced by that price through
 * the user's rate for service 16.
 */
class International {

    static class Operator {
        final String code, name, pId, image;
        final int min, max;
        final double rate;
        final int[] amounts;

        Operator(String code, String name, String pId, int min, int max, double rate, int... amounts) {
            this.code = code;
            this.name = name;
            this.pId = pId;
            this.image = name.toLowerCase();
            this.min = min;
            this.max = max;
            this.rate = rate;
            this.amounts = amounts;
        }
    }

    static class Country {
        final String id, name, flag;
        final List<Operator> operators;

        Country(String id, String name, Operator... operators) {
            this.id = id;
            this.name = name;
            this.flag = name.toLowerCase();
            this.operators = Arrays.asList(operators);
        }
    }

    private static final Map<Data, List<Country>> STATES = new WeakHashMap<>();

    private static synchronized List<Country> countries(Data db) {
        return STATES.computeIfAbsent(db, d -> Arrays.asList(
                new Country("1", "India", new Operator("IN-AT", "Airtel", "101", 10, 1000, 1.5, 50, 100, 200, 500),
                        new Operator("IN-JO", "Jio", "102", 10, 1000, 1.5, 100, 300)),
                new Country("2", "Nepal", new Operator("NP-NC", "Ncell", "201", 20, 2000, 0.75, 100, 200, 500),
                        new Operator("NP-NT", "Namaste", "202", 20, 2000, 0.75, 100, 500))));
    }

    private static Country country(AppServer.Call call) throws Data.Refusal {
        for (Country c : countries(call.db)) if (c.id.equals(call.get("KEY_COUNTRY"))) return c;
        throw new Data.Refusal("Country Not Available.");
    }

    private static Operator operator(Country country, String code) throws Data.Refusal {
        for (Operator o : country.operators) if (o.code.equals(code)) return o;
        throw new Data.Refusal("Operator Not Available.");
    }

    static void register(AppServer server) {
        server.on("/intCountryList", call -> {
            JSONArray list = new JSONArray();
            for (Country c : countries(call.db)) list.put(new JSONObject().put("id", c.id).put("name", c.name).put("flag", c.flag));
            return new JSONObject().put("success", 1).put("countries", list);
        });
        server.on("/intOptList", call -> {
            JSONArray list = new JSONArray();
            for (Operator o : country(call).operators) {
                list.put(new JSONObject().put("code", o.code).put("name", o.name).put("pId", o.pId).put("image", o.image));
            }
            return new JSONObject().put("success", 1).put("operators", list);
        });
        server.on("/intAmountList", call -> {
            Operator o = operator(country(call), call.get("KEY_OPARATOR"));
            Data.Service s = call.db.service(16);
            JSONArray amounts = new JSONArray();
            for (int a : o.amounts) amounts.put(String.valueOf(a));
            return new JSONObject().put("success", 1).put("amounts", amounts).put("min", o.min).put("max", o.max)
                    .put("pin", s.pin).put("nid", s.nid).put("sender", s.sender)
                    .put("rate", call.db.cost(call.user, 16, "1", "", o.rate));
        });
        server.on("/intRequest", call -> {
            Country c = country(call);
            Operator o = operator(c, call.get("KEY_OPERATOR"));
            String number = call.get("KEY_NUMBER").replaceAll("[-+/\\s]", "");
            if (!number.matches("[0-9]{9,16}")) throw new Data.Refusal("Invalid Number.");
            double amount = call.getDouble("KEY_AMOUNT");
            if (amount < o.min || amount > o.max) throw new Data.Refusal("Amount must be " + o.min + " to " + o.max + ".");
            if (call.db.service(16).pin == 1 && !call.user.pin.equals(call.get("KEY_PIN"))) throw new Data.Refusal("Wrong PIN.");
            double cost = call.db.cost(call.user, 16, "1", number, amount * o.rate);
            Data.Txn t = call.db.charge(call.user, 16, number, amount, cost, call.get("KEY_TYPE"));
            t.extra.put("country", c.name).put("operator", o.name);
            return new JSONObject().put("success", 1).put("error", "Top-up of " + Data.money(amount) + " to " + number
                    + " (" + o.name + ", " + c.name + ") done. Cost " + Data.money(cost) + ".");
        });
    }
}
