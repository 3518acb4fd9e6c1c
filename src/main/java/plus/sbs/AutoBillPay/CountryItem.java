package plus.sbs.AutoBillPay;

/**
 * A tile of the international flow: its server id, name and flag image name.
 */
class CountryItem {
    private final String id, name, flag;

    CountryItem(String id, String name, String flag) {
        this.id = id;
        this.name = name;
        this.flag = flag;
    }

    String getId() {
        return id;
    }

    String getName() {
        return name;
    }

    String getFlag() {
        return flag;
    }
}
