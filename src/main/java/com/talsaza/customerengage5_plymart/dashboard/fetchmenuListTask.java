/*
 * Downloads the menu list in the background and turns it into dashboardItem objects shown in the
 * dashboard list. onPreExecute shows a blocking progress dialog. doInBackground posts to one of
 * two endpoints and keeps the raw text in response. onPostExecute, which runs on the UI thread,
 * dismisses the dialog, parses the JSON into Variable.arr_dashboasrd_item and sets a
 * dashboardAdapter on dashboardFragment.lst_dashboard.
 */
package com.talsaza.customerengage5_plymart.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class fetchmenuListTask extends AsyncTask<String, Void, Void> {


	private Context mContext;
	ProgressDialog progressBar;
	String	response;
	List<NameValuePair> nameValuePairList;
	public  fetchmenuListTask(Context mContext) {

		this.mContext=mContext;

	}

	@Override
	protected Void doInBackground(String... params) {
		 
		
		// An empty store_id selects the general menu endpoint with no parameters; otherwise the
		// store-specific endpoint is called with a single StoreNo pair.
		if(Variable.store_id.equals("")) 

		{}else{
		
		   NameValuePair storeno = new BasicNameValuePair("StoreNo",Variable.store_id);
		   
		   nameValuePairList = new ArrayList<NameValuePair>();
		   nameValuePairList.add(storeno);
		  
		}
		Log.d("TEST", "PARAMS : " + nameValuePairList);
		ServiceHandler serviceClient = new ServiceHandler();
		if(Variable.store_id.equals("")) 
		{
			response = serviceClient.makeServiceCall("https://api.ordering.example/EzeeOrder.asmx/GetMenuList_Json",
					ServiceHandler.POST, null);
		} else {
             response = serviceClient.makeServiceCall("https://api.ordering.example/EzeeOrder.asmx/GetMenuListForStore_Json",
					ServiceHandler.POST, nameValuePairList);
}
		Log.d("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void unused) {
		super.onPostExecute(unused);
		progressBar.dismiss();
		// With an empty response nothing is parsed and the list adapter is left unchanged.
		if (response.length() > 0) {
		
			// A fresh list replaces any earlier items, so repeated runs do not duplicate entries.
			Variable.arr_dashboasrd_item=new ArrayList<dashboardItem>();
			try {

				// Expects MenuList.InnerModule to be an array whose entries each carry MenuKey,
				// MenuDesc and MenuImageURL; a missing key in any entry stops the loop and jumps
				// to the catch below.
				JSONObject jObj=new JSONObject(response);
				JSONObject jObj_d=jObj.getJSONObject("MenuList");
				JSONArray jArray=jObj_d.getJSONArray("InnerModule");
				for(int i=0;i<jArray.length();i++)
				{
					dashboardItem model=new dashboardItem();
					JSONObject jObj_child=jArray.getJSONObject(i);
					String menu_id=jObj_child.getString("MenuKey");
					String menu_desc=jObj_child.getString("MenuDesc");
					String MenuImageURL=jObj_child.getString("MenuImageURL");
				
					model.setTitle(menu_desc);
					model.setId(menu_id);
					model.setUrl(MenuImageURL);
					Variable.arr_dashboasrd_item.add(model);
					
				}
				

				
			} catch (Exception e) {
				try {

					// If parsing fails, the response is passed to Utils.showResultMessage as a
					// JSON object. The adapter below is still set with whatever was parsed.
					JSONObject jObj=new JSONObject(response);
					Utils.showResultMessage(jObj,mContext);
				} catch (Exception e2) {
					// Reached when the response is not a JSON object at all.
					Log.d("TEST", "Menu response could not be read: " + e2);
					Toast.makeText(mContext, "Unable to load the menu. Please try again.", Toast.LENGTH_SHORT).show();
				}
			}
			
			 dashboardAdapter adpt=new dashboardAdapter(mContext,Variable.arr_dashboasrd_item);
			 dashboardFragment.lst_dashboard.setAdapter(adpt);
			
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The user cannot cancel the dialog, so the screen stays blocked until onPostExecute
		// dismisses it.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
	
	
}
