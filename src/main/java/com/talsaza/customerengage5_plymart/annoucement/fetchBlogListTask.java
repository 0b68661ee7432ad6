/*
 * Loads the blog list for a customer in the background and shows it in the fragment's list. Parsed
 * rows are appended to the static Variable.arr_allannouncements_list, and a new
 * allAnnouncementAdapter over that list is set on allannoucementFragment.listView. That static
 * listView must already be assigned when onPostExecute runs. execute needs six strings in the
 * order mapped in doInBackground.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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
 * Fetches the blog list (announcement type 8) for a customer and binds it to the shared fragment
 * list. GetBlogAnnouncementsList_Json (SortColumn, SortStatus, SearchText, Status,
 * AnnouncementType, CustomerID); reply
 * {"GetAnnouncementsList":{"InnerModule":[{"AnnouncementId","Title","StartDate"}]}}.
 */
public class fetchBlogListTask extends AsyncTask<String, Void, Void> {
	ProgressDialog progressBar;
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	String response;

	public fetchBlogListTask(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected Void doInBackground(String... string) {

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("SortColumn", string[0]));
		nameValuePairList.add(new BasicNameValuePair("SortStatus", string[1]));
		nameValuePairList.add(new BasicNameValuePair("SearchText", string[2]));
		nameValuePairList.add(new BasicNameValuePair("Status", string[3]));
		nameValuePairList.add(new BasicNameValuePair("AnnouncementType", string[4]));
		nameValuePairList.add(new BasicNameValuePair("CustomerID", string[5]));

		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		// The blocking POST runs here, off the UI thread.
		response = serviceCall.makeServiceCall(
				"http://api.service.example/EzeeOrder.asmx/GetBlogAnnouncementsList_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "RESPONSE is " + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();

		// An empty response leaves the current adapter in place and only shows the no-data alert.
		if (response.length() > 0) {
			try {
				JSONArray innerModule_arr = new JSONObject(response)
						.getJSONObject("GetAnnouncementsList").getJSONArray("InnerModule");

				// Every element needs AnnouncementId, Title and StartDate. A missing key throws,
				// and the rows added before it stay in the list.
				for (int i = 0; i < innerModule_arr.length(); i++) {
					JSONObject jObj_vlaue = innerModule_arr.getJSONObject(i);

					allAnnouncement model = new allAnnouncement();
					model.setAnnouncement_id(jObj_vlaue.getString("AnnouncementId"));
					model.setTitle(jObj_vlaue.getString("Title"));
					model.setStartDateTime(jObj_vlaue.getString("StartDate"));
					// Appends; the caller replaces the list before each run.
					Variable.arr_allannouncements_list.add(model);
				}
			} catch (Exception e) {
				// If the expected shape is missing, the response is tried as a server result
				// message, and if that fails the home-list variant of the no-data alert appears.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e1) {
					Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
				}
			}
			// The adapter is rebuilt even after a parse failure, so the list shows whatever rows
			// were appended before the error, or an empty list.
			allannoucementFragment.adapter = new allAnnouncementAdapter(mContext, Variable.arr_allannouncements_list);
			allannoucementFragment.listView.setAdapter(allannoucementFragment.adapter);
		} else {
			Utils.showAlert_homelist(mContext, mContext
					.getResources().getString(R.string.str_no_data_found));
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
