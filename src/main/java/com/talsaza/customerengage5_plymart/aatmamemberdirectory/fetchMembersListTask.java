/*
 * fetchMembersListTask reads membersListFragment's static paging and sort state when the request
 * is built. It posts the search text, page number, sort column, an ascending order and a page size
 * of 50. When the reply arrives it records the server's total and appends each parsed member.
 * Variable.flag_loadmore then decides whether the existing adapter is only refreshed or a new
 * adapter is bound to the list. Callers that start a fresh search replace Variable.arr_membersList
 * and set currentPage and flag_loadmore to 0 before executing, so each page is appended to the
 * right list.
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

/**
 * Fetches one page of the member list from the web service, appends the
 * members to Variable.arr_membersList and updates the list shown in
 * membersListFragment.
 */
public class fetchMembersListTask extends AsyncTask<String, Void, Void> {
	private Context mContext;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;
	String response;
	ExpandableListAdapter listAdapter;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;

	public fetchMembersListTask(Context c) {
		this.mContext = c;
	}

	@Override
	protected Void doInBackground(String... params) {

		BasicNameValuePair serachText = new BasicNameValuePair("Searchtext", //
				params[0]);
		// currentPage is read on the background thread when the task runs, so callers must update
		// it before calling execute.
		BasicNameValuePair pageNoVal = new BasicNameValuePair("currentpage", //
				String.valueOf(membersListFragment.currentPage));
		BasicNameValuePair sortColumn = new BasicNameValuePair("sortcolumn", //
				membersListFragment.sortBy);
		BasicNameValuePair sortStatus = new BasicNameValuePair("sortstatus", //
				"asc");
		// The page size of 50 matches the 50 used in membersListFragment's scroll check and in the
		// setSelection arithmetic below.
		BasicNameValuePair pageSize = new BasicNameValuePair("pagesize", //
				"50");

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(serachText);
		nameValuePairList.add(pageNoVal);
		nameValuePairList.add(sortColumn);
		nameValuePairList.add(sortStatus);
		nameValuePairList.add(pageSize);

		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);

		ServiceHandler serviceClient = new ServiceHandler();

		String url = "http://members-api.example/EzeeOrder.asmx/GetMemberList_json";

		response = serviceClient.makeServiceCall(url, ServiceHandler.POST,
				nameValuePairList);
		Log.d("TEST", "RESPONSE is " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		
		progressBar.dismiss();
		
		if (response.length() > 0) {

			try {

				JSONObject o = new JSONObject(response);
				JSONObject e = o.getJSONObject("MemberList");
				// totalrecord limits paging: EndlessScrollListener requests another page only
				// while currentPage*50 is below this total.
				membersListFragment.totalrecord=Integer.parseInt(e.getString("TotalMembers"));
				
				JSONArray jArray = e.getJSONArray("InnerModule");
				for (int i = 0; i < jArray.length(); i++) {
					// The JSON keys map to the model as follows: CompanyName becomes storename,
					// cust_mst_id becomes storeno, Email becomes outdesc, MemberName becomes tag
					// and State becomes status. The storeno value is later sent as the CustomerID
					// by fetchMembersDetailTask.
					memberslistmodel model = new memberslistmodel();
					
					
					JSONObject jObj_vlaue = jArray.getJSONObject(i);
					
					String address=jObj_vlaue.getString("Address");
					String storename=jObj_vlaue.getString("CompanyName");
					String storeno=jObj_vlaue.getString("cust_mst_id");
					String outdesc = jObj_vlaue.getString("Email");
					String tag = jObj_vlaue.getString("MemberName");
					String phone = jObj_vlaue.getString("Phone");
					String status = jObj_vlaue.getString("State");
					
					
					model.setAddress(address);
					model.setOutdesc(outdesc);
					model.setPhone(phone);
					model.setStatus(status);
					model.setStorename(storename);
					model.setStoreno(storeno);
					model.setTag(tag);
					
					
					// Members are appended, so earlier pages stay in the list, and any members
					// parsed before a failure remain.
					Variable.arr_membersList.add(model);
					
				}

			} catch (Exception ee) {
				
				// This is reached when parsing fails. It tries to show the server's own message
				// from the reply, and falls back to the "no data found" alert if the reply is not
				// a JSON object.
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
			
			Log.d("TEST", "Hear size is " + Variable.arr_outletlist);
			Log.d("TEST", "RESPONSE is  " + Variable.arr_outletlist.size());
			// This block sits outside the try, so the list is refreshed even after a parse
			// failure. For a load-more, the adapter already wraps the same list that was just
			// appended to, so notifying it is enough. The selection moves near the page boundary:
			// with currentPage 3 it goes to (3-1)*50-1 = 99.
			if (Variable.flag_loadmore == 1) {
				membersListFragment.adapter.notifyDataSetChanged();
				membersListFragment.list
						.setSelection(((membersListFragment.currentPage - 1) * 50) - 1);
			} else {
				// A fresh search replaces Variable.arr_membersList with a new object, and the old
				// adapter still points at the old list. A new adapter is therefore built around
				// the current list and bound to the ListView.
				membersListFragment.adapter = new memberslistAdapter(mContext,
						Variable.arr_membersList);
				membersListFragment.list.setAdapter(membersListFragment.adapter);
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
