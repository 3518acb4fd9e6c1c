package plus.sbs.AutoBillPay;

/**
 * One pack operator of the grid: its id, name and the name of its flag image.
 */
class PackOperatorItem extends CountryItem {

    PackOperatorItem(String id, String name, String image) {
        super(id, name, image);
    }
}
