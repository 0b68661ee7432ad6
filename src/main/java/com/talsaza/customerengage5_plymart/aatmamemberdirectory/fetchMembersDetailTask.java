/*
 * Loads one member's details for the screen shown by memberFragmentdetail. It is executed with two
 * strings: the member's customer ID and the member's position in Variable.arr_membersList.
 * onPreExecute shows a progress dialog that cannot be cancelled, and onPostExecute dismisses it.
 * doInBackground posts the ID and keeps the raw reply. onPostExecute then parses the reply into
 * the public static fields, which memberFragmentdetail reads, and calls Utils.callMainActivity
 * once for each entry in InnerModule. The statics therefore hold the last entry's values.
 */
package com.talsaza.customerengage5_plymart.aatmamemberdirectory;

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

public class fetchMembersDetailTask extends AsyncTask<String, Void, Void> {
	private Context mContext;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;
	String response;
	ExpandableListAdapter listAdapter;
	ProgressDialog progressBar;
	String no;
	List<NameValuePair> nameValuePairList;
	/**
	 * Shared with memberFragmentdetail, which reads these values when it builds its view. They
	 * keep the previous member's values until another detail load overwrites them.
	 */
	public static String product,website,address,city,zip,state,ofc_phone,name,compname;

	public fetchMembersDetailTask(Context c) {
		this.mContext = c;
	}

	@Override
	protected Void doInBackground(String... params) {

		BasicNameValuePair customerId = new BasicNameValuePair("CustomerID", //
				params[0]);
		// The position stays a string here; onPostExecute parses it as an index, so "3" selects
		// the fourth member in Variable.arr_membersList.
		no=params[1];
		
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(customerId);

		ServiceHandler serviceClient = new ServiceHandler();

		String url = "http://members-api.example/EzeeOrder.asmx/GetMemberDetails_json";

		// The reply is stored in a field because onPostExecute, which runs later on the UI thread,
		// does all the parsing.
		response = serviceClient.makeServiceCall(url, ServiceHandler.POST,
				nameValuePairList);
		Log.d("TEST", "RESPONSE is " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		
		progressBar.dismiss();
		
		// An empty reply skips parsing and shows the "no data found" alert.
		if (response.length() > 0) {

			try {

				JSONObject o = new JSONObject(response);
				JSONObject e = o.getJSONObject("MemberDetails");
				JSONArray jArray = e.getJSONArray("InnerModule");
				for (int i = 0; i < jArray.length(); i++) {
					
					
					JSONObject jObj_vlaue = jArray.getJSONObject(i);
					
					product=jObj_vlaue.getString("Product");
					website=jObj_vlaue.getString("Website");
					address=jObj_vlaue.getString("Address");
					city=jObj_vlaue.getString("City");
					zip=jObj_vlaue.getString("Zip");
					state=jObj_vlaue.getString("State");
					ofc_phone=jObj_vlaue.getString("OfficePhone");
					// The name and company come from the row already in the member list, not from
					// the detail reply.
					name=Variable.arr_membersList.get(Integer.parseInt(no)).getTag();
					compname=Variable.arr_membersList.get(Integer.parseInt(no)).getStorename();
					
					
					Utils.callMainActivity(mContext);
					
				}

			} catch (Exception ee) {
				// A missing key, a bad index or a non-JSON reply all end up here. Statics set
				// before the failure keep their new values. The code then tries to show the
				// server's own message, and falls back to the "no data found" alert if the reply
				// is not a JSON object.
				Log.d("TEST", "Member detail parse failed: " + ee);
				try {
					JSONObject o;
					o = new JSONObject(response);
					Utils.showResultMessage(o, mContext);
				} catch (Exception e) {
					Utils.showAlert(
							mContext,
							this.mContext.getResources().getString(
									R.string.str_no_data_found));
				}
				
			}

		} else {
			Utils.showAlert(
					mContext,
					this.mContext.getResources().getString(
							R.string.str_no_data_found));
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
