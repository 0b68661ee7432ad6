/*
 * Loads the three advertising option labels from a web service and writes them into
 * advertiseFragment's static check boxes. onPreExecute shows the progress dialog, doInBackground
 * runs a POST with no parameters, and onPostExecute parses the reply on the UI thread.
 */
package com.talsaza.customerengage5_plymart.advertise;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class getAdvertiserequest extends AsyncTask<String, Void, Void> {

	String response;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;

	private Context mContext; 
	
	public getAdvertiserequest(Context context) {
		this.mContext = context;

	}
	@Override
	protected Void doInBackground(String... arg0) {
		
		ServiceHandler serviceHandler = new ServiceHandler();
		String url = "http://service.example/EzeeOrder.asmx/GetAdvtDetailsForGICEA_Json";
		
		nameValuePairList = new ArrayList<NameValuePair>();
		
		response = serviceHandler.makeServiceCall(url, ServiceHandler.POST,
				nameValuePairList);

		Log.d("TEST", "RESPONSE" + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();
		
		// An empty reply only dismisses the dialog, leaving the labels set in the layout.
		if (response.length()>0) {

			try {
				JSONObject jObj = new JSONObject(response);
				// Expects a Records object with Option1 to Option3. A missing key or invalid JSON
				// ends in the catch, which logs and shows a short toast instead of updating any
				// label.
				JSONObject jObj_inner = jObj.getJSONObject("Records");

				String Option1,Option2,Option3;

				
				Option1 = jObj_inner.getString("Option1");
				Option2 = jObj_inner.getString("Option2");
				Option3 = jObj_inner.getString("Option3");

				advertiseFragment.cb1.setText(Option1.trim());
				advertiseFragment.cb2.setText(Option2.trim());
				advertiseFragment.cb3.setText(Option3.trim());
				
			} catch (Exception e) {
				Log.d("TEST", "PARSE ERROR " + e);
				Toast.makeText(mContext, "Unable to load options", Toast.LENGTH_SHORT).show();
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
