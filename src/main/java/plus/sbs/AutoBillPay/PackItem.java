package plus.sbs.AutoBillPay;

/**
 * One pack of an operator: its name and amount (its price).
 */
class PackItem {
    final String name, amount;

    PackItem(String name, String amount) {
        this.name = name;
        this.amount = amount;
    }
}
