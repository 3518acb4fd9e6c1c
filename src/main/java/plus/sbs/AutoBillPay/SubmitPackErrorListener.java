package plus.sbs.AutoBillPay;

/**
 * On a failed pack request, closes the progress dialog, then shows the error text.
 */
class SubmitPackErrorListener extends AnswerListener {

    SubmitPackErrorListener(NewRequestForPackActivity2 activity) {
        super(activity, activity.progressDialog);
    }
}
