package plus.sbs.AutoBillPay;

/**
 * Failure handler for the bank payment report request.
 */
class BankReportErrorListener extends AnswerListener {

    BankReportErrorListener(ReportBankPaymentActivity activity) {
        super(activity, activity.progressDialog);
    }
}
