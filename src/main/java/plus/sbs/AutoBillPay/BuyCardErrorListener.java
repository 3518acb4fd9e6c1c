package plus.sbs.AutoBillPay;

/**
 * On a failed card purchase request, closes the progress dialog, then shows the error text.
 */
class BuyCardErrorListener extends AnswerListener {

    BuyCardErrorListener(NewRequestCardActivity activity) {
        super(activity, activity.progressDialog);
    }
}
