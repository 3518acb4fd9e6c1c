package plus.sbs.AutoBillPay;

/**
 * An operator of the chosen country, drawn like a country: its id is the operator code.
 */
class OptionItem extends CountryItem {
    private final String pId;

    OptionItem(String code, String name, String pId, String image) {
        super(code, name, image);
        this.pId = pId;
    }

    String getPId() {
        return pId;
    }
}
