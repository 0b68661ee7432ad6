/*
 * Fetches the announcements of one store and binds them to allannoucementFragment's list.
 * doInBackground posts seven positional arguments. onPostExecute replaces
 * Variable.arr_allannouncements_list with a new list and fills it from
 * GetAnnouncementsList.InnerModule. It then either refreshes the existing adapter and scrolls
 * (when Variable.flag_loadmore is 1) or installs a new adapter. Only the id and title are read, so
 * these entries carry no start date.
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

public class allannoucementListTask_singlestore extends AsyncTask<String, Void, Void> {
	ProgressDialog progressBar;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	String response;

	public allannoucementListTask_singlestore(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected Void doInBackground(String... string) {

		// Argument order: 0 SortColumn, 1 SortStatus, 2 SearchText, 3 Status, 4 StoreNo, 5
		// Usertype, 6 AnnouncementType. The fragment passes the store id at 4 and "1" at 5.
		BasicNameValuePair sortColumn = new BasicNameValuePair("SortColumn",string[0]);
		BasicNameValuePair sortStatus = new BasicNameValuePair("SortStatus",string[1]);
		BasicNameValuePair searchText = new BasicNameValuePair("SearchText",string[2]);
		BasicNameValuePair status = new BasicNameValuePair("Status", string[3]);
		BasicNameValuePair storeno = new BasicNameValuePair("StoreNo", string[4]);
		BasicNameValuePair usertype = new BasicNameValuePair("Usertype", string[5]);
		BasicNameValuePair announcementId = new BasicNameValuePair("AnnouncementType", string[6]);
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(sortColumn);
		nameValuePairList.add(sortStatus);
		nameValuePairList.add(searchText);
		nameValuePairList.add(status);
		nameValuePairList.add(storeno);
		nameValuePairList.add(usertype);
		nameValuePairList.add(announcementId);
		
		Log.d("TEST", "HERE name vlaue pair is : "+ nameValuePairList);
		
		ServiceHandler serviceCall = new ServiceHandler();

		// A blocking POST to the store-list endpoint; the reply is kept for onPostExecute.
		response = serviceCall.makeServiceCall(
				"http://ws.example/EzeeOrder.asmx/GetStoreAnnouncementsList_Json",
				ServiceHandler.POST, nameValuePairList);

		Log.d("TEST", "RESPONSE is " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		progressBar.dismiss();
		
		if (response.length() > 0) 
		{
		
			try {
				
				// The new list is created before parsing starts, so a failed parse leaves
				// Variable.arr_allannouncements_list empty or only partly filled.
				Variable.arr_allannouncements_list=new ArrayList<allAnnouncement>();
				JSONObject jData = new JSONObject(response)
						.getJSONObject("GetAnnouncementsList");

				JSONArray innerModule_arr = jData.getJSONArray("InnerModule");

				for (int i = 0; i < innerModule_arr.length(); i++) 
				{

					JSONObject jObj_vlaue = innerModule_arr
							.getJSONObject(i);

					String announcement_id = jObj_vlaue.getString("AnnouncementId");
					String title = jObj_vlaue
							.getString("Title");
								
					allAnnouncement model = new allAnnouncement();
					
					model.setAnnouncement_id(announcement_id);
					model.setTitle(title);
					Variable.arr_allannouncements_list.add(model);

				}

			} catch (Exception e) {

				// Unlike the all-announcements task, a reply that is not JSON at all shows no
				// alert here.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e1) {
				}

			}
			
			if(Variable.flag_loadmore==1)
			{
				// scroll back to the last item of the previous page (50 items per page)
				allannoucementFragment.adapter.notifyDataSetChanged();
				// With curretPage 3 the selection is (3 - 1) * 50 - 1 = 99, the last row of page
				// two. Parsing String.valueOf(curretPage) gives back curretPage unchanged.
				allannoucementFragment.listView.setSelection(((Integer.parseInt(String.valueOf(allannoucementFragment.curretPage)) - 1) * 50) - 1);
				
			}
			else
			{
				// With load-more off, a new adapter wraps the list just built and replaces the old
				// one.
				allannoucementFragment.adapter = new allAnnouncementAdapter(mContext,Variable.arr_allannouncements_list);
				allannoucementFragment.listView.setAdapter(allannoucementFragment.adapter);
			}
			
			
			Log.d("TEST", "RESPONSE is  "+Variable.arr_brandlist.size());

		}

		else
		{
			// An empty reply shows the no-data alert and leaves the list and the adapter as they
			// were.
			Utils.showAlert_homelist(mContext, mContext
					.getResources().getString(R.string.str_no_data_found));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Non-cancelable, so the user waits until onPostExecute dismisses it.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
}
