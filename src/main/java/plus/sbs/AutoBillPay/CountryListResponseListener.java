/*
 * On a successful answer, adds each country to the activity's list and asks for its flag image.
 * Once all rows are added, it binds a new CountryAdapter over that list.
 */
package plus.sbs.AutoBillPay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the country grid from the encrypted answer and fetches each missing flag.
 */
class CountryListResponseListener extends AnswerListener {
    final NewRequestInterFlActivity1 activity;

    CountryListResponseListener(NewRequestInterFlActivity1 activity) {
        super(activity, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    void onSuccess(JSONObject json) throws Exception {
        JSONArray countries = json.getJSONArray("countries");
        // Countries are appended, not replaced, so a second answer adds to whatever the list
        // already holds.
        for (int i = 0; i < countries.length(); i++) {
            JSONObject country = countries.getJSONObject(i);
            activity.countryList.add(new CountryItem(country.getString("id"), country.getString("name"), country.getString("flag")));
            // The adapter looks for the flag file only when a tile is bound, so a flag missing at
            // that moment shows the fallback icon.
            activity.ensureFlagImage(country.getString("flag"));
        }
        // The two-argument constructor uses the globe drawable as the fallback.
        activity.countryAdapter = new CountryAdapter(activity, activity.countryList);
        activity.countryRecyclerView.setAdapter(activity.countryAdapter);
    }
}
