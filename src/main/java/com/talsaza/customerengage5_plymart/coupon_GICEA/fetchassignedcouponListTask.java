/*
 * Fetches the assigned coupons for one customer id and loads them into the shared list
 * Variable.arr_assigncouponList_gicea. onPreExecute shows a modal progress dialog, and
 * doInBackground posts CustID to the service and keeps the raw reply. onPostExecute runs on the UI
 * thread: it dismisses the dialog, parses each entry into an AssignedcouponItemgicea, and then
 * binds or refreshes the list. It uses couponFragmentGicea's static ListView, which the fragment
 * sets before starting the task.
 */
package com.talsaza.customerengage5_plymart.coupon_GICEA;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class fetchassignedcouponListTask extends AsyncTask<String, Void, Void> {


	ProgressDialog progressBar;
	String response;
	private Context mContext;
	/**
	 * This list is built fresh in doInBackground and holds only the CustID pair.
	 */
	List<NameValuePair> nameValuePairList;
	
	public fetchassignedcouponListTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		nameValuePairList = new ArrayList<NameValuePair>();

		// params[0] is the customer id, so the task must be executed with at least one argument.
		NameValuePair custID = new BasicNameValuePair("CustID", params[0]);

		nameValuePairList.add(custID);
	

		ServiceHandler serviceCall = new ServiceHandler();
		response = serviceCall
				.makeServiceCall(
						"http://api.example/EzeeOrder.asmx/GetAssignedCouponList_Json",
						ServiceHandler.POST, nameValuePairList);

		Log.d("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		progressBar.dismiss();
		// An empty reply skips parsing and leaves the list and adapter untouched.
		if (response.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(response);
				// The expected shape is a GetAssignCouponList object whose InnerModule array holds
				// one object per coupon. Every key read below must be present, since getString
				// throws when one is missing.
				JSONObject jData = jObj.getJSONObject("GetAssignCouponList");
				JSONArray jArray = jData.getJSONArray("InnerModule");

				for (int i = 0; i < jArray.length(); i++) {
					AssignedcouponItemgicea model = new AssignedcouponItemgicea();
					JSONObject jObj_child = jArray.getJSONObject(i);

					String assignCoupanID = jObj_child
							.getString("AssignCoupanID");
					String assignDate = jObj_child.getString("AssignDate");
					String couponName = jObj_child.getString("CouponName");
					String description = jObj_child.getString("Description");
					String status = jObj_child.getString("Status");
					String statusVal = jObj_child.getString("StatusVal");
					String termsAndConditions = jObj_child.getString("TermsAndConditions");
					String usedDate = jObj_child.getString("UsedDate");
					String validFromDate = jObj_child.getString("ValidFromDate");
					String validToDate = jObj_child.getString("ValidToDate");
					String ImageURL = jObj_child.getString("ImageURL");

				
					model.setAssignCoupanID(assignCoupanID);
					model.setAssignDate(assignDate);
					model.setCouponName(couponName);
					model.setDescription(description);
					model.setStatus(status);
					model.setStatusVal(statusVal);
					model.setTermsAndConditions(termsAndConditions);
					model.setUsedDate(usedDate);
					model.setValidFromDate(validFromDate);
					model.setValidToDate(validToDate);
					model.setImgURL(ImageURL);
					
					// Items are appended to the existing list, so a load-more adds to the rows
					// already shown.
					Variable.arr_assigncouponList_gicea.add(model);

				}
			} catch (Exception e) {
                // When the expected structure is absent, the reply is parsed again as a plain
                // object and handed to Utils.showResultMessage; if it is not JSON at all, a toast
                // is shown. Items parsed before the failure stay in the list.
                try
                {
    				JSONObject jObj = new JSONObject(response);
    				Utils.showResultMessage(jObj, mContext);
                }catch(Exception e1)
                {
                	Toast.makeText(mContext, "Unable to load coupons. Please try again.", Toast.LENGTH_SHORT).show();
                }
			}

			// With flag_loadmore at 1, the existing adapter, which holds the same list, is only
			// notified. The scroll target is the last row of the previous 20-row page; for
			// example, curretPage 3 gives (3 - 1) * 20 - 1 = 39.
			if (Variable.flag_loadmore == 1) {
				couponFragmentGicea.adpt.notifyDataSetChanged();
				couponFragmentGicea.lst_dashboard.setSelection((Integer.parseInt(String
                        .valueOf(couponFragmentGicea.curretPage)) - 1) * 20 - 1);

			} else {
				// Otherwise a new adapter is created over the shared list and set on the list
				// view.
				couponFragmentGicea.adpt = new assignedCouponAdapter(mContext,
						Variable.arr_assigncouponList_gicea);
				couponFragmentGicea.lst_dashboard.setAdapter(couponFragmentGicea.adpt);

			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressBar = new ProgressDialog(mContext);
		// The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
}
