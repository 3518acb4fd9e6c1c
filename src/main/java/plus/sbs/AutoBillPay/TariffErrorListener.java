package plus.sbs.AutoBillPay;

/**
 * On a failed tariff request, closes the progress dialog, then shows the error text.
 */
class TariffErrorListener extends AnswerListener {

    TariffErrorListener(ResellerRateEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
