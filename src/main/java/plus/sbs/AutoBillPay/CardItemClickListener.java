package plus.sbs.AutoBillPay;

/**
 * A tapped prepaid card history row shows its details in a dialog.
 */
class CardItemClickListener extends DialogHost {

    CardItemClickListener(HistoryCardActivity activity) {
        super(activity, activity.items);
    }
}
