package plus.sbs.AutoBillPay;

import android.widget.Toast;

/**
 * On request failure, closes the loading dialog before reporting the error text.
 */
class PackRequestErrorListener implements b.b.a.s.a_2 {
    final NewRequestForPackActivity1 activity;
    
    PackRequestErrorListener(NewRequestForPackActivity1 newrequestforpackactivity) {
        activity = newrequestforpackactivity;
    }

    @Override
    public void a(b.b.a.x error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "VolleyError:" + error.toString(), Toast.LENGTH_SHORT).show();
    }
}
