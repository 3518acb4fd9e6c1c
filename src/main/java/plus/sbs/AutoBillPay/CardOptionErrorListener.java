package plus.sbs.AutoBillPay;

/**
 * On a failed card operators request, closes the progress dialog, then shows the error text.
 */
class CardOptionErrorListener extends AnswerListener {

    CardOptionErrorListener(NewRequestCardActivity activity) {
        super(activity, activity.progressDialog);
    }
}
