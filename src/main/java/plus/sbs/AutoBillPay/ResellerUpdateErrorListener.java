package plus.sbs.AutoBillPay;

class ResellerUpdateErrorListener extends ResellerAnswerListener {

    ResellerUpdateErrorListener(ResellerEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
