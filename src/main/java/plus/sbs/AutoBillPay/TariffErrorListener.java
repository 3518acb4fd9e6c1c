package plus.sbs.AutoBillPay;

class TariffErrorListener extends ResellerAnswerListener {

    TariffErrorListener(ResellerRateEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
