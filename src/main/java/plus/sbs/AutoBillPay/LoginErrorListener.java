package plus.sbs.AutoBillPay;

/**
 * On login failure, closes the progress dialog, then shows the error text.
 */
class LoginErrorListener extends AnswerListener {

    LoginErrorListener(MainActivity activity) {
        super(activity, activity.progressDialog);
    }
}
