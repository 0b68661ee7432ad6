/*
 * Fetches one announcement, circular or newsletter in the background and opens
 * announcementDetailActivity with its fields as string extras. Compared with the blog detail
 * fetch, it sends only the announcement id and passes circular number and date instead of like and
 * comment counts. A progress dialog covers the request, and parse failures fall back to a server
 * message or a no-data alert.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Fetches one announcement/circular/newsletter and opens announcementDetailActivity with it.
 * GetAnnouncementDetail_Json (AnnouncementId); reply
 * {"GetAnnouncementDetail":{"InnerModule":[{"Title","Description","PictureURL","CircularNo","CircularDate"}]}}.
 */
public class getAnnoucementDetailTask extends AsyncTask<String, Void, Void> {
	ProgressDialog progressBar;
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	String response;

	public getAnnoucementDetailTask(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected Void doInBackground(String... string) {

		nameValuePairList = new ArrayList<NameValuePair>();
		// Only the first parameter is read, so execute needs at least one string.
		nameValuePairList.add(new BasicNameValuePair("AnnouncementId", string[0]));

		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		// The blocking POST runs here, off the UI thread.
		response = serviceCall.makeServiceCall(
				"http://api.service.example/EzeeOrder.asmx/GetAnnouncementDetail_Json",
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
				// Only the first InnerModule element is used. An empty array throws and reaches
				// the fallback.
				JSONObject jObj_vlaue = new JSONObject(response)
						.getJSONObject("GetAnnouncementDetail")
						.getJSONArray("InnerModule").getJSONObject(0);

				Intent i = new Intent(mContext, announcementDetailActivity.class);
				// Only the description passes through Utils.formateString; the other fields are
				// passed exactly as the server sent them.
				i.putExtra("desc", Utils.formateString(jObj_vlaue.getString("Description")));
				i.putExtra("title", jObj_vlaue.getString("Title"));
				i.putExtra("img_url", jObj_vlaue.getString("PictureURL"));
				// The circular number and date are read as strings, so the activity gets exactly
				// the server's text.
				i.putExtra("cir_no", jObj_vlaue.getString("CircularNo"));
				i.putExtra("cir_date", jObj_vlaue.getString("CircularDate"));
				mContext.startActivity(i);
			} catch (Exception e) {
				// If the expected shape is missing, the response is tried as a server result
				// message, and if that fails the no-data alert appears.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e1) {
					Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
				}
			}
		} else {
			// An empty response is treated as no data and opens nothing.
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
