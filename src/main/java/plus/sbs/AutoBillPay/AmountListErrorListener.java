package plus.sbs.AutoBillPay;

/**
 * On a failed amount list request, closes the progress dialog and shows the error.
 */
class AmountListErrorListener extends AnswerListener {

    AmountListErrorListener(NewRequestInterFlActivity3 activity) {
        super(activity, activity.progressDialog);
    }
}
