/*
 * Fetches one page of events from a web service on a background thread and merges the result into
 * the shared event list shown by eventFragment. The seven string parameters are posted as form
 * fields. onPreExecute shows a modal progress dialog, which onPostExecute dismisses before
 * parsing. The total count in the JSON is copied to eventFragment.totalrecord, and each
 * InnerModule entry becomes an itemlistmodel appended to Variable.arr_eventlist. Then either a new
 * adapter is attached or, for a load-more, the existing one is notified and the list is scrolled
 * to the new page. Parse failures fall back to the server's own result message, and then to a
 * generic no-data alert.
 */
package com.talsaza.customerengage5_plymart.event;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ExpandableListAdapter;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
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

public class fetchEventTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	String response;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	/**
	 * Raw count text from the last parsed response. It is static, so it outlives the task, and the
	 * catch block may see a value left by an earlier run.
	 */
	public static String totalRecord;
	public static eventAdapter adpt;

	public fetchEventTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		// The order of params is fixed: 0 sort column, 1 sort direction, 2 page size, 3 current
		// page, 4 search text, 5 status, 6 customer id. Passing fewer than seven arguments throws
		// ArrayIndexOutOfBoundsException.
		NameValuePair name_sortcolumn = new BasicNameValuePair("SortColumn",
				params[0]);
		NameValuePair name_sortstatus = new BasicNameValuePair("SortStatus",
				params[1]);
		NameValuePair name_pagesize = new BasicNameValuePair("PageSize",
				params[2]);
		NameValuePair name_currentpage = new BasicNameValuePair("CurrentPage",
				params[3]);
		NameValuePair name_searchtext = new BasicNameValuePair("SearchText",
				params[4]);
		NameValuePair name_status = new BasicNameValuePair("Status", params[5]);
		NameValuePair name_CustomerID = new BasicNameValuePair("CustomerID",
				params[6]);

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(name_sortcolumn);
		nameValuePairList.add(name_sortstatus);
		nameValuePairList.add(name_pagesize);
		nameValuePairList.add(name_currentpage);
		nameValuePairList.add(name_searchtext);
		nameValuePairList.add(name_status);
		nameValuePairList.add(name_CustomerID);

		ServiceHandler service_call = new ServiceHandler();

		// Integer.parseInt of "1" yields 1, so this comparison is false and the request goes to
		// the second endpoint.
		if (Integer.parseInt("1") == 2) {

			response = service_call.makeServiceCall(
					"http://ezows.example/EzeeOrder.asmx/GetEventsList_Json",
					ServiceHandler.POST, nameValuePairList);

		} else {
			response = service_call.makeServiceCall(
					"http://ezows.example/EzeeOrder.asmx/GetEventsListPortalAdmin_Json",
					ServiceHandler.POST, nameValuePairList);

		}
		// The response is only stored here. All parsing and view updates wait for onPostExecute,
		// which runs on the UI thread.
		Log.d("TEST", "RESPONSE is " + response);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		// Not cancelable, so the user cannot dismiss the dialog while the request is running.
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();

	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		progressBar.dismiss();
		// An empty response skips parsing and shows the no-data alert.
		if (response.length() > 0) {

			try {
				JSONObject jObj = new JSONObject(response);

				JSONObject jData = jObj.getJSONObject("GetEventsList");

				// Read before the entries, so the scroll listener's page check uses the new total
				// even if a later entry fails to parse.
				totalRecord = jData.getString("TotalNoofRecord");
				eventFragment.totalrecord = Integer
						.parseInt(totalRecord);

				JSONArray jArray = jData.getJSONArray("InnerModule");

				// A missing key or a non-numeric EventId throws into the catch below, and entries
				// appended before the failure stay in the list.
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jObj_vlaue = jArray.getJSONObject(i);
					String id = jObj_vlaue.getString("EventId");
					String Title;
					String outlet_address;
					String outlet_city;
					String outlet_state;
					String outlet_name;
					String description;
					String url;
					String EndDate;
					String StartDate;
					String EndTime;
					String StartTime;
					String EventFees;
					String FileURL;
					String RegEndDate;
					String RegStartDate;
					String Status;
					String EventStatus;
					String isRegister;
					if (Variable.id_from_notify != 0) {// from notification
														// skip
						// all the entries and keep only the event whose id is
						// equal to id_from_notify
						if (Integer.parseInt(id) == Variable.id_from_notify) {
							Title = jObj_vlaue.getString("Title");
							outlet_address = jObj_vlaue.getString("Address");
							outlet_city = jObj_vlaue.getString("City");
							outlet_state = jObj_vlaue.getString("State");
							outlet_name = jObj_vlaue.getString("StoreName");
							description = jObj_vlaue.getString("Description");
							url = jObj_vlaue.getString("PictureURL");
							EndDate = jObj_vlaue.getString("EndDate");
							StartDate = jObj_vlaue.getString("StartDate");
							EndTime = jObj_vlaue.getString("EndTime");
							StartTime = jObj_vlaue.getString("StartTime");
							EventFees = jObj_vlaue.getString("EventFees");
							FileURL = jObj_vlaue.getString("FileURL");
							RegEndDate = jObj_vlaue.getString("RegEndDate");
							RegStartDate = jObj_vlaue.getString("RegStartDate");
							Status = jObj_vlaue.getString("Status");
							EventStatus = jObj_vlaue.getString("EventStatus");
							isRegister = jObj_vlaue.getString("IsRegistered");
							// Event fields go into itemlistmodel setters with other names: the
							// title into DeptDesc, the times into SOStart and SOEnd, the
							// registration dates into UOM and UOMID, IsRegistered into
							// CommentStatus and the fees into Price.
							itemlistmodel model = new itemlistmodel();
							model.setDeptID(id);
							model.setDeptDesc(Title);
							model.setDetailedDesc(description);
							model.setImageURL(url);
							model.setPromoEnd(EndDate);
							model.setPromoStart(StartDate);
							model.setSOStart(StartTime);
							model.setSOEnd(EndTime);
							model.setUOM(RegStartDate);
							model.setUOMID(RegEndDate);
							model.setCommentStatus(isRegister);
							model.setPrice(EventFees);
							model.setEventStatus(EventStatus);
							// Joins address, city and state with " ,", so A, C and S give "A ,C
							// ,S".
							model.setoutletaddress(
									outlet_address + " ," + outlet_city + " ,"
											+ outlet_state);
							model.setoutletName(outlet_name);
							// As above, this test is false, so StoreNo is not read and outletNo is
							// not set here.
							if (Integer.parseInt("1") == 2) {
								String store_id = jObj_vlaue
										.getString("StoreNo");
								model.setoutletNo(store_id);
							}

							Variable.arr_eventlist.add(model);

						}

					} else {// from normal , non notification flow

						// Same mapping as the notification branch, except that every entry of the
						// page is kept.
						Title = jObj_vlaue.getString("Title");
						outlet_address = jObj_vlaue.getString("Address");
						outlet_city = jObj_vlaue.getString("City");
						outlet_state = jObj_vlaue.getString("State");
						outlet_name = jObj_vlaue.getString("StoreName");
						description = jObj_vlaue.getString("Description");
						url = jObj_vlaue.getString("PictureURL");
						EndDate = jObj_vlaue.getString("EndDate");
						StartDate = jObj_vlaue.getString("StartDate");
						EndTime = jObj_vlaue.getString("EndTime");
						StartTime = jObj_vlaue.getString("StartTime");
						EventFees = jObj_vlaue.getString("EventFees");
						FileURL = jObj_vlaue.getString("FileURL");
						RegEndDate = jObj_vlaue.getString("RegEndDate");
						RegStartDate = jObj_vlaue.getString("RegStartDate");
						Status = jObj_vlaue.getString("Status");
						EventStatus = jObj_vlaue.getString("EventStatus");
						isRegister = jObj_vlaue.getString("IsRegistered");
						itemlistmodel model = new itemlistmodel();
						model.setDeptID(id);
						model.setDeptDesc(Title);
						model.setDetailedDesc(description);
						model.setImageURL(url);
						model.setPromoEnd(EndDate);
						model.setPromoStart(StartDate);
						model.setSOStart(StartTime);
						model.setSOEnd(EndTime);
						model.setUOM(RegStartDate);
						model.setUOMID(RegEndDate);
						model.setCommentStatus(isRegister);
						model.setPrice(EventFees);
						model.setEventStatus(EventStatus);
						model.setoutletaddress(
								outlet_address + " ," + outlet_city + " ,"
										+ outlet_state);
						model.setoutletName(outlet_name);
						if (Integer.parseInt("1") == 2) {
							String store_id = jObj_vlaue
									.getString("StoreNo");
							model.setoutletNo(store_id);
						}

						Variable.arr_eventlist
								.add(model);

					}

				}

				// A zero total shows the no-record alert and leaves the adapter untouched.
				if (Integer.parseInt(totalRecord) == 0) {
					Utils.showAlert_norecordfound(mContext,
							"No Record Found");

				} else {
					// Load-more reuses the adapter already bound to arr_eventlist. The selection
					// is (currentPage - 1) * 20, so after page 3 loads the list jumps to row 40,
					// the first row of that page.
					if (Variable.flag_loadmore == 1) {
						eventFragment.adapter
								.notifyDataSetChanged();
						eventFragment.lst_view
								.setSelection((Integer
										.parseInt(String
												.valueOf(eventFragment.currentPage)) - 1)
										* 20);
					} else {
						// First page: a new adapter over the shared list replaces whatever the
						// list view held.
						eventFragment.adapter = new eventAdapter(
								mContext, Variable.arr_eventlist);
						eventFragment.lst_view
								.setAdapter(eventFragment.adapter);
					}
				}

			} catch (Exception e) {
				// If totalRecord was "0" before the failure, the no-record alert is shown and the
				// fallback below still runs.
				if ("0".equals(totalRecord)) {
					Utils.showAlert_norecordfound(mContext,
							"No Record Found");

				}
				// Tries to read the body as the server's result object; if the body is not JSON at
				// all, the generic no-data alert is shown instead.
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception ee) {
					Utils.showAlert(mContext, mContext.getResources()
							.getString(R.string.str_no_data_found));
				}
			}

		} else {
			Utils.showAlert(mContext, mContext.getResources()
					.getString(R.string.str_no_data_found));
		}

	}

}
