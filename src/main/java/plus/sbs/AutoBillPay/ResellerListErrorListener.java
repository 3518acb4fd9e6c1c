package plus.sbs.AutoBillPay;

class ResellerListErrorListener extends ResellerAnswerListener {

    ResellerListErrorListener(ResellersActivity activity) {
        super(activity, activity.progressDialog);
    }
}
