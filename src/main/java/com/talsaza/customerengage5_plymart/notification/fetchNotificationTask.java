/*
 * Posts seven filter and paging values to GetNotificationList_Json in the background, then parses
 * NotificationList into notificationModel rows on the UI thread. onPreExecute opens a progress
 * dialog, and onPostExecute dismisses it first. The reply's total count goes to
 * notificationFragment.totrecord for the fragment's paging. Variable.flag_loadmore decides whether
 * the list view gets a new adapter or the existing one is only refreshed. If parsing fails, the
 * server's own message is shown, and failing that, a no-data alert.
 */
package com.talsaza.customerengage5_plymart.notification;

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
 * Fetches one page of notifications, appends it to Variable.arr_notification and shows it in
 * notificationFragment's list.
 */
public class fetchNotificationTask extends AsyncTask<String, Void, Void> {
	private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;

	public fetchNotificationTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		//SortColumn,SortStatus,SearchText,PageSize,CurrentPage,Status,CustomerID
		nameValuePairList = new ArrayList<NameValuePair>();
		// The execute arguments are read by position, in the order of the comment above. Passing
		// fewer than seven throws ArrayIndexOutOfBoundsException on the background thread.
		nameValuePairList.add(new BasicNameValuePair("SortColumn", params[0]));
		nameValuePairList.add(new BasicNameValuePair("SortStatus", params[1]));
		nameValuePairList.add(new BasicNameValuePair("SearchText", params[2]));
		nameValuePairList.add(new BasicNameValuePair("PageSize", params[3]));
		nameValuePairList.add(new BasicNameValuePair("CurrentPage", params[4]));
		nameValuePairList.add(new BasicNameValuePair("Status", params[5]));
		nameValuePairList.add(new BasicNameValuePair("CustomerID", params[6]));
		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);

		ServiceHandler serviceClient = new ServiceHandler();
		this.response = serviceClient.makeServiceCall(
				"http://api.service.example/EzeeOrder.asmx/GetNotificationList_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "NOTIFICATION RESPONSE is " + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();

		// An empty reply skips both parsing and the adapter step and shows only the no-data alert
		// below.
		if (this.response.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(response);
				JSONObject jObj_list = jObj.getJSONObject("NotificationList");
				// The total is stored before the rows are read, so a reply without InnerModule
				// still updates the count before the exception is thrown.
				notificationFragment.totrecord = Integer.parseInt(jObj_list.getString("TotalNoofRecord"));
				JSONArray jArray = jObj_list.getJSONArray("InnerModule");

				// If any row lacks one of the nine keys, getString throws. Rows added before it
				// stay in the list, and the rest of the page is dropped.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj_value = jArray.getJSONObject(i);
					notificationModel model = new notificationModel();
					model.setNotifID(jObj_value.getString("NotifID"));
					model.setTitle(jObj_value.getString("Title"));
					model.setAddDate(jObj_value.getString("AddDate"));
					model.setFlag(jObj_value.getString("Flag"));
					model.setNotifType(jObj_value.getString("NotifType"));
					model.setPostid(jObj_value.getString("Postid"));
					model.setPosttype(jObj_value.getString("Posttype"));
					model.setId(jObj_value.getString("Id"));
					model.setAnnouncement_type(jObj_value.getString("Announcement_type"));
					// Rows are appended to the shared list and nothing here clears it, so each
					// page adds to what earlier pages left.
					Variable.arr_notification.add(model);
				}
			} catch (Exception e) {
				// Parsing failed, so the reply is tried as a plain JSON object for
				// Utils.showResultMessage. A reply that is not JSON at all gets the no-data alert
				// instead.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e1) {
					Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
				}
			}
			// A list view that has no adapter yet (a new fragment) always gets a new one.
			if (Variable.flag_loadmore == 0 || notificationFragment.listView.getAdapter() == null) {
				// This step also runs after a parse failure, so the list shows whatever rows the
				// shared list holds by then.
				notificationFragment.adapter = new notificationAdapter(mContext, Variable.arr_notification);
				notificationFragment.listView.setAdapter(notificationFragment.adapter);
			} else {
				// The existing adapter was built on Variable.arr_notification, so notifying it is
				// enough to show the rows just appended.
				notificationFragment.adapter.notifyDataSetChanged();
			}
			Log.d("TEST", "RESPONSE is  " + Variable.arr_notification.size());

		} else {
			Utils.showAlert_homelist(mContext, mContext.getResources()
					.getString(R.string.str_no_data_found));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
}
