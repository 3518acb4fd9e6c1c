package plus.sbs.AutoBillPay;

/**
 * On a failed bill payment request, closes the progress dialog, then shows the error text.
 */
class BillPayErrorListener extends AnswerListener {

    BillPayErrorListener(NewRequestBillPayActivity activity) {
        super(activity, activity.progressDialog);
    }
}
