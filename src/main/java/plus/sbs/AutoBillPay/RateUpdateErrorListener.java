package plus.sbs.AutoBillPay;

/**
 * On a failed rate update request, closes the progress dialog, then shows the error text.
 */
class RateUpdateErrorListener extends AnswerListener {

    RateUpdateErrorListener(ResellerRateEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
