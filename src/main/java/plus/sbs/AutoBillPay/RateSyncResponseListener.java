package plus.sbs.AutoBillPay;

/**
 * The sync's answer, handled as an update's: message, then the tariff reloaded.
 */
class RateSyncResponseListener extends RateUpdateResponseListener {

    RateSyncResponseListener(ResellerRateEditActivity activity) {
        super(activity);
    }
}
