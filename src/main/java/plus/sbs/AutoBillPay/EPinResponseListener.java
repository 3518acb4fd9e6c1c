/*
 * Handles the server's reply to an e-PIN request. It hides the activity's progress dialog, parses
 * the body as JSON and branches on the integer success code. Code 0 only shows the server's error
 * text. Codes 1, 2, 3 and any other value show a message and then start FakeActivity in a cleared
 * task. Anything that fails to parse goes to the catch block, which shows the exception text.
 */
package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class EPinResponseListener implements Response.Listener<String> {

    final EPinActivity activity;

    EPinResponseListener(EPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing, so the spinner does not stay over the toast or the next
        // screen.
        activity.progressDialog.dismiss();

        try {
            JSONObject obj = new JSONObject(response);
            // getInt throws JSONException when success is missing or not numeric, and that case
            // goes to the catch block instead of any branch.
            if (obj.getInt("success") == 1) {

                String error = obj.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                Intent redirectIntent = new Intent(activity, FakeActivity.class);
                // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so Back
                // cannot return to this screen.
                redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(redirectIntent);
            } else if (obj.getInt("success") == 0) {


                String error = obj.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            } else if (obj.getInt("success") == 2) {

                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent redirectIntent = new Intent(activity, FakeActivity.class);
                redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(redirectIntent);
            }else if (obj.getInt("success") == 3) {

                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent redirectIntent = new Intent(activity, FakeActivity.class);
                redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(redirectIntent);
            }
            else {

                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent redirectIntent = new Intent(activity, FakeActivity.class);
                redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(redirectIntent);
            }

        } catch (Exception e) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
