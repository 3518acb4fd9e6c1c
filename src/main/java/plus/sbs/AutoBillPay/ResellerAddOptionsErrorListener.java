package plus.sbs.AutoBillPay;

class ResellerAddOptionsErrorListener extends ResellerAnswerListener {

    ResellerAddOptionsErrorListener(ResellerAddActivity activity) {
        super(activity, activity.progressDialog);
    }
}
