package plus.sbs.AutoBillPay;

/**
 * On a failed add reseller options request, closes the progress dialog, then shows the error text.
 */
class ResellerAddOptionsErrorListener extends AnswerListener {

    ResellerAddOptionsErrorListener(ResellerAddActivity activity) {
        super(activity, activity.progressDialog);
    }
}
