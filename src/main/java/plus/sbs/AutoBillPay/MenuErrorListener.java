package plus.sbs.AutoBillPay;

/**
 * On a menu screen's request failure, closes the progress dialog, then shows the error text.
 */
class MenuErrorListener extends AnswerListener {

    MenuErrorListener(MenuActivity activity) {
        super(activity, activity.progressDialog);
    }
}
