package plus.sbs.AutoBillPay;

/**
 * On a failed bill providers request, closes the progress dialog, then shows the error text.
 */
class BillTitleErrorListener extends AnswerListener {

    BillTitleErrorListener(NewRequestBillPayActivity activity) {
        super(activity, activity.progressDialog);
    }
}
