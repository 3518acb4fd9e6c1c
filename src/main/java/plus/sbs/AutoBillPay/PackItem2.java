package plus.sbs.AutoBillPay;

/**
 * One pack operator of the grid: its name and the name of its flag image.
 */
class PackItem2 {
    final String name, image;

    PackItem2(String name, String image) {
        this.name = name;
        this.image = image;
    }
}
