package plus.sbs.AutoBillPay;

/**
 * One entry of the dashboard's menu grid; its label is what the grid shows.
 */
class GridItem {
    private final String title;

    GridItem(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
