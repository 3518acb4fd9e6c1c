package plus.sbs.AutoBillPay;

import android.database.Cursor;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * Fills the edit form from the reseller's details, and builds one box per local permission,
 * checked where the reseller's permission mask has its id.
 */
class ResellerDetailsResponseListener extends AnswerListener {
    final ResellerEditActivity activity;

    ResellerDetailsResponseListener(ResellerEditActivity activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        activity.rsUsernameView.setText(json.getString("username"));
        activity.nameInput.setText(json.getString("fullName"));
        activity.mobileInput.setText(json.getString("mobile"));
        activity.emailInput.setText(json.getString("email"));
        activity.noteInput.setText(json.getString("note"));
        activity.minPinLength = json.getInt("minPinLength");
        activity.activeCheckBox.setChecked(json.getInt("status") == 1);
        int mask = json.getInt("permissions");
        Cursor cursor = activity.dbHelper.getPermissions();
        activity.permissionIds = new Integer[cursor.getCount()];
        activity.permissionBoxes = new AppCompatCheckBox[cursor.getCount()];
        ViewGroup container = activity.findViewById(R.id.checkbox_container);
        for (int i = 0; cursor.moveToNext(); i++) {
            AppCompatCheckBox box = activity.permissionBoxes[i] = new AppCompatCheckBox(activity);
            activity.permissionIds[i] = cursor.getInt(1);
            box.setText(cursor.getString(0));
            box.setId(activity.permissionIds[i]);
            box.setEnabled(cursor.getInt(2) > 0);
            box.setChecked((mask & activity.permissionIds[i]) != 0);
            container.addView(box);
        }
        cursor.close();
    }
}
