/*
 * Fetches the loyalty point history for the current store and customer and shows it in
 * loyaltypointsFragment's list. onPreExecute shows a blocking progress dialog, doInBackground
 * posts the request and keeps the raw reply in response, and onPostExecute parses it into
 * Variable.arr_loyaltypoints. onPostExecute then builds a fresh adapter and sets it on the
 * fragment's static list, so the fragment must have assigned that list before the task finishes.
 */
package com.talsaza.customerengage5_plymart.loyaltypoint;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class fetchLoyaltyPointListTask extends AsyncTask<String, Void, Void> {
	private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;
	ExpandableListAdapter listAdapter;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;

	public fetchLoyaltyPointListTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		// The request values come from the shared Variable fields, not from params, so the string
		// given to execute does not reach the server.
		BasicNameValuePair nameValuePair1 = new BasicNameValuePair("storeno",
				Variable.store_id);
		BasicNameValuePair nameValuePair2 = new BasicNameValuePair("CustomerID",Variable.var_custId );
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(nameValuePair1);
		nameValuePairList.add(nameValuePair2);
		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);

		ServiceHandler serviceClient = new ServiceHandler();

		// Runs off the UI thread; the reply is kept in a field because this method returns nothing
		// and onPostExecute reads it afterwards.
		this.response = serviceClient
				.makeServiceCall(
						"http://ws.shopservice.example/EzeeOrder.asmx/GetLoyaltyList_Json",
						ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "RESPONSE is " + response);

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Dismissed first so the dialog closes on every path below, including parse failures.
		progressBar.dismiss();

		if (this.response.length() > 0) {

			try {
				// A new list replaces the shared one before parsing, so rows from an earlier load
				// never mix with this one.
				Variable.arr_loyaltypoints = new ArrayList<loyaltypointsmodel>();
				JSONObject jObj_Branchjson = new JSONObject(response);
				JSONObject jObj_Branchdtl = jObj_Branchjson.getJSONObject("Loyaltypoint");
				JSONArray jArray_Branch = jObj_Branchdtl.getJSONArray("InnerModule");

				for (int i = 0; i < jArray_Branch.length(); i++) {
					JSONObject jObj_vlaue = jArray_Branch.getJSONObject(i);
					// Each entry must carry InvoiceNo, LoyaltyDate and LoyaltyPoint; getString
					// throws on a missing key, which jumps to the catch. The three values go into
					// the model's branchid, branchcity and branchphone fields, which the adapter
					// reads back.
					String branchid = jObj_vlaue.getString("InvoiceNo");
					String branchcity = jObj_vlaue.getString("LoyaltyDate");
					String branchno = jObj_vlaue.getString("LoyaltyPoint");
					loyaltypointsmodel model = new loyaltypointsmodel();
					model.setbranchid(branchid);
					model.setBranchcity(branchcity);
					model.setBranchphone(branchno);
					Variable.arr_loyaltypoints.add(model);
				}
			} catch (Exception e) {
				Log.d("TEST", "Loyalty list parse error: " + e);
				// Rows added before the failing entry are dropped, so a partly parsed reply shows
				// as an empty list.
				Variable.arr_loyaltypoints.clear();
				try {
					// A reply that is JSON but lacks the expected shape is handed to
					// showResultMessage; only text that is not JSON at all gets the no-data alert.
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e1) {
					Log.d("TEST", "Loyalty response is not JSON: " + e1);
					Utils.showAlert_homelist(mContext, mContext.getResources()
							.getString(R.string.str_no_data_found));
				}
			}
			// The adapter is rebuilt even after a failure, so the list always reflects the current
			// contents of Variable.arr_loyaltypoints.
			loyaltypointsFragment.adapter = new loyalypointsAdapter(mContext, Variable.arr_loyaltypoints);

			loyaltypointsFragment.list.setAdapter(loyaltypointsFragment.adapter);
			Log.d("TEST", "RESPONSE is  " + Variable.arr_loyaltypoints.size());

		} else {
			Utils.showAlert_homelist(mContext, mContext.getResources()
					.getString(R.string.str_no_data_found));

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
