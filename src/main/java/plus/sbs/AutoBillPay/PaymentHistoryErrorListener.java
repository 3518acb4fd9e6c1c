package plus.sbs.AutoBillPay;

class PaymentHistoryErrorListener extends ResellerAnswerListener {

    PaymentHistoryErrorListener(ResellerPaymentHistoryActivity activity) {
        super(activity, activity.progressDialog);
    }
}
