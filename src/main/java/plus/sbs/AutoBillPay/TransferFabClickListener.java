package plus.sbs.AutoBillPay;

/**
 * Reopens the payment history with the transfers ("1").
 */
class TransferFabClickListener extends AllFabClickListener {

    TransferFabClickListener(ResellerPaymentHistoryActivity activity) {
        super(activity, "1");
    }
}
