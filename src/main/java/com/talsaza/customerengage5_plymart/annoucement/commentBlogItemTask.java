/*
 * Posts a new comment on a blog entry in the background. On success it raises both the comment
 * button's text and the static announcementDetailActivity.comment_cnt by one. onPreExecute shows a
 * non-cancelable progress dialog that onPostExecute always dismisses. execute needs seven strings
 * in the order mapped in doInBackground, and fewer throws an index error.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Adds a comment to a blog entry. AddEditBlogComment_Json (CommentId, AnnouncementId, Comment,
 * Status, ProductID, BrandID, CustomerID); reply {"NewDataSet":{"Table":{"status":"success"}}}.
 */
public class commentBlogItemTask extends AsyncTask<String, Void, Void> {

	ProgressDialog progressBar;
	private Context mContext;
	String response;
	List<NameValuePair> nameValuePairList;
	/**
	 * commentCount is the count before this comment; success shows commentCount plus one.
	 */
	int position, commentCount;
	Button btn_comment;

	public commentBlogItemTask(Context context, int position, Button btn_comment,
			int commentCount) {
		mContext = context;
		this.position = position;
		this.btn_comment = btn_comment;
		this.commentCount = commentCount;
	}

	@Override
	protected Void doInBackground(String... params) {

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("CommentId", params[0]));
		nameValuePairList.add(new BasicNameValuePair("AnnouncementId", params[1]));
		nameValuePairList.add(new BasicNameValuePair("Comment", params[2]));
		nameValuePairList.add(new BasicNameValuePair("Status", params[3]));
		nameValuePairList.add(new BasicNameValuePair("ProductID", params[4]));
		nameValuePairList.add(new BasicNameValuePair("BrandID", params[5]));
		nameValuePairList.add(new BasicNameValuePair("CustomerID", params[6]));

		Log.d("TEST", "HERE : " + nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		// The call blocks, which is why it runs in doInBackground rather than on the UI thread.
		response = serviceCall.makeServiceCall(
				"http://api.service.example/EzeeOrder.asmx/AddEditBlogComment_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();

		try {
			// An empty response changes nothing and shows no message.
			if (response.length() > 0) {
				JSONObject jInner = new JSONObject(response).getJSONObject("NewDataSet")
						.getJSONObject("Table");

				// Example: with commentCount 4, a "success" status sets comment_cnt to 5 and the
				// button to "5 Comments". Any other status shows the failure alert.
				if (jInner.getString("status").equalsIgnoreCase("success")) {
					announcementDetailActivity.comment_cnt = commentCount + 1;
					btn_comment.setText((commentCount + 1) + " Comments");
				} else {
					Utils.showAlert(mContext, "Comment sending fail ! Please try again");
				}
			}
		} catch (Exception ex) {
			// If the expected shape cannot be read, the response is tried as a server result
			// message, and if that also fails a generic failure alert appears.
			try {
				Utils.showResultMessage(new JSONObject(response), mContext);
			} catch (Exception e) {
				Utils.showAlert(mContext, "Comment sending fail ! Please try again");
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
}
