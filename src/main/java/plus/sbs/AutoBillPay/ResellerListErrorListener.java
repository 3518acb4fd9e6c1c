package plus.sbs.AutoBillPay;

/**
 * On a failed reseller list request, closes the progress dialog, then shows the error text.
 */
class ResellerListErrorListener extends AnswerListener {

    ResellerListErrorListener(ResellersActivity activity) {
        super(activity, activity.progressDialog);
    }
}
