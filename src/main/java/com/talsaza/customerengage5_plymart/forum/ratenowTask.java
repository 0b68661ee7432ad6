/*
 * Posts the customer id and chosen status from a background thread, then reads Message.Result from
 * the JSON reply on the UI thread. Variable.ratenow changes only when that parse succeeds and the
 * status is numeric. A null or malformed reply, a missing key or a non-numeric status is logged
 * and leaves it unchanged.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends the app rating picked in Utils.ratenow. On a Result from the server the chosen status
 * becomes Variable.ratenow, so the rating prompt is not shown again in this session.
 */
public class ratenowTask extends AsyncTask<String, Void, Void> {
	private Context mContext;
	String response;
	String status;
	List<NameValuePair> nameValuePairList;

	public ratenowTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Kept in a field because onPostExecute gets no params but needs the status.
		status = params[1];
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("CustID", params[0]));
		nameValuePairList.add(new BasicNameValuePair("Status", params[1]));

		ServiceHandler serviceClient = new ServiceHandler();
		response = serviceClient.makeServiceCall(
				"http://api.service.example/EzeeOrder.asmx/UpdateAppRateStatus_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			JSONObject jObj = new JSONObject(response);
			// Result is only logged, so any value the server returns, even a failure text, lets
			// the next line run.
			String Result = jObj.getJSONObject("Message").getString("Result");
			Log.d("TEST", "RATE RESULT " + Result);
			Variable.ratenow = Integer.parseInt(status);
		} catch (Exception e) {
			Log.d("TEST", "eRROR IN RATE NOW" + e.getMessage());
		}
	}
}
