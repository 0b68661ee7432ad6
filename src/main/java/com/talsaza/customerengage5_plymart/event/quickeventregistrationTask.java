/*
 * Sends a quick event registration for one person on a background thread and, on success, returns
 * to the main activity. The request posts the event id and the registrant's details as form fields
 * while a modal progress dialog is shown. onPostExecute judges success only by whether the JSON
 * reply contains a Records object. Any other JSON reply goes to the server result message handler,
 * and an empty or non-JSON reply is replaced by a generic no-data alert.
 */
package com.talsaza.customerengage5_plymart.event;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ExpandableListAdapter;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class quickeventregistrationTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	String response;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;

	int id;

	public quickeventregistrationTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		// The order of params is: 0 event id, 1 membership number, 2 customer id, 3 name, 4 phone,
		// 5 email. params[0] must be numeric, or the parseInt below throws NumberFormatException
		// on the background thread.
		NameValuePair name_eventId = new BasicNameValuePair("EventId",
				params[0]);
		id = Integer.parseInt(params[0]);
		NameValuePair name_membershipno = new BasicNameValuePair("MembershipNo",
				params[1]);
		NameValuePair name_customerid = new BasicNameValuePair("CustomerID",
				params[2]);
		NameValuePair name_name = new BasicNameValuePair("Name", params[3]);
		NameValuePair name_phone = new BasicNameValuePair("Phone", params[4]);
		NameValuePair name_emailid = new BasicNameValuePair("EmailID", params[5]);
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(name_eventId);
		nameValuePairList.add(name_membershipno);
		nameValuePairList.add(name_customerid);
		nameValuePairList.add(name_name);
		nameValuePairList.add(name_phone);
		nameValuePairList.add(name_emailid);
		
		// Integer.parseInt of "1" yields 1, so neither store branch runs: StoreNo is not sent and
		// the second endpoint is used.
		if(Integer.parseInt("1")==2){
			NameValuePair name_storeno = new BasicNameValuePair("StoreNo", Variable.storeno_for_monm_event);
			nameValuePairList.add(name_storeno);
		}
				

		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);
		ServiceHandler service_call = new ServiceHandler();
		if(Integer.parseInt("1")==2){
			response = service_call.makeServiceCall(
					"http://ezows.example/EzeeOrder.asmx/EventRegistrationRequestForStore_json",
					ServiceHandler.POST, nameValuePairList);
		}else{
		response = service_call.makeServiceCall(
				"http://ezows.example/EzeeOrder.asmx/EventRegistrationRequest_json",
				ServiceHandler.POST, nameValuePairList);
		}
		Log.d("TEST", "RESPONSE is " + response);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();

	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		// The dialog is dismissed before any result handling, so it closes on both success and
		// failure paths.
		progressBar.dismiss();
		if (response.length() > 0) {

			try {
				JSONObject jObj = new JSONObject(response);

				// The returned value is discarded; the call only serves to throw when Records is
				// absent, which sends control to the catch.
				jObj.getJSONObject("Records");

				Utils.callMainActivity(mContext);
			} catch (Exception e) {
				// A reply without Records is shown through showResultMessage, and text that is not
				// JSON ends in the generic alert.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception ee) {
					Log.d("TEST", "Unexpected response: " + ee);
					Utils.showAlert(mContext, mContext.getResources()
							.getString(R.string.str_no_data_found));
				}
			}

		} else {
			Utils.showAlert(mContext, mContext.getResources()
					.getString(R.string.str_no_data_found));
		}

	}

}
