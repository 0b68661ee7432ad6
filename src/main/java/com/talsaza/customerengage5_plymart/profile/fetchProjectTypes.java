/*
 * Downloads the project list and stores it in Variable.arr_profileProjectList as one single-entry
 * map per project, keyed by store number with the store name as value. No parameters are posted. A
 * progress dialog blocks the screen until the reply is handled, and errors are only logged.
 */
package com.talsaza.customerengage5_plymart.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class fetchProjectTypes extends AsyncTask<String, Void, Void> {
	
	String response;
	private Context mContext;
	ProgressDialog progressBar;
	

	public fetchProjectTypes(Context c) {
		mContext = c;
	}

	@Override
	protected Void doInBackground(String... arg0) {

		
		ServiceHandler sh = new ServiceHandler();

		response = sh.makeServiceCall("http://orders.example/EzeeOrder.asmx/GetProjectList_Json",
				ServiceHandler.POST, null);

		Log.d("TEST", "RESPONSE" + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();
		int length = response.length();

		try {
			JSONObject jObj = null;
			JSONArray jArray;

			// An empty reply leaves the existing list untouched and shows nothing.
			if (length > 0) {

				jObj = new JSONObject(response);
				JSONObject jObj_child = jObj.getJSONObject("ProjectList");
				jArray = jObj_child.getJSONArray("InnerModule");
				HashMap<String, String> hashMap;

				// The list is replaced only after the ProjectList and InnerModule keys are found,
				// so a reply without them keeps the previous list, while a failure inside the loop
				// leaves a partial one.
				Variable.arr_profileProjectList = new ArrayList<HashMap<String, String>>();
				
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jObj_child32 = jArray.getJSONObject(i);
					
					String store_name = jObj_child32.getString("StoreName");
					String store_no = jObj_child32.getString("storeno");

					 hashMap = new HashMap<String, String>();
					
					// For example {"storeno":"12","StoreName":"North"} becomes the map {12=North};
					// a repeated store number adds a second map rather than overwriting the first.
					hashMap.put(store_no, store_name);
					Variable.arr_profileProjectList.add(hashMap);
				
					 Log.e("TEST", "ArrayList"+Variable.arr_profileProjectList.size());
					
				}

			}

		} catch (Exception e) {
			// Any parse error ends here and is only logged; the dialog was already dismissed
			// above.
			Log.d("TEST", "ERROR IN FETCH PRODUCT DETAIL" + e.getMessage());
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
