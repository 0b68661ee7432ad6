/*
 * Fetches the details of one recommendation in the background and hands them to the main activity.
 * The constructor takes the context used for the progress dialog and the alerts. execute must
 * receive the recommendation ID as its first argument. doInBackground posts that ID with a store
 * number and keeps the raw reply in response. onPostExecute parses the reply into itemlistmodel
 * entries, appends them to the shared Variable.arr_aboutus list and switches screens through
 * Utils.callMainActivity.
 */
package com.talsaza.customerengage5_plymart.recommendation;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ExpandableListAdapter;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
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

public class fetchRecommendationDetailTask extends AsyncTask<String,Void,Void> {
	/**
	 * Raw reply body, written on the worker thread and read in onPostExecute, which runs only
	 * after doInBackground returns.
	 */
	String response;
	ProgressDialog progressBar;
	List<NameValuePair> nameValuePairList;
	ExpandableListAdapter listAdapter;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;
	
	private Context mContext;
	public fetchRecommendationDetailTask(Context context){		
		mContext=context;
	}
	
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
	
	@Override
	protected Void doInBackground(String... params) {
		BasicNameValuePair pair1,pair2;
		
		// params[0] is required, so executing with no arguments throws
		// ArrayIndexOutOfBoundsException.
		pair1 = new BasicNameValuePair("RecommendationID", params[0]);
		// parseInt("1") yields 1, which is not 21, so storeno comes from Variable.store_id.
		if (Integer.parseInt("1") == 21) {
			pair2 = new BasicNameValuePair("storeno", "9999");
		} else {
			pair2 = new BasicNameValuePair("storeno", Variable.store_id);
		}

		nameValuePairList= new ArrayList<NameValuePair>();
		
	
		nameValuePairList.add(pair1);
		nameValuePairList.add(pair2);
		
		Log.d("TEST", ""+nameValuePairList);
		
		ServiceHandler serviceCall= new ServiceHandler();
		
		response = serviceCall.makeServiceCall("http://service.example/EzeeOrder.asmx/GetRecommendationDetails_Json", ServiceHandler.POST,nameValuePairList);
		
		Log.d("TEST", "RESPONSE is "+response);
		 
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {	  
		  super.onPostExecute(result);		 
		 
		  try {
			  // If dismissal throws IllegalArgumentException, the method returns here and the
			  // reply is never parsed or shown.
			  progressBar.dismiss();
		  } catch (IllegalArgumentException ignored) {
			  return;
		  }
		  
		if(response.length()>0){
			JSONArray jArray;
			try {
				JSONObject jObj = new JSONObject(response);
				// Expects an object whose Recommendation member holds an InnerModule array; a
				// missing key throws and sends control to the fallback below.
				JSONObject job=jObj.getJSONObject("Recommendation");
				jArray=job.getJSONArray("InnerModule");
				for (int i = 0; i < jArray.length(); i++) {
					itemlistmodel model = new itemlistmodel();
					JSONObject jObj_vlaue = jArray.getJSONObject(i);
					String desc = jObj_vlaue.getString("Description");
					String id = jObj_vlaue.getString("RecommendationID");
					String picURL = jObj_vlaue.getString("ImageURL");
					String title = jObj_vlaue.getString("Title");
					model.setDeptID(id);
					model.setTitle(title);
					model.setPicUrl(picURL);
					model.setDeptDesc(desc);
					// Entries are appended, not replacing earlier ones;
					// recommendationFragmentdetail walks this whole list, and the last entry is
					// the one left on screen.
					Variable.arr_aboutus.add(model);
				}
				
				 // Reached only if every entry parsed, so the screen switch happens only on
				 // success.
				 Variable.flag_itemlist_disp = 1;
				 Utils.callMainActivity(mContext);
				} catch (Exception e) {
					// A reply that is JSON but lacks the expected structure goes to
					// Utils.showResultMessage; a reply that is not JSON at all falls through to
					// the no-data alert.
					try {
						JSONObject jObj = new JSONObject(response);
						Utils.showResultMessage(jObj,mContext);
					} catch (Exception e1) {
						Log.d("TEST", "Invalid response " + e1);
						Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
					}
				}
			
		}else{
			Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
		}
			
		
	}	
}
