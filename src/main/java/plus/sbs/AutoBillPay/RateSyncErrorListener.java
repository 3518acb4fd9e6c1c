package plus.sbs.AutoBillPay;

/**
 * On a failed rate sync request, closes the progress dialog, then shows the error text.
 */
class RateSyncErrorListener extends AnswerListener {

    RateSyncErrorListener(ResellerRateEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
