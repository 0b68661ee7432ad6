/*
 * Places an order in the background: it packs the customer id, delivery address, email and store
 * number given to execute into form pairs, adds a tax number and used loyalty points read from
 * shared Variable state, and POSTs them through ServiceHandler. A blocking progress dialog is
 * shown in onPreExecute and dismissed in onPostExecute, which parses the reply, copies the order
 * totals and invoice number into public static fields and opens OrderSummaryActivity. If the reply
 * lacks an expected field it falls back to Utils.showResultMessage, and an empty reply shows a
 * no-record alert.
 */
package com.talsaza.customerengage5_plymart.ItemList_order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import org.json.JSONObject;

public class placeordertask extends AsyncTask<String, Void, Void> {
	private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;
	/**
	 * Public static so the values outlive this task; they are written only while a reply is being
	 * parsed, just before the summary screen is started.
	 */
	public static String tax, total, grandtotal, transportcost, itemno;

	public placeordertask(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected Void doInBackground(String... params) {
		BasicNameValuePair CustomerId = new BasicNameValuePair("CustomerId",
				params[0]);
		BasicNameValuePair DelAddress1 = new BasicNameValuePair("DelAddress1",
				params[1]);
		BasicNameValuePair DelAddress2 = new BasicNameValuePair("DelAddress2",
				params[2]);
		BasicNameValuePair DelCity = new BasicNameValuePair("DelCity", params[3]);
		BasicNameValuePair DelState = new BasicNameValuePair("DelState",
				params[4]);
		BasicNameValuePair DelZip = new BasicNameValuePair("DelZip", params[5]);
		BasicNameValuePair Email = new BasicNameValuePair("CustomerEmail",
				params[6]);
		BasicNameValuePair StoreNo = new BasicNameValuePair("StoreNo", params[7]);
		BasicNameValuePair TinNo = null;
		BasicNameValuePair Loyaltypoint = null;

		final String ENABLEPLYMART = "1";
		if (Integer.parseInt(ENABLEPLYMART) == 1) {
			TinNo = new BasicNameValuePair("Tinnumber", Variable.tinno);
			// Round-trips the points through a double so they are sent in double form, e.g. a
			// value printing as 50 goes out as 50.0; non-numeric text throws NumberFormatException
			// here.
			Loyaltypoint = new BasicNameValuePair("Loyaltypoint",
					String.valueOf(Double
							.parseDouble(String
									.valueOf(Variable.loyaly_points_used))));
		}

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(CustomerId);
		nameValuePairList.add(DelAddress1);
		nameValuePairList.add(DelAddress2);
		nameValuePairList.add(DelCity);
		nameValuePairList.add(DelState);
		nameValuePairList.add(DelZip);
		nameValuePairList.add(Email);
		nameValuePairList.add(StoreNo);

		if (Integer.parseInt(ENABLEPLYMART) == 1) {
			nameValuePairList.add(TinNo);
			nameValuePairList.add(Loyaltypoint);
		}

		Log.d("TEST", "" + nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();

		// The flag picks the endpoint that also receives the Tinnumber and Loyaltypoint pairs
		// added above, otherwise the plain order endpoint.
		if (Integer.parseInt(ENABLEPLYMART) == 1) {
			response = serviceCall
					.makeServiceCall(
							"http://orders.example/EzeeOrder.asmx/InsertOrderDataPlymart_Json",
							ServiceHandler.POST, nameValuePairList);
		} else {
			response = serviceCall.makeServiceCall(
					"http://orders.example/EzeeOrder.asmx/InsertOrderData_Json",
					ServiceHandler.POST, nameValuePairList);
		}
		Log.e("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		// Not cancelable, so the back button cannot dismiss the dialog while the request runs.
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}

	/**
	 * Runs on the UI thread after doInBackground returns, so response here holds the value stored
	 * by the worker.
	 */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();

		if (response.length() > 0) {
			try {
				// A missing key in Records throws JSONException before the toast and navigation,
				// so control passes to the catch, which reparses the reply and shows its message;
				// if that also fails, nothing is shown.
				JSONObject jObj = new JSONObject(response);
				JSONObject jObj_inner = jObj.getJSONObject("Records");
				String error_msg = jObj_inner.getString("Message");
				tax = jObj_inner.getString("TaxTotal");
				total = jObj_inner.getString("SubTotal");
				grandtotal = jObj_inner.getString("GrandTotal");
				transportcost = jObj_inner.getString("Transport_Fees");
				itemno = jObj_inner.getString("OrderInvoiceNo");
				Utils.toast(mContext, error_msg);
				// mContext must be an Activity because it is cast to start the summary screen; the
				// static totals are already set by this point.
				Intent i = new Intent(mContext, OrderSummaryActivity.class);
				((Activity) mContext).startActivity(i);
			} catch (Exception e) {
				try {
					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e2) {
				}
			}
		} else {
			Utils.showAlert(mContext,
					mContext.getResources().getString(R.string.str_no_record_found));
		}
	}
}
