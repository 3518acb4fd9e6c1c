package plus.sbs.AutoBillPay;

import android.os.Bundle;
import android.view.View;

/**
 * e-PIN, for a forgotten PIN: after the password, the server sends a new PIN to the user's e-mail
 * and ends the session (EPinResponseListener, plain JSON).
 */
public class EPinActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.menu_epin, "e-PIN");
    }

    public void sendEPin(View view) {
        if (!filled(R.id.et_password, "Enter Password")) return;
        progressDialog.show();
        post("/ePin", params("KEY_PASSWORD", text(R.id.et_password)), new EPinResponseListener(this), new MenuErrorListener(this));
    }
}
