/*
 * Changes a secret for the signed-in user, by default the PIN; a subclass passes its own kind and
 * endpoint to the second constructor. onCreate sets hints from the kind and, only for the PIN
 * screen itself, shows the forgotten-PIN button and makes the fields numeric passwords. change
 * checks the fields and posts to the endpoint, and onAnswer shows the server's message and closes
 * the screen.
 */
package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the PIN (PasswordActivity: the password): old, new and its confirmation; a mismatched
 * confirmation is refused before sending. A forgotten PIN leads to EPinActivity.
 */
public class PinActivity extends MenuActivity {

    /**
     * The kind labels the title, hints and errors; the endpoint is the server path that change
     * posts to.
     */
    private final String kind, endpoint;

    public PinActivity() {
        this("PIN", "/changePin");
    }

    /**
     * Package-private so subclasses such as PasswordActivity can choose the kind and path, while
     * Android creates the activity through the public no-argument constructor.
     */
    PinActivity(String kind, String endpoint) {
        this.kind = kind;
        this.endpoint = endpoint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.menu_change, "Change " + kind);
        ((EditText) findViewById(R.id.et_old)).setHint("Old " + kind);
        ((EditText) findViewById(R.id.et_new)).setHint("New " + kind);
        ((EditText) findViewById(R.id.et_confirm)).setHint("Confirm " + kind);
        // This is an exact class check, not instanceof, so subclasses keep the layout's own field
        // types and this code does not show the forgotten-PIN button for them.
        if (getClass() == PinActivity.class) {
            findViewById(R.id.btn_epin).setVisibility(View.VISIBLE);
            // Digits only, as the login's PIN field takes.
            for (int id : new int[]{R.id.et_old, R.id.et_new, R.id.et_confirm}) {
                ((EditText) findViewById(id)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
        }
    }

    public void change(View view) {
        // This short-circuits: the new value is checked only once the old one passes.
        if (!filled(R.id.et_old, "Enter old " + kind) || !filled(R.id.et_new, "Enter new " + kind)) return;
        // A mismatch marks the confirm field and sends nothing.
        if (!text(R.id.et_new).equals(text(R.id.et_confirm))) {
            ((EditText) findViewById(R.id.et_confirm)).setError(kind + " does not match");
            return;
        }
        // Only the old and new values are sent; the confirmation is checked on the device alone.
        post(endpoint, params("KEY_OLD", text(R.id.et_old), "KEY_NEW", text(R.id.et_new)));
    }

    public void forgotPin(View view) {
        Intent intent = new Intent(this, EPinActivity.class);
        intent.putExtra("KEY_userKey", userKey);
        startActivity(intent);
    }

    @Override
    void onAnswer(JSONObject json) throws JSONException {
        toast(json.getString("message"));
        // finish runs right after the toast, and the message stays visible after the screen
        // closes.
        finish();
    }
}
