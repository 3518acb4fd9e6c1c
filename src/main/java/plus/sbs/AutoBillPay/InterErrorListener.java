package plus.sbs.AutoBillPay;

/**
 * On a failed top-up request, closes the progress dialog and shows the error.
 */
class InterErrorListener extends AnswerListener {

    InterErrorListener(NewRequestInterFlActivity3 activity) {
        super(activity, activity.progressDialog);
    }
}
