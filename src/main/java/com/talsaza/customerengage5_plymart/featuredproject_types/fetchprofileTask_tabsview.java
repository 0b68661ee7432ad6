/*
 * Loads the company-profile titles of one store as an AsyncTask. onPreExecute shows a blocking
 * progress dialog. doInBackground posts the store number from Variable.org_id plus the
 * IsFromAdminPortal flag and keeps the raw reply. onPostExecute parses it on the UI thread: each
 * InnerModule entry becomes an itemlistmodel with Id in DeptID and Title in DeptDesc. The list
 * replaces Variable.arr_aboutus before the main activity is called.
 */
package com.talsaza.customerengage5_plymart.featuredproject_types;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the company-profile titles of the chosen featured store (Variable.org_id) into
 * Variable.arr_aboutus, then opens profileFragmentnew (flag_itemlist_disp 1). Same web method as
 * aboutus.fetchAboutusTask_tabsview.
 */
public class fetchprofileTask_tabsview extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	private Context mContext;
	String response;

	public fetchprofileTask_tabsview(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		// Variable.org_id is read when the task runs, not when it is created, so it must be set
		// before execute.
		BasicNameValuePair store_no = new BasicNameValuePair("StoreNo", String.valueOf(Variable.org_id));
		BasicNameValuePair isFromAdmin;

		if (Integer.parseInt("1") == 1 || Integer.parseInt("1") == 4) {
			isFromAdmin = new BasicNameValuePair("IsFromAdminPortal", "False");
		} else {
			isFromAdmin = new BasicNameValuePair("IsFromAdminPortal", "True");
		}

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(store_no);
		nameValuePairList.add(isFromAdmin);

		Log.d("TEST", "PARAMS : " + nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		response = serviceCall.makeServiceCall("http://api.service.example/EzeeOrder.asmx/CompanyProfileList_ForMobile_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "RESPONSE is " + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();

		if (response.length() > 0) {
			try {
				// {"CompanyProfile-List":{"InnerModule":[{"Id":..,"Title":..},...]}}
				JSONArray jArray = new JSONObject(response).getJSONObject("CompanyProfile-List")
						.getJSONArray("InnerModule");

				// The list is replaced only once InnerModule was found; an entry missing Id or
				// Title then throws mid-loop and leaves a partly filled Variable.arr_aboutus.
				Variable.arr_aboutus = new ArrayList<itemlistmodel>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj_vlaue = jArray.getJSONObject(i);

					itemlistmodel model = new itemlistmodel();
					model.setDeptID(jObj_vlaue.getString("Id"));
					model.setDeptDesc(jObj_vlaue.getString("Title"));
					Variable.arr_aboutus.add(model);
				}

				// The flag is set and the list filled before Utils.callMainActivity, which is
				// called last.
				Variable.flag_itemlist_disp = 1;
				Utils.callMainActivity(mContext);

			} catch (Exception ex) {
				// A reply that is JSON but not a profile list goes to Utils.showResultMessage; if
				// the reply is not JSON at all, nothing further is shown.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e) {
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
