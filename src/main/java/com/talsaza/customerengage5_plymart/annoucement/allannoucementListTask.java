/*
 * Fetches an announcement list from the web service on a background thread. On the main thread it
 * turns the JSON into allAnnouncement entries, appends them to Variable.arr_allannouncements_list
 * and binds a new allAnnouncementAdapter to allannoucementFragment.listView. A non-cancelable
 * progress dialog shows from onPreExecute until onPostExecute. The caller must first put an empty
 * list in Variable.arr_allannouncements_list, since this task only appends.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ExpandableListAdapter;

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

public class allannoucementListTask extends AsyncTask<String, Void, Void> {
	ProgressDialog progressBar;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	String response;

	public allannoucementListTask(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected Void doInBackground(String... string) {

		// Arguments are read by position. For ("StartDate","DESC","","1","2") the request carries
		// SortColumn=StartDate, SortStatus=DESC, SearchText empty, Status=1 and
		// AnnouncementType=2. Fewer than five arguments throw ArrayIndexOutOfBoundsException.
		BasicNameValuePair sortColumn = new BasicNameValuePair("SortColumn",string[0]);
		BasicNameValuePair sortStatus = new BasicNameValuePair("SortStatus",string[1]);
		BasicNameValuePair searchText = new BasicNameValuePair("SearchText",string[2]);
		BasicNameValuePair status = new BasicNameValuePair("Status", string[3]);
		
		BasicNameValuePair announcementId = new BasicNameValuePair("AnnouncementType", string[4]);
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(sortColumn);
		nameValuePairList.add(sortStatus);
		nameValuePairList.add(searchText);
		nameValuePairList.add(status);
		nameValuePairList.add(announcementId);
		
		
		Log.d("TEST", "HERE name vlaue pair is : "+ nameValuePairList);
		
		ServiceHandler serviceCall = new ServiceHandler();

		// A blocking POST; the body is kept in the response field for onPostExecute.
		response = serviceCall.makeServiceCall(
				"http://ws.example/EzeeOrder.asmx/GetAnnouncementsAdminPortalList_Json",
				ServiceHandler.POST, nameValuePairList);

		Log.d("TEST", "RESPONSE is " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		progressBar.dismiss();
		
		// An empty body skips parsing and shows the no-data alert.
		if (response.length() > 0) 
		{
		
			try {
				// Expected shape: an object GetAnnouncementsList holding an InnerModule array
				// whose entries have AnnouncementId, Title and StartDate strings.
				JSONObject jData = new JSONObject(response)
						.getJSONObject("GetAnnouncementsList");

				Log.e("Total_no of Records",
						"" + jData.getString("TotalNoofRecord"));

				JSONArray innerModule_arr = jData.getJSONArray("InnerModule");

				// If an entry fails to parse, the entries before it stay in the list and the rest
				// are dropped.
				for (int i = 0; i < innerModule_arr.length(); i++) 
				{

					JSONObject jObj_vlaue = innerModule_arr
							.getJSONObject(i);

					String announcement_id = jObj_vlaue.getString("AnnouncementId");
					String title = jObj_vlaue
							.getString("Title");
					String date = jObj_vlaue.getString("StartDate");
								
					allAnnouncement model = new allAnnouncement();
					
					model.setAnnouncement_id(announcement_id);
					model.setTitle(title);
					model.setStartDateTime(date);
					Variable.arr_allannouncements_list.add(model);

				}

			} catch (Exception e) {

				// On a parse failure the response is read again as a plain object for the timeout
				// check. A response that is not JSON shows the no-data alert.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e1) {
					Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
				}

			}
			// Runs whether parsing succeeded or not, so a failed parse still shows the rows
			// already appended, or an empty list.
			allannoucementFragment.adapter = new allAnnouncementAdapter(mContext,Variable.arr_allannouncements_list);
			allannoucementFragment.listView.setAdapter(allannoucementFragment.adapter);
			
			

			Log.d("TEST", "RESPONSE is  "+Variable.arr_brandlist.size());

		}

		else
		{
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
