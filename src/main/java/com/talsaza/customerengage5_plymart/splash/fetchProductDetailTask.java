/*
 * Fetches brand and app settings from the server for fixed product, brand and store ids, and
 * copies them into Variable fields. It follows the same order as the country list task.
 * onPreExecute shows a progress dialog that cannot be cancelled, doInBackground posts the form and
 * keeps the raw text, and onPostExecute dismisses the dialog and parses the reply. A "Success"
 * result also sets Variable.GOOGLE_SENDER_ID, runs notification setup again if needed and starts
 * getAdvertisementTask. Any other result, a parse failure or an empty reply ends in an alert
 * instead.
 */
package com.talsaza.customerengage5_plymart.splash;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.login.getAdvertisementTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class fetchProductDetailTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	List<NameValuePair> nameValuePairList;

	String response;
	ProgressDialog progressBar;

	public fetchProductDetailTask(Context c) {
		mContext = c;
	}

	protected Void doInBackground(String... params) {

		NameValuePair namePair_ProductId = new BasicNameValuePair("ProductID",
				"1");
		NameValuePair namePair_BrandId = new BasicNameValuePair("BrandID",
				"4");
		NameValuePair namePair_StoreNo = new BasicNameValuePair("StoreNo",
				"2");

		// The list is built fresh on each run and sent as the three POST form fields.
		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(namePair_ProductId);
		nameValuePairList.add(namePair_BrandId);
		nameValuePairList.add(namePair_StoreNo);

		// Creating service handler class instance
		ServiceHandler sh = new ServiceHandler();

		// Making a request to url and getting response
		String url = "https://orders.example/EzeeOrder.asmx/GetProductDetails_Json_V1";
		response = sh.makeServiceCall(url, ServiceHandler.POST,
				nameValuePairList);

		Log.d("TEST", "RESPONSE" + response);

		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		progressBar.dismiss();

		int length = response.length();
		if (length > 0) {
			try {

				JSONObject jObj = new JSONObject(response);

				// Every field below is read from this inner Message object. A missing key throws
				// and jumps to the outer catch, so fields assigned before it keep their new values
				// and the rest keep their old ones.
				JSONObject jObj_inner = jObj.getJSONObject("Message");

				String result_from = jObj_inner.getString("Result");

				// Only a "Success" Result, in any case, copies fields. Any other Result is
				// shown through showAlert_finish.
				if (result_from.equalsIgnoreCase("Success")) {

					String name = jObj_inner.getString("BrandName");
					String buildmart_message = jObj_inner
							.getString("BuildMartMessage");
					String short_name = jObj_inner.getString("BrandShortName");
					String terms = jObj_inner.getString("Terms");
					String appstore = jObj_inner.getString("AppStore");
					String playstore = jObj_inner.getString("PlayStore");
					String msg = jObj_inner.getString("AppMessage");

					String product_id_buildmart = jObj_inner
							.getString("SubProductID");
					String brand_id_buildmart = jObj_inner
							.getString("SubBrandID");

					// This is read before any of the assignments below, so if this key or an
					// earlier one is missing, none of those values change.
					Variable.GOOGLE_SENDER_ID = jObj_inner
							.getString("SetupGCM_ProjectNumber");
					// this is to set google send id

					Variable.var_appstore = appstore;
					Variable.var_playstore = playstore;
					Variable.var_brandShortName = short_name;
					Variable.var_brandName = name;
					Variable.var_terms = terms;
					Variable.var_startUpMsg = msg;
					Variable.var_buildmart_message = buildmart_message;
					Variable.var_share_app_Title = jObj_inner
							.getString("AppMessageTitle");

					Variable.product_id_buidmart = product_id_buildmart;
					Variable.brand_id_buidmart = brand_id_buildmart;

					try {
						// Runs notification setup again while regId is still empty. Its failures
						// are swallowed so that the advertisement task below still starts.
						if (Variable.regId.equals("")) {
							Utils.notificationCall(mContext);
						}
					} catch (Exception e) {
					}

					getAdvertisementTask task = new getAdvertisementTask(
							mContext);
					task.execute();
				} else {
					// The Result text itself is shown, so a reply whose Result is "Blocked" shows
					// "Blocked".
					Utils.showAlert_finish(mContext, result_from);
				}

			} catch (Exception e) {
				try {
					// Malformed JSON or a missing key shows the raw response text instead.
					Utils.showAlert_finish(mContext, response);
				} catch (Exception ee) {
				}
			}
		} else {

			try {
				// Reached only when the response has no characters.
				Utils.showAlert(mContext, response);
			} catch (Exception e) {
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
