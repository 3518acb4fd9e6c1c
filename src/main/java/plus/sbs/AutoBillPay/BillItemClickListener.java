package plus.sbs.AutoBillPay;

/**
 * A tapped bill pay history row shows its details in a dialog.
 */
class BillItemClickListener extends DialogHost {

    BillItemClickListener(HistoryBillActivity activity) {
        super(activity, activity.items);
    }
}
