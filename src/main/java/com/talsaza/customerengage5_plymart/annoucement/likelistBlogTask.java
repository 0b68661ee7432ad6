/*
 * Fetches one page of the customers who liked a blog announcement and shows them in a dialog.
 * onPreExecute shows a non-cancelable progress dialog. doInBackground posts the seven string
 * arguments as form fields and keeps the raw reply in response. onPostExecute then runs on the UI
 * thread: it dismisses the dialog, turns the reply into allAnnouncement rows, and either alerts or
 * opens a list dialog. The adapter it builds is also stored in the static
 * allannoucementFragment.adapterblog, so that fragment sees the same object.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows who liked a blog entry. GetBlogLikeList_Json (AnnouncementId, SortColumn, SortStatus,
 * PageSize, CurrentPage, SearchText, IsLike); reply
 * {"GetBlogLikeList":{"InnerModule":[{"CustomerName","LikeDate"}]}}, LikeDate "MM/dd/yyyy hh:mm:ss aa".
 */
public class likelistBlogTask extends AsyncTask<String, Void, Void> {

	/**
	 * Created in onPreExecute and dismissed first thing in onPostExecute; both run on the UI
	 * thread, so the dismiss always follows the show.
	 */
	ProgressDialog progressBar;
	private Context mContext;
	String response;
	List<NameValuePair> nameValuePairList;

	public likelistBlogTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		// params must hold at least seven values in this order; fewer throws
		// ArrayIndexOutOfBoundsException on the background thread before any request is made.
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("AnnouncementId", params[0]));
		nameValuePairList.add(new BasicNameValuePair("SortColumn", params[1]));
		nameValuePairList.add(new BasicNameValuePair("SortStatus", params[2]));
		nameValuePairList.add(new BasicNameValuePair("PageSize", params[3]));
		nameValuePairList.add(new BasicNameValuePair("CurrentPage", params[4]));
		nameValuePairList.add(new BasicNameValuePair("SearchText", params[5]));
		nameValuePairList.add(new BasicNameValuePair("IsLike", params[6]));

		Log.d("TEST", "HERE : " + nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		response = serviceCall.makeServiceCall(
				"http://api.service.example/EzeeOrder.asmx/GetBlogLikeList_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();

		// An empty reply goes straight to the no-data alert; a non-empty reply without
		// GetBlogLikeList/InnerModule falls into the catch below.
		if (response.length() > 0) {
			try {
				JSONArray jArray = new JSONObject(response).getJSONObject("GetBlogLikeList")
						.getJSONArray("InnerModule");
				ArrayList<allAnnouncement> list = new ArrayList<allAnnouncement>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj_vlaue = jArray.getJSONObject(i);
					allAnnouncement model = new allAnnouncement();
					model.setTitle(jObj_vlaue.getString("CustomerName"));
					model.setLikeDate(jObj_vlaue.getString("LikeDate"));
					list.add(model);
				}

				// A zero-length InnerModule ends here with an alert, so an empty list dialog is
				// never opened.
				if (list.size() <= 0) {
					Utils.showAlert(mContext, "No likes yet");
				} else {
					allannoucementFragment.adapterblog = new bloglikecommentlistAdapter(mContext, list);
					// The null item listener gives the rows no action of their own; the Close
					// button only dismisses.
					new AlertDialog.Builder(mContext).setTitle("Likes")
							.setAdapter(allannoucementFragment.adapterblog, null)
							.setPositiveButton("Close", null).show();
				}
			} catch (Exception ex) {
				// A reply that is JSON but not a like list is handed to Utils.showResultMessage; a
				// reply that is not JSON at all gets the generic no-data alert.
				try {
					Utils.showResultMessage(new JSONObject(response), mContext);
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
