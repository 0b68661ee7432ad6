/*
 * Loads one page of customer requests and appends it to the shared Variable.arr_members list shown
 * by membersFragment. execute takes sort column, sort status, page size and current page in that
 * order, and the store number is added from Variable. onPostExecute parses the reply and stores
 * the optional total count in the static totalRecord. It then either refreshes the existing
 * adapter and scrolls to the new page when Variable.flag_loadmore is 1, or builds a new adapter
 * otherwise.
 */
package com.talsaza.customerengage5_plymart.members;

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

public class fetchMembersListTask extends AsyncTask<String, Void, Void> {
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
	public static String totalRecord;

	public fetchMembersListTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		//SortColumn,SortStatus,PageSize,CurrentPage
		BasicNameValuePair nameValuePair1 = new BasicNameValuePair("SortColumn", params[0]);
		BasicNameValuePair nameValuePair2 = new BasicNameValuePair("SortStatus",params[1]);
		BasicNameValuePair nameValuePair3 = new BasicNameValuePair("PageSize",params[2]);
		BasicNameValuePair nameValuePair4 = new BasicNameValuePair("CurrentPage",params[3]);
		// The store number comes from Variable.var_project_store_no rather than from params, so
		// four params are enough.
		BasicNameValuePair nameValuePair5 = new BasicNameValuePair("StoreNo",Variable.var_project_store_no);
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(nameValuePair1);
		nameValuePairList.add(nameValuePair2);
		nameValuePairList.add(nameValuePair3);
		nameValuePairList.add(nameValuePair4);
		nameValuePairList.add(nameValuePair5);
		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);

		ServiceHandler serviceClient = new ServiceHandler();

		this.response = serviceClient
				.makeServiceCall(
						"http://ws.shopservice.example/EzeeOrder.asmx/GetCustomerRequestList_Json",
						ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "MEMBERS RESPONSE is " + response);

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Dismissed first so it closes on every path below, including the early return.
		progressBar.dismiss();

		if (this.response.length() > 0) {

			try {
				JSONObject jObj_Branchjson = new JSONObject(response);
				JSONObject jObj_Branchdtl = jObj_Branchjson.getJSONObject("CustomerList");
				// The total count is optional: if the key is missing, the failure is swallowed and
				// totalRecord keeps whatever value an earlier run left, since the field is static.
				try {
					totalRecord = jObj_Branchdtl.getString("TotalNoofRecord");
				}catch (Exception e){}
				JSONArray jArray_Branch = jObj_Branchdtl
						.getJSONArray("InnerModule");

				for (int i = 0; i < jArray_Branch.length(); i++) {
					JSONObject jObj_vlaue = jArray_Branch.getJSONObject(i);
					// All six keys are required; a missing one throws to the catch, and rows added
					// before it stay in the list.
					String CustName = jObj_vlaue.getString("CustName");
					String CustStatus = jObj_vlaue.getString("CustStatus");
					String Phone = jObj_vlaue.getString("Phone");
					String Status = jObj_vlaue.getString("Status");
					String UnitNo = jObj_vlaue.getString("UnitNo");
					String custId = jObj_vlaue.getString("CustID");
					Log.e("TEST","Unitno" +UnitNo);
					Log.e("TEST","CustName" +CustName);
					membersModel model = new membersModel();
					model.setCustName(CustName);
					model.setCustStatus(CustStatus);
					model.setPhone(Phone);
					model.setStatus(Status);
					model.setUnitNo(UnitNo);
					model.setCustID(custId);
					// Rows are only appended; this method never clears Variable.arr_members, so
					// each page adds to what is already there.
					Variable.arr_members.add(model);
				}
			} catch (Exception e) {
				Log.e("TEST", "Members parse error " + e);
				// A JSON reply without the expected shape shows the server's message and still
				// falls through to the adapter update below; only text that is not JSON returns
				// early and leaves the list and adapter untouched.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e1) {
					Log.e("TEST", "Members response error " + e1);
					Utils.showAlert_homelist(mContext, mContext.getResources()
							.getString(R.string.str_no_data_found));
					return;
				}
			}
			// In load-more mode membersFragment.adapter must already exist. The scroll target
			// assumes 20 rows per page: for current page 3 it selects position (3 - 1) * 20 = 40,
			// the first row of the page just added.
			if(Variable.flag_loadmore == 1) {
				membersFragment.adapter.notifyDataSetChanged();
				membersFragment.listView.setSelection((Integer.parseInt(String.valueOf(membersFragment.currentPage)) - 1) * 20);
			}
			else{
				// Otherwise a new adapter wraps the same shared list and replaces any existing
				// one.
				membersFragment.adapter = new memberListAdapter(mContext, Variable.arr_members);
				membersFragment.listView.setAdapter(membersFragment.adapter);}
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
