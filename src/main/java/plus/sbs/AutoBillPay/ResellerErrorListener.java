package plus.sbs.AutoBillPay;

/**
 * Failure handler for the reseller report request.
 */
class ResellerErrorListener extends AnswerListener {

    ResellerErrorListener(ReportResellerActivity activity) {
        super(activity, activity.progressDialog);
    }
}
