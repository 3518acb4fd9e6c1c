package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Where "time out" and "IP blocked" answers land, alone in its task: says the session has ended,
 * offers to exit, and leads back to the login.
 */
public class FakeActivity extends AppCompatActivity {

    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake);
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("Session Ended")
                .setMessage("Your session has ended. Log in again to go on.")
                .setCancelable(false)
                .setPositiveButton("Exit", new FakeExitDialogListener(this))
                .setNegativeButton("Close", new FakeNoOpDialogListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * The answers' "success" 2 (time out) and 3 (IP blocked), and any other unknown code: says so
     * and opens this screen alone in its task.
     */
    static void open(Activity from, int success) {
        Toast.makeText(from.getApplicationContext(), success == 3 ? " Ops! Your IP was blocked! " : " Time Out. ", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(from, FakeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
    }

    public void loginAgain(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
