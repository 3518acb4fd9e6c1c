package plus.sbs.AutoBillPay;

/**
 * Failure handler for the last month report request.
 */
class LastMonthErrorListener extends AnswerListener {

    LastMonthErrorListener(ReportLastMonthActivity activity) {
        super(activity, activity.progressDialog);
    }
}
