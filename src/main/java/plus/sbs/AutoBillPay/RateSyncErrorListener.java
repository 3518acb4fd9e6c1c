package plus.sbs.AutoBillPay;

class RateSyncErrorListener extends ResellerAnswerListener {

    RateSyncErrorListener(ResellerRateEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
