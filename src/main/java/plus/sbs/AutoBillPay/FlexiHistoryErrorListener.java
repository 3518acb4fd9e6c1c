package plus.sbs.AutoBillPay;

/**
 * On recharge history failure, closes the progress dialog, then shows the error text.
 */
class FlexiHistoryErrorListener extends AnswerListener {

    FlexiHistoryErrorListener(HistoryFlexiActivity activity) {
        super(activity, activity.progressDialog);
    }
}
