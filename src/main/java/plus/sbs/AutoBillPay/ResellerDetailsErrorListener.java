package plus.sbs.AutoBillPay;

class ResellerDetailsErrorListener extends ResellerAnswerListener {

    ResellerDetailsErrorListener(ResellerEditActivity activity) {
        super(activity, activity.progressDialog);
    }
}
