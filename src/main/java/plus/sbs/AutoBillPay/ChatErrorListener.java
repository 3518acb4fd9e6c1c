package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * Shows the error text only. No dialog is dismissed here.
 */
class ChatErrorListener implements Response.ErrorListener {
    final ChatActivity activity;

    ChatErrorListener(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        Toast.makeText(activity.getApplicationContext(), volleyerror.toString(), Toast.LENGTH_SHORT).show();
    }
}
