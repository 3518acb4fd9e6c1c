package plus.sbs.AutoBillPay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the receipt page to printing once it has loaded.
 */
class ReceiptWebViewClient extends WebViewClient {
    final NewRequestCardActivity activity;

    ReceiptWebViewClient(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.printWebView(view);
    }
}
