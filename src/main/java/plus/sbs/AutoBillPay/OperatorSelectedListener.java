/*
 * Spinner listener: maps the chosen position to an operator id through typeNames. For any entry
 * after the first, it encrypts {KEY_OPERATOR=id} into responseText and then asks the activity to
 * load the card amounts.
 */
package plus.sbs.AutoBillPay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets operatorId from the chosen entry; for a real operator, puts its id in the payload
 * (responseText) and loads its card amounts.
 */
class OperatorSelectedListener implements AdapterView.OnItemSelectedListener {
    final NewRequestCardActivity activity;

    OperatorSelectedListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // typeNames must line up with the spinner's entries, because the position indexes it
        // directly.
        activity.operatorId = activity.typeNames[position];
        // Entry 0 still sets operatorId but sends no request.
        if (position == 0) return;
        Map<String, String> map = new HashMap<>();
        map.put("KEY_OPERATOR", activity.operatorId);
        try {
            activity.responseText = Encryptor.encode(new Encryptor().encrypt(map.toString()));
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        activity.loadCardAmounts();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
