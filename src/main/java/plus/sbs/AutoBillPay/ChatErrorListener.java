/*
 * Reports each failed ChatActivity network request by showing the VolleyError's toString text as a
 * short toast on the application context.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

class ChatErrorListener implements Response.ErrorListener {
    final ChatActivity activity;

    ChatErrorListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
