package plus.sbs.AutoBillPay;

/**
 * On a failed recharge request, closes the progress dialog, then shows the error text.
 */
class SubmitErrorListener extends AnswerListener {

    SubmitErrorListener(NewRequestFlActivity activity) {
        super(activity, activity.loadingDialog);
    }
}
