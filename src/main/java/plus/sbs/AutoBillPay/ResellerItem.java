package plus.sbs.AutoBillPay;

/**
 * One sub-reseller of the list: id (the app's KEY_rsId), user name and the row's second line.
 */
class ResellerItem {
    private final String userKey, username, details;

    ResellerItem(String userKey, String username, String details) {
        this.userKey = userKey;
        this.username = username;
        this.details = details;
    }

    String getUserkey() {
        return userKey;
    }

    String getUsername() {
        return username;
    }

    String getDetails() {
        return details;
    }
}
