package plus.sbs.AutoBillPay;

/**
 * On a failed add reseller request, closes the progress dialog, then shows the error text.
 */
class ResellerAddErrorListener extends AnswerListener {

    ResellerAddErrorListener(ResellerAddActivity activity) {
        super(activity, activity.progressDialog);
    }
}
