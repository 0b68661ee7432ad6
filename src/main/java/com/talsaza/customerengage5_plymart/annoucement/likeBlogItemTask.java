/*
 * Sends a like or unlike for a blog entry in the background. It then shows the server's like count
 * and sets the like button's drawable and enabled state from the returned like flag. A
 * non-cancelable progress dialog covers the request. execute needs five strings in the order
 * mapped in doInBackground.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Likes (or unlikes) a blog entry. LikeBlogAnnouncement_Json (AnnouncementId, Status, ProductID,
 * BrandID, CustomerID); reply {"NewDataSet":{"Table":{"IsLike":0|1,"STATUS":likeCount}}}.
 */
public class likeBlogItemTask extends AsyncTask<String, Void, Void> {

	ProgressDialog progressBar;
	private Context mContext;
	String response;
	List<NameValuePair> nameValuePairList;
	int position;
	Button btn_like;
	TextView txt_count;

	public likeBlogItemTask(Context context, int position, TextView txt_count,
			Button btn_like) {
		mContext = context;
		this.position = position;
		this.txt_count = txt_count;
		this.btn_like = btn_like;
	}

	@Override
	protected Void doInBackground(String... params) {

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("AnnouncementId", params[0]));
		nameValuePairList.add(new BasicNameValuePair("Status", params[1]));
		nameValuePairList.add(new BasicNameValuePair("ProductID", params[2]));
		nameValuePairList.add(new BasicNameValuePair("BrandID", params[3]));
		nameValuePairList.add(new BasicNameValuePair("CustomerID", params[4]));

		Log.d("TEST", "HERE : " + nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		// The blocking POST runs here, off the UI thread.
		response = serviceCall.makeServiceCall(
				"http://api.service.example/EzeeOrder.asmx/LikeBlogAnnouncement_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.d("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();

		try {
			// An empty response leaves the count and the button unchanged, with no message.
			if (response.length() > 0) {
				JSONObject jInner = new JSONObject(response).getJSONObject("NewDataSet")
						.getJSONObject("Table");

				String likestatus = jInner.getString("IsLike");
				// The reply's STATUS field carries the new like count, not a success flag.
				String likeCount = jInner.getString("STATUS");

				// Example: STATUS "12" shows "12 Likes".
				txt_count.setText(likeCount + " Likes");

				// A non-numeric IsLike throws into the catch block. When the entry is liked, the
				// button stays enabled only if Variable.permitunlike is exactly "true", which lets
				// the user unlike. When it is not liked, the button is always enabled.
				if (Integer.parseInt(likestatus) == 1) {
					btn_like.setBackgroundResource(R.drawable.liked1);
					btn_like.setEnabled(Variable.permitunlike.equals("true"));
				} else {
					btn_like.setBackgroundResource(R.drawable.likenormal);
					btn_like.setEnabled(true);
				}
			}
		} catch (Exception ex) {
			// If the expected shape is missing, the response is tried as a server result message.
			// If that also fails, the original error is logged and a short toast replaces a
			// dialog.
			try {
				Utils.showResultMessage(new JSONObject(response), mContext);
			} catch (Exception e) {
				Log.d("TEST", "LIKE FAILED : " + ex);
				Toast.makeText(mContext, "Unable to update like. Please try again.",
						Toast.LENGTH_SHORT).show();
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
