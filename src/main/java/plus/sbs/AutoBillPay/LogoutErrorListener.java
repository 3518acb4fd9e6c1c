package plus.sbs.AutoBillPay;

/**
 * A failed logout request: as the dashboard's, closes the progress dialog and shows the error.
 */
class LogoutErrorListener extends DashboardErrorListener {

    LogoutErrorListener(SecondActivity activity) {
        super(activity);
    }
}
