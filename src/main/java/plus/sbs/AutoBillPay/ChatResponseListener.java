/*
 * Handles the server's reply to a ChatActivity request: the body is decrypted with Encryptor,
 * parsed as JSON and dispatched on its integer "success" field. Code 1 reloads the chat, 0 shows
 * the server's error text, and every other code shows a toast and starts FakeActivity in a cleared
 * task.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class ChatResponseListener implements Response.Listener<String> {
    final ChatActivity activity;

    ChatResponseListener(ChatActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String s) {
        try {
            // Any failure here, in the JSON parse or in reading a missing key, lands in the catch
            // below and is shown as a toast with no navigation.
            String decrypted = new String(new Encryptor().decrypt(s));
            JSONObject json = new JSONObject(decrypted);
            int i = json.getInt("success");
            // Reopens ChatActivity for the same user and complaint id and finishes this one.
            // The reload is not animated.
            if (i == 1) {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.putExtra("KEY_complainId", activity.complainId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                activity.finish();
            } else if (i == 0) {
                // Code 0 keeps the user on the current chat screen.
                String error = json.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            } else if (i == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK with CLEAR_TASK removes the existing task's activities, this one
                // included, before FakeActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (i == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                // Codes other than 0 to 3 are handled the same way as 2.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
