package plus.sbs.AutoBillPay;

/**
 * On a failed card amounts request, closes the progress dialog, then shows the error text.
 */
class CardAmountErrorListener extends AnswerListener {

    CardAmountErrorListener(NewRequestCardActivity activity) {
        super(activity, activity.progressDialog);
    }
}
