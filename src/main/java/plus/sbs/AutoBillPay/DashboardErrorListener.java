package plus.sbs.AutoBillPay;

/**
 * A failed dashboard request: closes the progress dialog, then shows the error text.
 */
class DashboardErrorListener extends AnswerListener {

    DashboardErrorListener(SecondActivity activity) {
        super(activity, activity.progressDialog);
    }
}
