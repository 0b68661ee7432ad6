/*
 * Posts the notification id from the first execute argument, with the current customer id, to
 * UpdateNotificationFlag_Json on a background thread and only logs the reply. There is no
 * onPostExecute, so nothing runs on the UI thread afterwards. A caller that omits the argument
 * gets an ArrayIndexOutOfBoundsException in the background.
 */
package com.talsaza.customerengage5_plymart.notification;

import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Marks one notification as read. It runs while the list's activity is being finished, so it
 * shows nothing and ignores the reply.
 */
public class changeFlagTask extends AsyncTask<String, Void, Void> {
	private Context mContext;
	String response;
	List<NameValuePair> nameValuePairList;

	public changeFlagTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("NotifID", params[0]));
		// Variable.var_custId is read when doInBackground runs, not when the task is built. If the
		// id changes in between, the new id is the one sent.
		nameValuePairList.add(new BasicNameValuePair("CustomerID", Variable.var_custId));

		ServiceHandler serviceClient = new ServiceHandler();
		response = serviceClient.makeServiceCall(
				"http://api.service.example/EzeeOrder.asmx/UpdateNotificationFlag_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "RESPONSE" + response);
		return null;
	}
}
