package plus.sbs.AutoBillPay;

import com.android.volley.Response;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the country grid from the encrypted answer and fetches each missing flag.
 */
class CountryListResponseListener implements Response.Listener<String> {
    final NewRequestInterFlActivity1 activity;

    CountryListResponseListener(NewRequestInterFlActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(new String(new Encryptor().decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                JSONArray countries = json.getJSONArray("countries");
                for (int i = 0; i < countries.length(); i++) {
                    JSONObject country = countries.getJSONObject(i);
                    activity.countryList.add(new CountryItem(country.getString("id"), country.getString("name"), country.getString("flag")));
                    activity.ensureFlagImage(country.getString("flag"));
                }
                activity.countryAdapter = new CountryAdapter(activity, activity.countryList);
                activity.countryRecyclerView.setAdapter(activity.countryAdapter);
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), json.getString("error"), Toast.LENGTH_SHORT).show();
            } else {
                FakeActivity.open(activity, success);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
