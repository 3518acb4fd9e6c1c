package plus.sbs.AutoBillPay;

/**
 * A tapped recharge history row shows its details in a dialog.
 */
class FlexiItemClickListener extends DialogHost {

    FlexiItemClickListener(HistoryFlexiActivity activity) {
        super(activity, activity.items);
    }
}
