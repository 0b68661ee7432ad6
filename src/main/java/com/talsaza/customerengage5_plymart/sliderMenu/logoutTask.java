/*
 * Sends a logout request to the ordering web service in the background while a non-cancellable
 * progress dialog is shown. onPreExecute builds and shows the dialog on the UI thread.
 * doInBackground posts with no parameters and keeps the raw reply in response. onPostExecute
 * dismisses the dialog and reads the result out of the reply.
 */
package com.talsaza.customerengage5_plymart.sliderMenu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;

import org.json.JSONObject;

public class logoutTask extends AsyncTask<String, Void, Void> {

	String response;
	ProgressDialog progressBar;

	private Context mContext;

	public logoutTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		ServiceHandler serviceCall = new ServiceHandler();

		response = serviceCall
				.makeServiceCall(
						"http://orders.example/EzeeOrder.asmx/CustomerLogout_Json",
						ServiceHandler.POST);

		Log.d("TEST", "RESPONSE" + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// progressBar is always set here, because AsyncTask runs onPreExecute before the
		// background work and onPostExecute after it.
		progressBar.dismiss();

		// An empty reply skips parsing entirely.
		if (response.length() > 0) {

			try {
				JSONObject jObj = new JSONObject(response);
				// The reply must look like {"Message":{"Result":...}}; a missing key throws
				// JSONException, which is only logged.
				JSONObject js = jObj.getJSONObject("Message");
				String msg = js.getString("Result");

			} catch (Exception e) {
				Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL" + e.getMessage());
			}

		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();

	}
}
