package plus.sbs.AutoBillPay;

/**
 * A failed lock request: as the dashboard's, closes the progress dialog and shows the error.
 */
class LockErrorListener extends DashboardErrorListener {

    LockErrorListener(SecondActivity activity) {
        super(activity);
    }
}
