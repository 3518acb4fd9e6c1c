package stubserver;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of stubs/server, the stand-in for the app's server: the state it keeps (users, services,
 * rates, sessions, requests, payments, access logs), seeded with a small reseller tree, and the
 * rules every endpoint shares (pricing by the longest prefix, charging a balance, transfers).
 */
public class Data {

    public static class User {
        public int id, level, parentId, status = 1, lock, permissions, pinExpire = 30, passExpire = 30;
        public String username, password, pin, fullName, mobile = "", email = "", note = "", brand = "Demo Recharge";
        public double balance;
    }

    public static class Service {
        public int id, type = 1, status = 1, min, max, pin, nid, sender, accNo, accName;
        public String name;
    }

    /** A user's price for a service, type and number prefix: amount * rate, less discount %, plus charge %. */
    public static class Rate {
        public int id, userId, serviceId, type, enabled = 1;
        public String prefix;
        public double rate = 1, discount, charge;
    }

    /** One request (recharge, pack, top-up, SMS, card, bill); extra holds what its kind adds. */
    public static class Txn {
        public int id, userId, serviceId, status = 1;
        public String number, type = "1", date;
        public double amount, cost, balanceAfter;
        public final JSONObject extra = new JSONObject();
    }

    /** A balance movement to userId made by byUserId: 1 transfer, 2 returned, 3 refund. */
    public static class Payment {
        public int id, userId, byUserId, type;
        public double amount, balanceAfter;
        public String date, note = "";
    }

    /** A bank deposit the user reported: status 0 pending, 4 complete, 5 cancelled. */
    public static class BankPayment {
        public int id, userId, status;
        public double amount;
        public String shortName, last4, friendlyName, nateId, reasonReview = "", submitDate;
    }

    public static class AccessLog {
        public int userId;
        public String device, date;
    }

    /** The refusal of a request: answered as success 0 with this message as "error". */
    public static class Refusal extends Exception {
        public Refusal(String message) {
            super(message);
        }
    }

    public final List<User> users = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    public final List<Rate> rates = new ArrayList<>();
    public final List<Txn> txns = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<AccessLog> accessLogs = new ArrayList<>();
    public final List<BankPayment> bankPayments = new ArrayList<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public String notice = "Welcome! Recharge and bill pay are open 24 hours.";
    private int nextId = 1000;

    public Data() {
        user(1, "admin", 4, 0, 100000, "Admin");
        User dealer = user(2, "dealer1", 3, 1, 5000, "Dealer One");
        dealer.pinExpire = 5;
        user(3, "retail1", 2, 2, 500, "Retail One");
        bankPayment(2, "DBBL", 2000, 4, "Deposit at branch");
        bankPayment(2, "BRAC", 1500, 5, "Slip not found");
        service(1, "SMS", 0, 0, 0);
        service(2, "Prepaid Card", 0, 0, 0);
        service(4, "Bill Pay", 10, 50000, 1);
        service(8, "Flexiload", 10, 1000, 0);
        service(16, "Global Topup", 0, 0, 0);
        service(32, "bKash", 50, 25000, 1).nid = 1;
        service(64, "Rocket", 50, 25000, 1).sender = 1;
        service(128, "Bank Transfer", 100, 50000, 1);
        service(256, "Mobile Wallet", 100, 50000, 0);
        service(512, "Landline", 10, 5000, 0);
        for (int userId = 2; userId <= 3; userId++) {
            for (String prefix : new String[]{"017", "013", "018", "019", "016", "015", "014"}) {
                rate(userId, 8, 1, prefix, 2.5, 0);
                rate(userId, 8, 2, prefix, 2.5, 0);
            }
            for (int type = 1; type <= 3; type++) {
                rate(userId, 32, type, "01", 0, 1.5);
                rate(userId, 64, type, "01", 0, 1.5);
            }
            for (int type = 1; type <= 7; type++) {
                rate(userId, 128, type, "01", 0, 1);
                rate(userId, 256, type, "01", 0, 1);
            }
            for (int serviceId : new int[]{1, 2, 4, 16, 512}) {
                rate(userId, serviceId, 1, "", serviceId == 4 ? 0 : 1, serviceId == 4 ? 1 : 0);
            }
        }
    }

    private User user(int id, String name, int level, int parentId, double balance, String fullName) {
        User u = new User();
        u.id = id;
        u.username = name;
        u.password = "123456";
        u.pin = "1234";
        u.level = level;
        u.parentId = parentId;
        u.balance = balance;
        u.fullName = fullName;
        u.email = name + "@example.com";
        u.permissions = 1023;
        users.add(u);
        return u;
    }

    public BankPayment bankPayment(int userId, String bank, double amount, int status, String reason) {
        BankPayment b = new BankPayment();
        b.id = nextId();
        b.userId = userId;
        b.shortName = bank;
        b.amount = amount;
        b.status = status;
        b.last4 = String.valueOf(1000 + b.id % 9000);
        b.friendlyName = bank + " Account";
        b.nateId = "TX" + b.id;
        b.reasonReview = reason;
        b.submitDate = now();
        bankPayments.add(0, b);
        return b;
    }

    private Service service(int id, String name, int min, int max, int pin) {
        Service s = new Service();
        s.id = id;
        s.name = name;
        s.min = min;
        s.max = max;
        s.pin = pin;
        services.add(s);
        return s;
    }

    public Rate rate(int userId, int serviceId, int type, String prefix, double discount, double charge) {
        Rate r = new Rate();
        r.id = nextId();
        r.userId = userId;
        r.serviceId = serviceId;
        r.type = type;
        r.prefix = prefix;
        r.discount = discount;
        r.charge = charge;
        rates.add(r);
        return r;
    }

    public synchronized int nextId() {
        return nextId++;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public User user(String username) {
        for (User u : users) if (u.username.equals(username)) return u;
        return null;
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public Service service(int id) {
        for (Service s : services) if (s.id == id) return s;
        return null;
    }

    public List<User> children(User parent) {
        List<User> list = new ArrayList<>();
        for (User u : users) if (u.parentId == parent.id) list.add(u);
        return list;
    }

    /** The user's enabled rate for the service and type whose prefix is the longest start of the number. */
    public Rate rateFor(User u, int serviceId, String type, String number) {
        Rate best = null;
        for (Rate r : rates) {
            if (r.userId == u.id && r.serviceId == serviceId && String.valueOf(r.type).equals(type) && r.enabled == 1
                    && number.startsWith(r.prefix) && (best == null || r.prefix.length() > best.prefix.length())) {
                best = r;
            }
        }
        return best;
    }

    public double cost(User u, int serviceId, String type, String number, double amount) throws Refusal {
        Rate r = rateFor(u, serviceId, type, number);
        if (r == null) throw new Refusal("Rate Not Available.");
        double big = amount * r.rate;
        return big - r.discount * big / 100 + r.charge * big / 100;
    }

    /** Records a request of the user and takes its cost from the balance; refused when it is short. */
    public synchronized Txn charge(User u, int serviceId, String number, double amount, double cost, String type) throws Refusal {
        Service s = service(serviceId);
        if (s == null || s.status != 1 || (u.permissions & serviceId) == 0) throw new Refusal("Service Not Available.");
        if (cost > u.balance) throw new Refusal("Insufficient Balance.");
        u.balance -= cost;
        Txn t = new Txn();
        t.id = nextId();
        t.userId = u.id;
        t.serviceId = serviceId;
        t.number = number;
        t.amount = amount;
        t.cost = cost;
        t.type = type;
        t.date = now();
        t.balanceAfter = u.balance;
        txns.add(0, t);
        return t;
    }

    /** Moves amount from one user to another and records it for the receiver with the given type. */
    public synchronized Payment transfer(User from, User to, double amount, int type, String note) throws Refusal {
        if (amount <= 0) throw new Refusal("Invalid Amount.");
        if (amount > from.balance) throw new Refusal("Insufficient Balance.");
        from.balance -= amount;
        to.balance += amount;
        Payment p = new Payment();
        p.id = nextId();
        p.userId = to.id;
        p.byUserId = from.id;
        p.type = type;
        p.amount = amount;
        p.balanceAfter = to.balance;
        p.date = now();
        p.note = note;
        payments.add(0, p);
        return p;
    }
}
