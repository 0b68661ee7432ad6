/*
 * Lists the titles of Variable.arr_aboutus in a plain ListView and, on a tap, runs the inner
 * fetchprofileDetailTask with that entry's DeptID. The task posts the id, parses the detail reply
 * into itemlistmodel rows and replaces Variable.arr_aboutus with them before calling the main
 * activity. The same static list therefore holds titles while this screen is built and detail rows
 * afterwards. ListView positions match list indices because the titles are copied from the list in
 * order.
 */
package com.talsaza.customerengage5_plymart.featuredproject_types;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profile titles of a featured store (Variable.arr_aboutus, filled by fetchprofileTask_tabsview).
 * Tapping one fetches its detail and opens profileFragmentdetail (flag_itemlist_disp 2).
 */
public class profileFragmentnew extends Fragment {

	/**
	 * Public and static, so the list of the most recently created view is reachable outside the
	 * fragment and is overwritten each time onCreateView runs.
	 */
	public static ListView lst_view;
	LinearLayout ll_detail_cart;
	Context context;

	public profileFragmentnew() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.outletlist, container, false);
		context = getActivity();

		lst_view = (ListView) rootView.findViewById(R.id.lst_view);
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_every);
		Utils.setBackground_black(ll);
		ll_detail_cart = (LinearLayout) rootView.findViewById(R.id.ll_detail_cart);
		Utils.setBackground(ll_detail_cart);

		// Titles are copied once, when the view is created; a later change to Variable.arr_aboutus
		// does not update this adapter.
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < Variable.arr_aboutus.size(); i++) {
			titles.add(Utils.formateString(Variable.arr_aboutus.get(i).getDeptDesc()));
		}
		lst_view.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, titles));

		lst_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list is read at tap time, not when the adapter was built, so it must still
				// hold the same titles in the same order for the position to match.
				new fetchprofileDetailTask(context).execute(Variable.arr_aboutus.get(position).getDeptID());
			}
		});

		return rootView;
	}

	/**
	 * Same request and reply as aboutus.fetchProfileDetailTask (CompanyProfileDetails_ForMobile_Json),
	 * but leads to flag_itemlist_disp 2, the profile detail of screen 17.
	 */
	public class fetchprofileDetailTask extends AsyncTask<String, Void, Void> {
		/**
		 * AsyncTask allows one execute per instance, so a new fetchprofileDetailTask is built for
		 * each tap.
		 */
		List<NameValuePair> nameValuePairList;
		ProgressDialog progressBar;
		private Context mContext;
		String response;

		public fetchprofileDetailTask(Context context) {
			mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {

			// params[0] is the DeptID of the tapped title, sent as ProfileID.
			BasicNameValuePair profileId = new BasicNameValuePair("ProfileID", params[0]);
			BasicNameValuePair isFromAdmin;
			if (Integer.parseInt("1") == 1 || Integer.parseInt("1") == 4) {
				isFromAdmin = new BasicNameValuePair("IsFromAdminPortal", "False");
			} else {
				isFromAdmin = new BasicNameValuePair("IsFromAdminPortal", "True");
			}

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(profileId);
			nameValuePairList.add(isFromAdmin);

			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall("http://api.service.example/EzeeOrder.asmx/CompanyProfileDetails_ForMobile_Json",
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
					// {"CompanyProfile-Details":{"InnerModule":[{Description, Id, PictureName,
					// PictureURL, SequenceNo, storeno, Title}]}}
					JSONArray jArray = new JSONObject(response).getJSONObject("CompanyProfile-Details")
							.getJSONArray("InnerModule");

					// Rows go into a local list that is assigned only after every entry parsed, so
					// a missing field leaves Variable.arr_aboutus unchanged.
					ArrayList<itemlistmodel> list = new ArrayList<itemlistmodel>();
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObj_vlaue = jArray.getJSONObject(i);

						itemlistmodel model = new itemlistmodel();
						model.setDeptID(jObj_vlaue.getString("Id"));
						model.setTitle(jObj_vlaue.getString("Title"));
						model.setPicName(jObj_vlaue.getString("PictureName"));
						model.setPicUrl(jObj_vlaue.getString("PictureURL"));
						model.setSeqNo(jObj_vlaue.getString("SequenceNo"));
						// The key is lower-case storeno; JSONObject keys are case sensitive, so a
						// different spelling throws and sends control to the catch.
						model.setStoreNo(jObj_vlaue.getString("storeno"));
						model.setDeptDesc(jObj_vlaue.getString("Description"));
						list.add(model);
					}
					Variable.arr_aboutus = list;

					// The value is 2 here, against 1 in fetchprofileTask_tabsview, and it is set
					// before Utils.callMainActivity is called.
					Variable.flag_itemlist_disp = 2;
					Utils.callMainActivity(mContext);

				} catch (Exception ex) {
					// A reply that is JSON but not a detail list goes to Utils.showResultMessage;
					// a reply that is not JSON shows nothing further.
					try {
						JSONObject jObj = new JSONObject(response);
						Utils.showResultMessage(jObj, mContext);
					} catch (Exception e) {
					}
				}
			} else {
				Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the UI thread and non-cancelable, so the user waits until onPostExecute
			// dismisses it.
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(false);
			progressBar.setMessage("Please Wait...");
			progressBar.show();
		}
	}
}
