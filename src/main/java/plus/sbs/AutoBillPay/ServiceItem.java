package plus.sbs.AutoBillPay;

/**
 * One dashboard tile: the service id (its type for the icon) and its name.
 */
class ServiceItem {
    private final int type;
    private final String title;

    ServiceItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    int getType() {
        return type;
    }

    String getTitle() {
        return title;
    }
}
