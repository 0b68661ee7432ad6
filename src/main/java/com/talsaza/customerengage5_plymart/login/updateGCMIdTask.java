/*
 * Shows a non-cancellable wait dialog, then posts the store number, both customer ids and the
 * registration id from a background thread. When the call completes it dismisses the dialog and
 * opens MainActivity. The reply is only logged, so a failed update never blocks the login.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Last step of every non-guest login: sends the GCM registration id to the server, then opens
 * MainActivity whatever the reply.
 */
public class updateGCMIdTask extends AsyncTask<String, Void, Void> {
	private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;

	public updateGCMIdTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		//StoreNo,CustID,CustomerID,RegistrationID
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("StoreNo", params[0]));
		nameValuePairList.add(new BasicNameValuePair("CustID", params[1]));
		nameValuePairList.add(new BasicNameValuePair("CustomerID", params[2]));
		nameValuePairList.add(new BasicNameValuePair("RegistrationID", params[3]));

		ServiceHandler serviceClient = new ServiceHandler();
		response = serviceClient.makeServiceCall(
				"http://api.service.example/EzeeOrder.asmx/UpdateCustomerGCMID_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// progressBar is created in onPreExecute, which the framework runs before doInBackground,
		// so it is set by the time this runs.
		progressBar.dismiss();
		Utils.callMainActivity(mContext);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		// Not cancellable, so back cannot close the dialog while the request is still running.
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
}
