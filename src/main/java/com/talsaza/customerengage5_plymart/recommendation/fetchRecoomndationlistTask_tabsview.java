/*
 * Loads the recommendation list for the current store in the background and binds it to the list
 * fragment's ListView. recommendationFragmentnew.callTask creates a fresh arr_aboutus list before
 * it executes this task. onPostExecute appends one itemlistmodel per returned entry to that static
 * list and then wraps the list in a recommendationadapter. Only the store number is sent; the
 * string passed to execute is not read.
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

public class fetchRecoomndationlistTask_tabsview extends AsyncTask<String, Void, Void> {
	String response;
	ProgressDialog progressBar;
	List<NameValuePair> nameValuePairList;
	ExpandableListAdapter listAdapter;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;

	private Context mContext;

	public fetchRecoomndationlistTask_tabsview(Context context) {
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}

	@Override
	protected Void doInBackground(String... params) {

		BasicNameValuePair pair1;

		// parseInt("1") yields 1, which is not 21, so StoreNo is always Variable.store_id.
		if (Integer.parseInt("1") == 21) {
			pair1 = new BasicNameValuePair("StoreNo", "9999");
		} else {
			pair1 = new BasicNameValuePair("StoreNo", Variable.store_id);
		}
	
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(pair1);

		ServiceHandler serviceCall = new ServiceHandler();

		// Runs on the worker thread; the reply is kept in response for onPostExecute.
		response = serviceCall.makeServiceCall("http://service.example/EzeeOrder.asmx/GetRecommendationList_Json", ServiceHandler.POST, nameValuePairList);

		Log.d("TEST", "RESPONSE is " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		try {
			// If dismissal throws IllegalArgumentException, the method returns and neither the
			// list nor an alert is shown.
			progressBar.dismiss();
		} catch (IllegalArgumentException ignored) {
			return;
		}

		if (response.length() > 0) {
			JSONArray jArray;
			try {
				JSONObject jObj = new JSONObject(response);
				JSONObject job = jObj.getJSONObject("Recommendation");
				jArray = job.getJSONArray("InnerModule");

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj_vlaue = jArray.getJSONObject(i);
					// Only ID and Title are read. The title is stored in DeptDesc because
					// recommendationadapter renders getDeptDesc as each row's heading.
					String id = jObj_vlaue.getString("RecommendationID");
					String title = jObj_vlaue.getString("Title");
					itemlistmodel model = new itemlistmodel();
					model.setDeptID(id);
					model.setDeptDesc(title);
					recommendationFragmentnew.arr_aboutus.add(model);
				}
			} catch (Exception e) {
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e1) {
					Log.d("TEST", "Unreadable response: " + e1);
					Utils.showAlert(mContext, mContext.getResources().getString( R.string.str_no_data_found));
				}
			}
			 // lst_view is static, set by recommendationFragmentnew.onCreateView and nulled in its
			 // onDestroyView, so this binding needs that view to still exist.
			 recommendationadapter adpt = new recommendationadapter(mContext, recommendationFragmentnew.arr_aboutus);
			 recommendationFragmentnew.lst_view.setAdapter(adpt); 
		} else {
			Utils.showAlert(mContext, mContext.getResources().getString( R.string.str_no_data_found));
		}
	}
}
