package plus.sbs.AutoBillPay;

/**
 * On prepaid card history failure, closes the progress dialog, then shows the error text.
 */
class CardHistoryErrorListener extends AnswerListener {

    CardHistoryErrorListener(HistoryCardActivity activity) {
        super(activity, activity.progressDialog);
    }
}
