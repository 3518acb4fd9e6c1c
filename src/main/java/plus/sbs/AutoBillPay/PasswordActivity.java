package plus.sbs.AutoBillPay;

/**
 * Changes the password, as PinActivity changes the PIN.
 */
public class PasswordActivity extends PinActivity {

    public PasswordActivity() {
        super("Password", "/changePassword");
    }
}
