/*
 * Login screen: checks that the user name and password are filled, then opens a non-cancelable PIN
 * dialog. Both its "done" key and its Login button go to PinEditorActionListener. sendLoginRequest
 * posts to the server_url resource plus "/login" with this device's id. saveSession keeps the
 * fields of the answer in "MyPref" for the later screens.
 */
package plus.sbs.AutoBillPay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.UUID;

/**
 * Launcher: takes the user name and password, then the PIN in a dialog whose "done" key
 * (PinEditorActionListener) or Login button sends the encrypted login to the server named by the
 * server_url setting.
 */
public class MainActivity extends AppCompatActivity {

    String userName, password, userPin, encryptedData, serverUrl, deviceId;
    boolean isConnected;
    EditText userNameInput, passwordInput, pinInput;
    private TextInputLayout userNameLayout, passwordLayout, pinLayout;
    AlertDialog pinDialog;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        serverUrl = getString(R.string.server_url);
        // ANDROID_ID can be null; the id stored by an earlier login is then reused, and a random
        // UUID is made for this run only when none is stored.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            deviceId = getSharedPreferences("MyPref", MODE_PRIVATE).getString("KEY_deviceId", UUID.randomUUID().toString());
        }
        userNameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        passwordLayout = (TextInputLayout) findViewById(R.id.input_layout_password);
        userNameInput = (EditText) findViewById(R.id.input_username);
        passwordInput = (EditText) findViewById(R.id.input_password);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so the user cannot dismiss it while the request is in flight.
        progressDialog.setCancelable(false);
    }

    /**
     * Shows the error on the layout and focuses the field when the trimmed text is empty, so "  "
     * counts as empty; a filled field turns off any earlier error.
     */
    private boolean isFilled(EditText input, TextInputLayout layout, String error) {
        if (input.getText().toString().trim().isEmpty()) {
            layout.setError(error);
            input.requestFocus();
            return false;
        }
        layout.setErrorEnabled(false);
        return true;
    }

    /**
     * The Login button: with both fields filled, asks for the PIN.
     */
    public void login(View view) {
        // The || stops at the first empty field, so only one error shows at a time, and the user
        // name is checked first.
        if (!isFilled(userNameInput, userNameLayout, "Enter User Name") || !isFilled(passwordInput, passwordLayout, "Enter Password")) {
            return;
        }
        userName = userNameInput.getText().toString().trim();
        // The user name is trimmed, but the password is kept as typed, so leading and trailing
        // spaces stay part of it.
        password = passwordInput.getText().toString();
        // Connectivity is sampled once, when Login is pressed, and not when the request is sent.
        isConnected = new NetworkChecker(getApplicationContext()).isConnected();

        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_pin, null);
        pinInput = (EditText) dialogLayout.findViewById(R.id.et_pin);
        pinLayout = (TextInputLayout) dialogLayout.findViewById(R.id.input_layout_pin);
        final PinEditorActionListener pinDone = new PinEditorActionListener(this);
        pinInput.setOnEditorActionListener(pinDone);
        pinDialog = new AlertDialog.Builder(this).setView(dialogLayout).setCancelable(false)
                .setNegativeButton("Cancel", new MainCancelDialogListener(this))
                .setPositiveButton("Login", new MainNoOpDialogListener(this)).create();
        // show() must come first, because AlertDialog.getButton returns null until the dialog is
        // shown.
        pinDialog.show();
        // The Login button acts as the PIN field's "done" key, so an empty PIN keeps the dialog open.
        pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 6 is the value of EditorInfo.IME_ACTION_DONE, so the button follows exactly the
                // same path as the done key.
                pinDone.onEditorAction(pinInput, 6, null);
            }
        });
    }

    /**
     * Checks the PIN field of the current dialog; pinInput and pinLayout exist only after login()
     * has built that dialog.
     */
    final boolean isPinValid() {
        return isFilled(pinInput, pinLayout, "Enter PIN");
    }

    /**
     * Shows the progress dialog, then queues the POST on a new Volley queue with a 120 s timeout
     * and zero retries, so a slow server is not asked twice.
     */
    final void sendLoginRequest() {
        progressDialog.show();
        Request<String> request = new LoginRequest(this, Request.Method.POST, serverUrl + "/login",
                new LoginResponseListener(this), new LoginErrorListener(this));
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);
    }

    /**
     * Keeps what the login answer gives in "MyPref", as every screen reads it.
     */
    final void saveSession(org.json.JSONObject answer) throws org.json.JSONException {
        // Each getString or getInt below throws JSONException on a missing key before commit()
        // runs, so a partial answer stores nothing.
        SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        // The URL and device id come from this screen, not from the answer, so later screens post
        // to the same server with the same id.
        editor.putString("KEY_url", serverUrl);
        editor.putString("KEY_deviceId", deviceId);
        editor.putString("KEY_userName", answer.getString("userName"));
        editor.putString("KEY_fullName", answer.getString("fullName"));
        editor.putString("KEY_email", answer.getString("email"));
        editor.putString("KEY_brand", answer.getString("brand"));
        editor.putString("KEY_balance", answer.getString("balance"));
        editor.putInt("KEY_type", answer.getInt("type"));
        editor.putInt("KEY_id", answer.getInt("id"));
        editor.putInt("KEY_lock", answer.getInt("lock"));
        // Four counters are copied under their own key names, without the KEY_ prefix.
        for (String count : new String[]{"dialog_device", "dialog_pass", "dialog_pin", "dialog_notice"}) {
            editor.putInt(count, answer.getInt(count));
        }
        editor.commit();
    }
}
