/*
 * Fetches the branch list from the web service and hands it to branchFragment's list. onPreExecute
 * shows a non-cancelable progress dialog. doInBackground posts the store id with a page size of
 * 1000, sorted by city ascending, and keeps the raw response. onPostExecute dismisses the dialog,
 * parses the JSON into Variable.arr_branchlist, and then either refreshes the fragment's adapter
 * or installs a new one, depending on Variable.flag_loadmore.
 */
package com.talsaza.customerengage5_plymart.branch;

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

public class fetchBranchListTask extends AsyncTask<String,Void,Void> {
	private Context mContext;
	ProgressDialog progressBar;
	ExpandableListAdapter listAdapter;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;
	List<NameValuePair> nameValuePairList;
	/**
	 * Holds the raw response body. It is written on the background thread and read in
	 * onPostExecute, which AsyncTask runs after doInBackground returns.
	 */
	String response;

	public fetchBranchListTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		BasicNameValuePair paramStoreno = new BasicNameValuePair("storeno",Variable.store_id);
		BasicNameValuePair paramPagesize = new BasicNameValuePair("pagesize","1000");
		BasicNameValuePair paramPageindex = new BasicNameValuePair("currentpage","1");
		BasicNameValuePair paramSortcolumn = new BasicNameValuePair("sortcolumn","city");
		BasicNameValuePair paramSortstatus = new BasicNameValuePair("sortstatus","asc");
		BasicNameValuePair paramSearch = new BasicNameValuePair("searchtext","");


		// When the fragment is on page one, load-more mode is cleared here, so onPostExecute
		// builds a fresh adapter.
		if(branchFragment.curretPage==1)
		{
			Variable.flag_loadmore = 0;
		}

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(paramStoreno);
		nameValuePairList.add(paramPagesize);
		nameValuePairList.add(paramPageindex);
		nameValuePairList.add(paramSortcolumn);
		nameValuePairList.add(paramSortstatus);
		nameValuePairList.add(paramSearch);

		Log.d("TEST", "HERE name vlaue pair is : "+nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		response = serviceCall.makeServiceCall("http://api.example/EzeeOrder.asmx/GetBranchesList_Json",ServiceHandler.POST,nameValuePairList);
		Log.d("TEST", "RESPONSE is "+response);
		return null;
	}


	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The dialog always exists at this point, because onPreExecute runs before doInBackground.
		progressBar.dismiss();

		if(response.length()>0)
		{
			try {
				// Each call starts from a new, empty list, so entries from an earlier call are not
				// kept.
				Variable.arr_branchlist = new ArrayList<branchmodel>();
				JSONObject obj = new JSONObject(response);
				JSONObject jData = obj.getJSONObject("BranchList");
				// TotalNoofRows arrives as a string and is parsed to an int, which then drives the
				// fragment's load-more check.
				branchFragment.totalrecord= Integer.parseInt(jData.getString("TotalNoofRows"));
				JSONArray jArray = jData.getJSONArray("InnerModule");
				// Any missing key or malformed value aborts this loop. Models added before that
				// point stay in the list and are still shown below.
				for(int i=0;i<jArray.length();i++)
				{
					JSONObject jObj_vlaue = jArray.getJSONObject(i);
					String id = jObj_vlaue.getString("BranchID");
					String name = jObj_vlaue.getString("BranchName");
					String city = jObj_vlaue.getString("City");
					String address = jObj_vlaue.getString("Address");
					String no = jObj_vlaue.getString("Phone");
					branchmodel model = new branchmodel();
					model.setbranchid(id);
					model.setbranchname(name);
					model.setBranchcity(city);
					model.setBranchaddress(address);
					model.setBranchphone(no);
					Variable.arr_branchlist.add(model);
				}
			} catch (Exception e) {
				// If parsing fails, the response is read again as a plain JSON object and passed
				// to Utils.showResultMessage. If that also fails, the error is ignored.
				try
				{
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				}catch (Exception e1) {
				}
			}

			// In load-more mode the existing adapter is only told that its data changed. Otherwise
			// a new adapter wraps the freshly built list.
			if(Variable.flag_loadmore==1)
			{
				branchFragment.adapter.notifyDataSetChanged();
				branchFragment.list.setSelection((Integer.parseInt(String.valueOf(branchFragment.curretPage))-1)*50-1);
			}else{
				branchFragment.adapter = new branchAdapter(mContext, Variable.arr_branchlist);
				branchFragment.list.setAdapter(branchFragment.adapter);
			}
			Log.d("TEST", "RESPONSE is  "+Variable.arr_branchlist.size());
		}
		else
		{
			// An empty response shows the no-data alert and leaves the list untouched.
			Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));	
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
