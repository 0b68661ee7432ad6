/*
 * Fetches the about-us entry list for the current store in the background and binds it to
 * aboutusFragmentnew's list view. onPreExecute shows a non-cancelable progress dialog.
 * doInBackground posts StoreNo and IsFromAdminPortal and keeps the raw response in a field.
 * onPostExecute runs on the UI thread: it dismisses the dialog, parses Id and Title pairs into
 * aboutusFragmentnew.arr_aboutus and sets a new aboutAdapter. The caller must reset the static
 * list first, because entries are only appended.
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

public class fetchAboutusTask_tabsview extends AsyncTask<String, Void, Void> {
	ExpandableListAdapter listAdapter;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;

	private Context mContext;

	String response;


	public fetchAboutusTask_tabsview(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {


		BasicNameValuePair store_no = null;
		BasicNameValuePair isFromAdmin = null;

		// An empty store id falls back to store number "9999".
		if (Variable.store_id.equals("")) {
			store_no = new BasicNameValuePair("StoreNo", "9999");
		} else {
			store_no = new BasicNameValuePair("StoreNo", Variable.store_id);
		}


		// IsFromAdminPortal is "False" when the parsed number is 1 or 4 and "True" otherwise.
		// Parsing "1" gives 1, so "False" is sent.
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

		nameValuePairList.add(store_no);
		nameValuePairList.add(isFromAdmin);


		Log.d("TEST", "PARAMS : " + nameValuePairList);

		ServiceHandler serviceCall = new ServiceHandler();

		// Making a request to url and getting response
		response = serviceCall.makeServiceCall("http://ws.example/EzeeOrder.asmx/CompanyProfileList_ForMobile_Json",
				ServiceHandler.POST, nameValuePairList);

		Log.d("TEST", "RESPONSE is " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);


		try {
			// If dismissing throws IllegalArgumentException, the method returns before parsing, so
			// no list is bound.
			progressBar.dismiss();
		} catch (IllegalArgumentException ignored) {
			return;
		}
		if (response.length() > 0) {

			try {

				JSONObject jObj = new JSONObject(response);

				// The expected shape is
				// {"CompanyProfile-List":{"InnerModule":[{"Id":...,"Title":...}]}}, and a missing
				// key throws into the fallback. The title is stored as DeptDesc because the
				// adapter shows DeptDesc as the row text.
				JSONObject cpl_list = jObj.getJSONObject("CompanyProfile-List");

				JSONArray jArray = cpl_list.getJSONArray("InnerModule");

				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jObj_vlaue = jArray.getJSONObject(i);

					String id = jObj_vlaue.getString("Id");
					String title = jObj_vlaue.getString("Title");

					itemlistmodel model = new itemlistmodel();
					model.setDeptID(id);
					model.setDeptDesc(title);

					aboutusFragmentnew.arr_aboutus.add(model);


				}

			} catch (Exception ex) {

				// If parsing fails, the body is parsed again as a JSON object and passed to
				// Utils.showResultMessage. A second failure is ignored.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj,mContext);

				} catch (Exception e) {
				}

			}



			// This runs after both success and failure, so entries added before a parse error are
			// still shown.
			aboutAdapter adpt = new aboutAdapter(mContext, aboutusFragmentnew.arr_aboutus);


			aboutusFragmentnew.lst_view.setAdapter(adpt);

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
