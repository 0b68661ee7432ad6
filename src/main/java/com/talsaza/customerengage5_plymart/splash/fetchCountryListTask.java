/*
 * Downloads the country list with a POST that has no parameters and stores it in
 * Variable.arr_countryData. onPreExecute shows a progress dialog that cannot be cancelled, and
 * doInBackground makes the request and keeps the raw text in the response field. onPostExecute
 * then dismisses the dialog and parses that text on the UI thread.
 */
package com.talsaza.customerengage5_plymart.splash;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class fetchCountryListTask extends AsyncTask<String, Void, Void> {

	private Context mContext;

	String response;
	ProgressDialog progressBar;

	public fetchCountryListTask(Context c) {
		mContext = c;
	}

	protected Void doInBackground(String... params) {

		// Creating service handler class instance
		ServiceHandler sh = new ServiceHandler();

		// Making a request to url and getting response
		String url = "https://orders.example/EzeeOrder.asmx/GetCountryList_json";
		// Passing null sends the POST with no form fields.
		response = sh.makeServiceCall(url, ServiceHandler.POST, null);

		Log.d("TEST", "RESPONSE" + response);

		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		progressBar.dismiss();

		int length = response.length();
		// An empty reply skips parsing and leaves the previous country list in place.
		if (length > 0) {
			try {
				JSONObject jObj = new JSONObject(response);

				JSONArray jArray = jObj.getJSONObject("CountryList")
						.getJSONArray("OuterModule");

				Variable.arr_countryData = new ArrayList<HashMap<String, String>>();

				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jObj_child = jArray.getJSONObject(i);

					String country_id = jObj_child.getString("CountryID");
					String country_name = jObj_child.getString("Country");

					HashMap<String, String> map = new HashMap<String, String>();

					// Each entry is a one-pair map keyed by the id, so CountryID "5" with Country
					// "X" gives {"5"="X"}, and readers must take the map's only key rather than a
					// fixed key name.
					map.put(country_id, country_name);

					Variable.arr_countryData.add(map);

				}
				Log.d("TEST", "SIZE OF ARRAY IS : " + Variable.arr_countryData.size());

			} catch (Exception e) {
				// The error is only logged, and any entries added before the failure stay in the
				// new list.
				Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL" + e.getMessage());
			}
		}

	}

	protected void onPreExecute() {
		super.onPreExecute();

		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}

}
