package plus.sbs.AutoBillPay;

/**
 * On a failed reseller details request, closes the progress dialog, then shows the error text.
 */
class ResellerDetailsErrorListener extends AnswerListener {

    ResellerDetailsErrorListener(ResellerEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
