package plus.sbs.AutoBillPay;

/**
 * One payment of a reseller's history: id, amount, charge, commission, balance, by, type, status
 * and date.
 */
class PaymentHistoryItem {
    private final String[] values;

    PaymentHistoryItem(String... values) {
        this.values = values;
    }

    String getId() {
        return values[0];
    }

    String getTopUp() {
        return values[1];
    }

    String getTopCharge() {
        return values[2];
    }

    String getTopCommission() {
        return values[3];
    }

    String getTopBalance() {
        return values[4];
    }

    String getTopOperator() {
        return values[5];
    }

    String getTopType() {
        return values[6];
    }

    String getTopStatus() {
        return values[7];
    }

    String getTopDate() {
        return values[8];
    }
}
