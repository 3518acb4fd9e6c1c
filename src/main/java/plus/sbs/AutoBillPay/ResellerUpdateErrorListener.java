package plus.sbs.AutoBillPay;

/**
 * On a failed reseller update request, closes the progress dialog, then shows the error text.
 */
class ResellerUpdateErrorListener extends AnswerListener {

    ResellerUpdateErrorListener(ResellerEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
