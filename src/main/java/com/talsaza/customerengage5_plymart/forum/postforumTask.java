/*
 * Sends a new forum post to the web service as a form POST and then returns the user to the main
 * screen. Fourteen string arguments are wrapped as named form fields on the background thread, and
 * the raw reply is only logged. The UI-thread callbacks bracket that work: a blocking progress
 * dialog opens first, then the shared post-draft values in Variable and the forum paging state are
 * reset before the main activity is opened.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class postforumTask extends AsyncTask<String, Void, Void> {
	private Context mContext;
	ProgressDialog progressBar;
	/**
	 * Raw text returned by the service call, written on the background thread and used only for
	 * the debug log.
	 */
	String response;
	List<NameValuePair> nameValuePairList;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	String curpage;
	String searchval = "";

	public postforumTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		// Callers must pass at least fourteen values in exactly this order (title through customer
		// id); fewer throws ArrayIndexOutOfBoundsException, and a shifted order sends values under
		// the wrong field names.
		NameValuePair Title = new BasicNameValuePair("Title",
				params[0]);
		NameValuePair Description = new BasicNameValuePair("Description",
				params[1]);
		NameValuePair PostTypeId = new BasicNameValuePair("PostTypeId",
				params[2]);
		NameValuePair PostImage = new BasicNameValuePair("PostImage",
				params[3]);
		NameValuePair Attachment = new BasicNameValuePair("Attachment",
				params[4]);
		NameValuePair AttachmentName = new BasicNameValuePair("AttachmentName",
				params[5]);
		NameValuePair StartDate = new BasicNameValuePair("StartDate", params[6]);
		NameValuePair EndDate = new BasicNameValuePair("EndDate", params[7]);
		NameValuePair StartTime = new BasicNameValuePair("StartTime", params[8]);
		NameValuePair EndTime = new BasicNameValuePair("EndTime", params[9]);
		NameValuePair Status = new BasicNameValuePair("Status", params[10]);
		NameValuePair ProductID = new BasicNameValuePair("ProductID", params[11]);
		NameValuePair BrandID = new BasicNameValuePair("BrandID", params[12]);
		NameValuePair CustomerID = new BasicNameValuePair("CustomerID", params[13]);

		// A new list is built on each run, so one task instance never carries fields over from an
		// earlier call.
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(Title);
		nameValuePairList.add(Description);
		nameValuePairList.add(PostTypeId);
		nameValuePairList.add(PostImage);
		nameValuePairList.add(Attachment);
		nameValuePairList.add(AttachmentName);
		nameValuePairList.add(StartDate);
		nameValuePairList.add(EndDate);
		nameValuePairList.add(StartTime);
		nameValuePairList.add(EndTime);
		nameValuePairList.add(Status);
		nameValuePairList.add(ProductID);
		nameValuePairList.add(BrandID);
		nameValuePairList.add(CustomerID);

		ServiceHandler serviceCall = new ServiceHandler();
		// Runs off the UI thread; the reply is not inspected, so onPostExecute runs the same reset
		// and navigation whether or not the server accepted the post.
		response = serviceCall.makeServiceCall("http://ws.example/EzeeOrder.asmx/AddPostDetail_Json", ServiceHandler.POST,
				nameValuePairList);
		Log.d("TEST", "RESPONSE" + response);


		return null;
	}

	@Override
	protected void onPostExecute(Void unused) {
		super.onPostExecute(unused);
		// progressBar is created in onPreExecute, which AsyncTask runs before doInBackground, so
		// it is set by the time this runs.
		progressBar.dismiss();
		// Clears the shared draft fields so the next post starts from empty values instead of this
		// post's title, dates and image.
		Variable.id_from_notify=0;
		Variable.flag_itemlist_disp = 0;
		Variable.about_type=-1;
		Variable.about_title="";
		Variable.about_description="";
		Variable.about_image ="";
		Variable.about_image_name="";
		Variable.about_startdate="";
		Variable.about_enddate="";
		Variable.about_starttime="";
		Variable.about_endtime="";

		// Makes the forum list load again from its first page.
		forumFragment.currentPage = 1;

		Variable.flag_loadmore=0;

		Variable.flag_for_stack=15;

		// Navigation comes last so the main activity sees the shared flags already reset.
		Utils.callMainActivity(mContext);

	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Not cancelable, so the user cannot leave the screen while the post is sending.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
}
