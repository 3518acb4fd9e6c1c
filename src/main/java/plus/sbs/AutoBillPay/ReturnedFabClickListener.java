package plus.sbs.AutoBillPay;

/**
 * Reopens the payment history with the returned payments ("2").
 */
class ReturnedFabClickListener extends AllFabClickListener {

    ReturnedFabClickListener(ResellerPaymentHistoryActivity activity) {
        super(activity, "2");
    }
}
