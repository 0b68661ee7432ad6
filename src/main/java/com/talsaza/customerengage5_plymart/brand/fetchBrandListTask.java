/*
 * Fetches one page of brands off the UI thread and merges it into the brand screen's shared state.
 * onPreExecute shows a non-cancelable progress dialog; doInBackground posts pageindex (from
 * brandFragment.curretPage), pagesize 50, SearchText and storeno; onPostExecute dismisses the
 * dialog and parses the reply. Parsing stores TotalNoofRows in brandFragment.totalrecord and
 * appends each InnerModule row to Variable.arr_brandlist. With flag_loadmore 1 it refreshes the
 * existing adapter and scrolls; otherwise it installs a new adapter over the list.
 */
package com.talsaza.customerengage5_plymart.brand;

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

public class fetchBrandListTask extends AsyncTask<String, Void, Void> {

	ProgressDialog prgDialog;
	List<NameValuePair> nameValuePairList;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    /**
     * Written on the background thread and read in onPostExecute on the UI thread.
     */
    String response;
    private Context mContext;
    
    public fetchBrandListTask(Context context) {
        this.mContext = context;
    } 
    @Override
    protected Void doInBackground(String... params) {
		NameValuePair param_pageindex = new BasicNameValuePair("pageindex",
				String.valueOf(brandFragment.curretPage));
		BasicNameValuePair param_pagesize = new BasicNameValuePair(
				"pagesize", "50");
		BasicNameValuePair param_searchText = new BasicNameValuePair(
				"SearchText", params[0]);
		BasicNameValuePair storeid = new BasicNameValuePair("storeno",
				Variable.store_id);

		
		// Page 1 always forces flag_loadmore to 0, so the first page installs a new adapter
		// instead of notifying an old one.
		if (brandFragment.curretPage == 1) {
			Variable.flag_loadmore = 0;
		}
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(param_pageindex);
		nameValuePairList.add(param_pagesize);
		nameValuePairList.add(param_searchText);
		nameValuePairList.add(storeid);
		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);
		ServiceHandler sh = new ServiceHandler();

		// A non-blank store id selects the store-specific endpoint; a blank one selects the
		// general brand list.
		if (Variable.store_id.toString().trim().length() > 0) {
			response = sh.makeServiceCall(
					"http://api.example/EzeeOrder.asmx/GetBrandListForStore_Json",
					ServiceHandler.POST, nameValuePairList);
		} else {
			response = sh
					.makeServiceCall(
							"http://api.example/EzeeOrder.asmx/GetBrandList_Json",
							ServiceHandler.POST, nameValuePairList);
		}

		Log.d("TEST", "RESPONSE is " + response);

    	return null;
    }
    
   
    @Override
    protected void onPostExecute(Void v) {
		super.onPostExecute(v);
		// Dismiss the progress dialog
		prgDialog.dismiss();
		// An empty body skips parsing and shows the no-data alert instead.
		if (response.length() > 0) {
			try {

				JSONObject jData = new JSONObject(response)
						.getJSONObject("BrandList");
				
				// The row count arrives as a string and must parse as an int; it bounds how far
				// the scroll listener pages.
				brandFragment.totalrecord = Integer.parseInt(jData
						.getString("TotalNoofRows"));
				
				JSONArray jArray = jData.getJSONArray("InnerModule");
				
				for (int i = 0; i < jArray.length(); i++) {
				
					JSONObject jObj_vlaue = jArray.getJSONObject(i);

					String brnadicon = jObj_vlaue.getString("BrandIcon");
					String brandid = jObj_vlaue.getString("BrandID");
					String brandname = jObj_vlaue.getString("BrandName");

					brandmodel model = new brandmodel();

					model.setBrnadicon(brnadicon);
					model.setBrandid(brandid);
					model.setBrandname(brandname);
					
					// Rows are appended, so callers empty the list before asking for page 1.
					Variable.arr_brandlist.add(model);
				}
			} catch (Exception e) {
				// A response that lacks BrandList is handed to Utils.showResultMessage. Rows
				// parsed before a failure stay in the list.
				try {

					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);

				} catch (Exception e1) {
				}
			}
			
			if (Variable.flag_loadmore == 1) {
				brandFragment.adapter.notifyDataSetChanged();
				// Moves the selection to the last row of the previous page; for page 2 that is (2
				// - 1) * 50 - 1 = 49.
				brandFragment.list
						.setSelection((Integer.parseInt(String
								.valueOf(brandFragment.curretPage)) - 1) * 50 - 1);
			} else {
				// The new adapter wraps the same list object, so later pages only need
				// notifyDataSetChanged.
				brandFragment.adapter = new brandAdapter(mContext,
						Variable.arr_brandlist);
				brandFragment. list.setAdapter(brandFragment.adapter);

			}
			Log.d("TEST", "RESPONSE is  " + Variable.arr_brandlist.size());

		} else {
			Utils.showAlert_homelist(mContext,
					mContext.getResources().getString(R.string.str_no_data_found));
		}

	}
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        prgDialog = new ProgressDialog(mContext);
        // Non-cancelable so the dialog stays up until onPostExecute dismisses it.
        prgDialog.setCancelable(false);
        prgDialog.setMessage("Please Wait...");
        prgDialog.show();

    }

}
