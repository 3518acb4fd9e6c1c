package plus.sbs.AutoBillPay;

/**
 * On a failed pack list request, closes the progress dialog, then shows the error text.
 */
class PackAmountErrorListener extends AnswerListener {

    PackAmountErrorListener(NewRequestForPackActivity2 activity) {
        super(activity, activity.progressDialog);
    }
}
