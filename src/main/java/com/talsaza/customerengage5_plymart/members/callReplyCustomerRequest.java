/*
 * Sends a reply to one customer request and applies the server's answer to the shared member list.
 * execute must get four strings in this order: store number, customer id, unit number and status.
 * onPreExecute shows a blocking progress dialog, doInBackground posts the values and keeps the raw
 * reply, and onPostExecute parses it, updates matching entries in Variable.arr_members and shows
 * the server's Result text in a popup. membersFragment.adapter is refreshed only when that popup's
 * OK button is pressed.
 */
package com.talsaza.customerengage5_plymart.members;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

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

public class callReplyCustomerRequest extends AsyncTask<String, Void, Void> {
	private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;
	ExpandableListAdapter listAdapter;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;
	public static String title;
	public static String desc;
	public static String img_url;
	String cust_id;

	public callReplyCustomerRequest(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		// params needs at least four entries; fewer throws ArrayIndexOutOfBoundsException here on
		// the background thread.
		BasicNameValuePair nameValuePair1 = new BasicNameValuePair("StoreNo", params[0]);
		BasicNameValuePair nameValuePair2 = new BasicNameValuePair("CustID",params[1]);
		// The customer id is kept so onPostExecute can find which members to update.
		cust_id = params[1];
		BasicNameValuePair nameValuePair3 = new BasicNameValuePair("UnitNo",params[2]);
		BasicNameValuePair nameValuePair4 = new BasicNameValuePair("Status",params[3]);
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(nameValuePair1);
		nameValuePairList.add(nameValuePair2);
		nameValuePairList.add(nameValuePair3);
		nameValuePairList.add(nameValuePair4);
		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);

		ServiceHandler serviceClient = new ServiceHandler();

		this.response = serviceClient
				.makeServiceCall(
						"http://ws.shopservice.example/EzeeOrder.asmx/ReplyCustomerRequest_Json",
						ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "ReplyCustomerRequest RESPONSE is " + response);

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Dismissed first so it closes on every path below.
		progressBar.dismiss();

		if (this.response.length() > 0) {

			try {
				JSONObject jObj_Branchjson = new JSONObject(response);
				JSONObject jObj_Branchdtl = jObj_Branchjson.getJSONObject("CustomerList");
				JSONArray jArray_Branch = jObj_Branchdtl
						.getJSONArray("InnerModule");

				for (int i = 0; i < jArray_Branch.length(); i++) {
					JSONObject jObj_vlaue = jArray_Branch.getJSONObject(i);
					// getString throws when CustStatus, Result, ResultFlag or Status is missing,
					// which skips the rest of the loop and goes to the catch.
					String custStatus = jObj_vlaue.getString("CustStatus");
					String Result = jObj_vlaue.getString("Result");
					String ResultFlag = jObj_vlaue.getString("ResultFlag");
					String status = jObj_vlaue.getString("Status");
					// Every member whose id matches, ignoring case, is updated, so duplicates in
					// the list all get the new status; if none match, nothing changes but the
					// popup still shows.
					for(int j =0 ; j < Variable.arr_members.size() ; j++)
					{
						if(Variable.arr_members.get(j).getCustID().equalsIgnoreCase(cust_id))
						{
							Variable.arr_members.get(j).setStatus(status);
							Variable.arr_members.get(j).setCustStatus(custStatus);
						}
					}

					// One popup is built per entry in the reply, so a reply with two entries
					// stacks two dialogs.
					final Dialog dialoglayout 	= new Dialog(mContext);
					dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialoglayout.setContentView(R.layout.popup_global);
					dialoglayout.setCancelable(true);
					dialoglayout.setCanceledOnTouchOutside(true);
					// Colour 0 is fully transparent, letting the layout's own background show
					// instead of the default dialog frame.
					dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(0));

					TextView txt_title = (TextView) dialoglayout.findViewById(R.id.txt_message);
					txt_title.setText(Result);
					Button btn_ok = (Button)dialoglayout.findViewById(R.id.btn_ok);
					btn_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The list refresh happens only here; closing the popup with back or
							// an outside touch leaves the adapter un-notified until something else
							// redraws it.
							dialoglayout.dismiss();
							Variable.flag_loadmore = 0;
							Variable.flag_itemlist_disp = 0;
							membersFragment.adapter.notifyDataSetChanged();

						}
					});

					dialoglayout.show();

				}
			} catch (Exception e) {
				Log.d("TEST", "ReplyCustomerRequest parse error " + e);
				// Members updated before the failure keep their new values. A JSON reply of a
				// different shape goes to showResultMessage, and text that is not JSON gets the
				// no-data alert.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e1) {
					Log.d("TEST", "ReplyCustomerRequest parse error " + e1);
					Utils.showAlert_homelist(mContext, mContext.getResources()
							.getString(R.string.str_no_data_found));
				}
			}
			Log.d("TEST", "RESPONSE is  " + Variable.arr_members.size());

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
