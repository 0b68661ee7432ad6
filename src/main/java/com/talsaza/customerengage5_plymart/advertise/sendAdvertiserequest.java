/*
 * Sends the customer's advertising choices to a web service and thanks the user when any reply
 * arrives. doInBackground reads Variable.var_custId and the three status strings kept by
 * advertiseFragment's check box listeners. The values sent are therefore those at the moment the
 * task runs, not when it was created.
 */
package com.talsaza.customerengage5_plymart.advertise;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class sendAdvertiserequest extends AsyncTask<String, Void, Void> {

	String response;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;

	private Context mContext; 

	public sendAdvertiserequest(Context context) {
		this.mContext = context;

	}
	@Override
	protected Void doInBackground(String... arg0) {


		// Options are sent as "true" or "false" strings. For example, with only the second box
		// checked, Option1 is false, Option2 is true and Option3 is false.
		NameValuePair param_c_id = new BasicNameValuePair("CustID", String.valueOf(Variable.var_custId));
		NameValuePair param_option1 = new BasicNameValuePair("Option1", String.valueOf(advertiseFragment.status_for_adv1));
		NameValuePair param_option2 = new BasicNameValuePair("Option2", String.valueOf(advertiseFragment.status_for_adv2));
		NameValuePair param_option3 = new BasicNameValuePair("Option3", String.valueOf(advertiseFragment.status_for_adv3));


		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(param_c_id);
		nameValuePairList.add(param_option1);
		nameValuePairList.add(param_option2);
		nameValuePairList.add(param_option3);

		Log.d("TEST", "Params "+nameValuePairList);


		ServiceHandler serviceHandler = new ServiceHandler();
		String url = "http://service.example/EzeeOrder.asmx/SendAdvtInquiryMail_Json";
		response = serviceHandler.makeServiceCall(url, ServiceHandler.POST,
				nameValuePairList);

		Log.d("TEST", "RESPONSE" + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();
		
		// Only the reply's length is checked, not its content, so any non-empty reply shows the
		// same fixed message through Utils.showAlert_homelist. An empty reply just closes the
		// progress dialog.
		if (response.length()>0) {	
			try {

				String message="We appreciate your interest in advertising with Northwind Mobile APP. Will contact you soon.";
				Utils.showAlert_homelist(mContext,message );
				
				

			} catch (Exception e) {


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
