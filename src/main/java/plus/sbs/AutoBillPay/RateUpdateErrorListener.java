package plus.sbs.AutoBillPay;

class RateUpdateErrorListener extends ResellerAnswerListener {

    RateUpdateErrorListener(ResellerRateEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
