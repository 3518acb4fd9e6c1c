package plus.sbs.AutoBillPay;

/**
 * On bill pay history failure, closes the progress dialog, then shows the error text.
 */
class BillHistoryErrorListener extends AnswerListener {

    BillHistoryErrorListener(HistoryBillActivity activity) {
        super(activity, activity.progressDialog);
    }
}
