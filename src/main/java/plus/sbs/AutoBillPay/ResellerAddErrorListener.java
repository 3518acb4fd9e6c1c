package plus.sbs.AutoBillPay;

class ResellerAddErrorListener extends ResellerAnswerListener {

    ResellerAddErrorListener(ResellerAddActivity activity) {
        super(activity, activity.progressDialog);
    }
}
