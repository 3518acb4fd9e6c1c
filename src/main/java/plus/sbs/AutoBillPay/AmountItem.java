package plus.sbs.AutoBillPay;

/**
 * An amount of the chosen operator and the price of one unit of it for this user.
 */
class AmountItem {
    private final String amount;
    private final double rate;

    AmountItem(String amount, double rate) {
        this.amount = amount;
        this.rate = rate;
    }

    String getAmount() {
        return amount;
    }

    double getRate() {
        return rate;
    }
}
