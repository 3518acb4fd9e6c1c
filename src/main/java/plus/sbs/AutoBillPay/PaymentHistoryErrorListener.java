package plus.sbs.AutoBillPay;

/**
 * On a failed reseller payment history request, closes the progress dialog, then shows the error text.
 */
class PaymentHistoryErrorListener extends AnswerListener {

    PaymentHistoryErrorListener(ResellerPaymentHistoryActivity activity) {
        super(activity, activity.progressDialog);
    }
}
