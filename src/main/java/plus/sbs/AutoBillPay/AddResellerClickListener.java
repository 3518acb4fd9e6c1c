package plus.sbs.AutoBillPay;

import android.content.Intent;
import android.view.View;

/**
 * The list's add button: opens ResellerAddActivity.
 */
class AddResellerClickListener implements View.OnClickListener {
    final ResellersActivity activity;

    AddResellerClickListener(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResellerAddActivity.class);
        intent.putExtra("KEY_userKey", ResellersActivity.userKey);
        activity.startActivity(intent);
    }
}
