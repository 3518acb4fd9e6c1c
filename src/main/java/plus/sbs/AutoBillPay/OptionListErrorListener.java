package plus.sbs.AutoBillPay;

/**
 * On a failed operator list request, closes the progress dialog and shows the error.
 */
class OptionListErrorListener extends AnswerListener {

    OptionListErrorListener(NewRequestInterFlActivity2 activity) {
        super(activity, activity.progressDialog);
    }
}
