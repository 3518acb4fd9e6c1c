package plus.sbs.AutoBillPay;

/**
 * On payment history failure, closes the progress dialog, then shows the error text.
 */
class HistoryPaymentErrorListener extends AnswerListener {

    HistoryPaymentErrorListener(HistoryPaymentActivity activity) {
        super(activity, activity.progressDialog);
    }
}
