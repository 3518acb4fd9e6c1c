package plus.sbs.AutoBillPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the service spinner of a request screen's Reports tab, filled from the local services;
 * choosing one hands the session key on to that service's screen.
 */
class KeyReporter implements AdapterView.OnItemSelectedListener {

    final Activity activity;
    final String userKey;
    private final List<Integer> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    KeyReporter(Activity activity, String userKey) {
        this.activity = activity;
        this.userKey = userKey;
        names.add("Services");
        ids.add(0);
        Cursor cursor = new DatabaseHelper(activity).getServices();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
            ids.add(cursor.getInt(1));
        }
        cursor.close();
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_service);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * The screen of a service: SMS (1), prepaid card (2), bill pay (4), the "Package" entry of 8 to
     * the pack flow, the international flow (16), and recharge for the rest.
     */
    static Intent serviceIntent(Context context, String userKey, int serviceId, String serviceName) {
        Class<?> screen = NewRequestFlActivity.class;
        if (serviceId == 1) screen = NewRequestSmsActivity.class;
        if (serviceId == 2) screen = NewRequestCardActivity.class;
        if (serviceId == 4) screen = NewRequestBillPayActivity.class;
        if (serviceId == 8 && "Package".equals(serviceName)) screen = NewRequestForPackActivity1.class;
        if (serviceId == 16) screen = NewRequestInterFlActivity1.class;
        Intent intent = new Intent(context, screen);
        intent.putExtra("KEY_userKey", userKey);
        intent.putExtra("KEY_serviceId", serviceId);
        intent.putExtra("KEY_serviceName", serviceName);
        return intent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            activity.startActivity(serviceIntent(activity, userKey, ids.get(position), names.get(position)));
            activity.finish();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
