/*
 * Sends a status change for one assigned coupon to the service while a modal progress dialog is
 * shown. The caller passes the coupon id, the status and the remarks as three string arguments,
 * which doInBackground posts as AssignCoupanID, Status and Remarks. onPostExecute only dismisses
 * the dialog; the reply is logged and not otherwise read.
 */
package com.talsaza.customerengage5_plymart.coupon_GICEA;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class updatecouponlistTask extends AsyncTask<String, Void, Void> {


	ProgressDialog progressBar;
	String response;
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	
	public updatecouponlistTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		nameValuePairList = new ArrayList<NameValuePair>();

		
		// Exactly three arguments are read by index, so executing with fewer throws
		// ArrayIndexOutOfBoundsException on the background thread.
		NameValuePair assignCuponId = new BasicNameValuePair("AssignCoupanID", params[0]);
		NameValuePair status = new BasicNameValuePair("Status", params[1]);
		NameValuePair remarks = new BasicNameValuePair("Remarks", params[2]);
		
		nameValuePairList.add(assignCuponId);
		nameValuePairList.add(status);
		nameValuePairList.add(remarks);
		

		Log.d("TEST", ""+nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		response = serviceCall
				.makeServiceCall(
						"http://api.example/EzeeOrder.asmx/UpdateAssignedCoupon_Json",
						ServiceHandler.POST, nameValuePairList);

		Log.d("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Nothing else changes here; the adapter has already updated the button and caption before
		// calling execute.
		progressBar.dismiss();
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressBar = new ProgressDialog(mContext);
		// The dialog is not cancelable, so it stays up until the request returns and onPostExecute
		// runs.
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
}
