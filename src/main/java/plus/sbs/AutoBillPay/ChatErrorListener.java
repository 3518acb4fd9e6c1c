package plus.sbs.AutoBillPay;

import android.widget.Toast;

/**
 * Shows the error text only. No dialog is dismissed here.
 */
class ChatErrorListener implements b.b.a.s.a_2 {
    final ChatActivity activity;

    ChatErrorListener(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public void a(b.b.a.x volleyerror) {
        Toast.makeText(activity.getApplicationContext(), volleyerror.toString(), Toast.LENGTH_SHORT).show();
    }
}
