/*
 * Fetches project types from a web service and shows them in the list of projectFragment_types.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground POSTs status and
 * isPicture and stores the reply in response. onPostExecute parses ProjectTypeList.InnerModule
 * into the shared Variable.arr_projectslist, binds a non-empty result to
 * projectFragment_types.lst_dashboard through projectsAdapter_types, and shows an alert when the
 * result is empty.
 */
package com.talsaza.customerengage5_plymart.featuredproject_types;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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

public class projectTypeTask  extends AsyncTask<String, Void, Void> {
	private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;

	public projectTypeTask(Context context) {
		mContext = context;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		// Dismissed first, so the dialog closes whether or not any items parse.
		progressBar.dismiss();

		if (response.length() > 0) {

			// Replaces the shared list, so from here on it holds project types for any screen that
			// reads it later.
			Variable.arr_projectslist = new ArrayList<projectdashboardItem>();

			// A parse error keeps the items read before it; a failure on the fourth entry leaves
			// three.
			try {

				JSONObject jObj = new JSONObject(response);
				JSONObject jData = jObj.getJSONObject("ProjectTypeList");
				JSONArray jArray = jData.getJSONArray("InnerModule");

				for (int i = 0; i < jArray.length(); i++) {

					projectdashboardItem model = new projectdashboardItem();

					JSONObject jObj_child = jArray.getJSONObject(i);
					String menu_id = jObj_child.getString("PropertyTypeID");
					String menu_desc = jObj_child.getString("PropertyType");
					String MenuImageURL = jObj_child.getString("ImageURL");

					model.setTitle(menu_desc);
					model.setId(menu_id);
					model.setUrl(MenuImageURL);

					Variable.arr_projectslist.add(model);


				}


			} catch (Exception e) {
				Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL" + e.getMessage());
			}

			// Also reached when the reply could not be parsed, since the list was emptied above;
			// an empty reply skips both the alert and the adapter.
			if (Variable.arr_projectslist.size() <= 0) {
				Utils.showAlert(mContext,"No projects available to view");
			}

			else {


			projectsAdapter_types adpt = new projectsAdapter_types(mContext, Variable.arr_projectslist);
			// Needs the fragment's view to exist, because the static lst_dashboard is set in its
			// onCreateView.
			projectFragment_types.lst_dashboard.setAdapter(adpt);

			}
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

	@Override
	protected Void doInBackground(String... arg0) {

		// No execute arguments are used here; status is read from Variable, and the picture field
		// is spelled isPicture with a lower-case i.
		BasicNameValuePair m05;

		m05 = new BasicNameValuePair("Status", String.valueOf(Variable.status));
		BasicNameValuePair m06;
		m06 = new BasicNameValuePair("isPicture","False");
		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(m05);
		nameValuePairList.add(m06);


		Log.d("TEST", "HERE : " + nameValuePairList);

		ServiceHandler jsonParser = new ServiceHandler();

		response = jsonParser.makeServiceCall("http://webservice.example/EzeeOrder.asmx/Get_PropertyType_list41_Json",
							ServiceHandler.POST, nameValuePairList);

		Log.d("TEST", "RESPONSE" + response);

		return null;
	}


}
