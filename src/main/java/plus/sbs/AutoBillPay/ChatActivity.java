/*
 * Loads one complaint's messages when the screen opens and posts new ones, both keyed by the
 * complaint id from the starting intent.
 */
package plus.sbs.AutoBillPay;

import android.os.Bundle;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages of one complaint; a new message is posted and, on success, ChatResponseListener
 * reloads the chat. An empty message is not sent.
 */
public class ChatActivity extends MenuActivity {

    String complainId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.menu_chat, "Chat");
        // ComplainClickListener sets this extra. The same id is used for the load and for every
        // send.
        complainId = getIntent().getStringExtra("KEY_complainId");
        post("/chat", params("KEY_COMPLAIN_ID", complainId));
    }

    public void sendMessage(View view) {
        if (!filled(R.id.et_message, "Write your message")) return;
        // Unlike the load in onCreate, this post names its own success and error listeners.
        post("/chatSend", params("KEY_COMPLAIN_ID", complainId, "KEY_MESSAGE", text(R.id.et_message)),
                new ChatResponseListener(this), new ChatErrorListener(this));
    }

    @Override
    void onAnswer(JSONObject json) throws JSONException {
        // Each chat becomes a pair of strings: the sender and date joined by two spaces, then the
        // message text.
        JSONArray chats = json.getJSONArray("chats");
        for (int i = 0; i < chats.length(); i++) {
            JSONObject chat = chats.getJSONObject(i);
            rows.add(new String[]{chat.getString("sender") + "  " + chat.getString("date"), chat.getString("message")});
        }
        // The rows are shown only after every chat parses; a missing field throws before this
        // point.
        showRows();
    }
}
