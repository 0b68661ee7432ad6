/*
 * Fetches the details of one profile by id and stores them in Variable.arr_aboutus, which
 * aboutusFragmentdetail reads to build its view. execute must get the profile id as its first
 * argument; aboutAdapter passes the tapped row's DeptID. The request runs behind a progress
 * dialog. A complete parse replaces the shared list, sets Variable.flag_itemlist_disp to 1 and
 * calls Utils.callMainActivity. An empty response or a failed parse shows a message instead and
 * skips that call.
 */
package com.talsaza.customerengage5_plymart.aboutus;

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

public class fetchProfileDetailTask extends AsyncTask<String, Void, Void> {

	ExpandableListAdapter listAdapter;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;

	private Context mContext;
	
	String response;
	

	public fetchProfileDetailTask(Context context)
	{
		mContext = context;		
	}

	@Override
	protected Void doInBackground(String... params) {


		// The first argument is the profile id, so execute needs at least one argument or this
		// line throws.
		BasicNameValuePair profileId = new BasicNameValuePair("ProfileID", params[0]);


		BasicNameValuePair isFromAdmin = null;
		// Same rule as the list task: parsing "1" gives 1, so "False" is sent.
		if (Integer.parseInt("1")==1)
		{
			isFromAdmin = new BasicNameValuePair("IsFromAdminPortal", "False");

		}
		else if (Integer.parseInt("1")==4) {

			isFromAdmin = new BasicNameValuePair("IsFromAdminPortal", "False");


		}
		else {

			isFromAdmin = new BasicNameValuePair("IsFromAdminPortal", "True");
		}


		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(profileId);
		nameValuePairList.add(isFromAdmin);

		ServiceHandler serviceCall = new ServiceHandler();

		// Making a request to url and getting response
		response = serviceCall.makeServiceCall("http://ws.example/EzeeOrder.asmx/CompanyProfileDetails_ForMobile_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST","RESPONSE is "+response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);	

		// The dialog is dismissed before parsing, so it closes on every outcome.
		progressBar.dismiss();
		if (response.length() > 0) {

			// The "" defaults are overwritten for each element. Every key read below is required,
			// because getString throws JSONException on a missing key and the catch block takes
			// over.
			String desc="",id ="",pictureName ="",pictureUrl="" ,seqNo ="" ,storeNo="" ,title ="" ;

			try {
				
				// The expected shape is {"CompanyProfile-Details":{"InnerModule":[...]}}, and each
				// element carries Description, Id, PictureName, PictureURL, SequenceNo, storeno
				// and Title.
				JSONObject jObj = new JSONObject(response);

				JSONObject cpl_detail = jObj.getJSONObject("CompanyProfile-Details");

				JSONArray jArray = cpl_detail.getJSONArray("InnerModule");
				// Variable.arr_aboutus is created once and a new model is added for each element.
				// Afterwards the list holds one entry per element.
				Variable.arr_aboutus = new ArrayList<itemlistmodel>();
				// If element n throws, the list keeps elements 0 to n-1, and its earlier contents
				// are already gone.
				for (int i = 0; i < jArray.length(); i++) {
					
					itemlistmodel model = new itemlistmodel();
					
					JSONObject jObj_vlaue = jArray.getJSONObject(i);
					
					desc = jObj_vlaue.getString("Description");
					id = jObj_vlaue.getString("Id");
					pictureName = jObj_vlaue.getString("PictureName");
					pictureUrl = jObj_vlaue.getString("PictureURL");
					seqNo = jObj_vlaue.getString("SequenceNo");
					storeNo = jObj_vlaue.getString("storeno");
					title = jObj_vlaue.getString("Title");

					model.setDeptID(id);
					model.setTitle(title);
					model.setPicName(pictureName);
					model.setPicUrl(pictureUrl);
					model.setSeqNo(seqNo);
					model.setStoreNo(storeNo);
					model.setDeptDesc(desc);
					
					Variable.arr_aboutus.add(model);
					
				}

				// These run only after the whole array has parsed, so the main activity is called
				// with a complete list.
				Variable.flag_itemlist_disp = 1;
				Utils.callMainActivity(mContext);


			} catch (Exception ex) {

				// Same fallback as the list task: the body is handed to Utils.showResultMessage,
				// and a failure there shows the no-data alert.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj,mContext);

				} catch (Exception e) {
					Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
				}

			}
		} else {
			Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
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
