/*
 * Handles the Done key in MainActivity's PIN dialog: once the PIN passes isPinValid, it stores the
 * PIN, closes the dialog, encrypts the user name, password and PIN, and sends the login request if
 * the device is connected.
 */
package plus.sbs.AutoBillPay;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

class PinEditorActionListener implements TextView.OnEditorActionListener {
    final MainActivity activity;

    PinEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Any other editor action, or an invalid PIN, returns false and leaves the dialog open.
        if (actionId != EditorInfo.IME_ACTION_DONE)
            return false;
        if (!activity.isPinValid())
            return false;
        activity.userPin = activity.pinInput.getText().toString();
        activity.pinDialog.cancel();
        // Keeps the keyboard closed once the dialog is gone.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", activity.userName);
        params.put("KEY_PASSWORD", activity.password);
        params.put("KEY_USERPIN", activity.userPin);
        try {
            // The map is serialised with HashMap.toString, as {key=value, ...} in no fixed order;
            // if encryption throws, the toast is shown and the connection check still runs.
            activity.encryptedData = Encryptor.encode(new Encryptor().encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        if (activity.isConnected) {
            activity.sendLoginRequest();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        // Every path returns false, so the action is never reported as consumed.
        return false;
    }
}
