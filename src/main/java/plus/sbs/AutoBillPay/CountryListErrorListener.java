package plus.sbs.AutoBillPay;

/**
 * On a failed country list request, closes the progress dialog and shows the error.
 */
class CountryListErrorListener extends AnswerListener {

    CountryListErrorListener(NewRequestInterFlActivity1 activity) {
        super(activity, activity.progressDialog);
    }
}
