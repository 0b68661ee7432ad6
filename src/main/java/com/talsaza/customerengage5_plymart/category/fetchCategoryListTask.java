/*
 * Downloads the catalogue for the current store and turns it into an expandable list. onPreExecute
 * shows a modal progress dialog, and doInBackground posts the store number and keeps the raw reply
 * in response. onPostExecute runs on the main thread: it dismisses the dialog, parses the JSON
 * into categorymodel objects in Variable.arr_categoryList and calls prepareListData. That method
 * flattens each category into a header string and a list of child labels, then sets the adapter on
 * categoryFragment.expListView, so the fragment's view must exist by then.
 */
package com.talsaza.customerengage5_plymart.category;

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

public class fetchCategoryListTask extends AsyncTask<String, Void, Void> {
	String response;
	private Context mContext;
	ProgressDialog progressBar;
	List<NameValuePair> nameValuePairList;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;

	public fetchCategoryListTask(Context context) {

		this.mContext = context;

	}

	@Override
	protected Void doInBackground(String... params) {

		if (Integer.parseInt("1") == 21) {

			Variable.store_id = "";
		}

		// The store number is the only form parameter, sent as storeno.
		BasicNameValuePair wsStoreId = new BasicNameValuePair("storeno",
				Variable.store_id);

		nameValuePairList = new ArrayList<>();
		nameValuePairList.add(wsStoreId);

		Log.d("TEST", "HERE : " + nameValuePairList);

		ServiceHandler fetchList = new ServiceHandler();

		if (Integer.parseInt("1") == 1) {

			// The reply is kept in the response field for onPostExecute, since doInBackground
			// itself returns nothing.
			response = fetchList
					.makeServiceCall(
							"http://api.example/EzeeOrder.asmx/GetCatalogListForIndependentStore_Json",
							ServiceHandler.POST, nameValuePairList);

		} else {

			response = fetchList
					.makeServiceCall("http://api.example/EzeeOrder.asmx/GetCatalogList_Json",
							ServiceHandler.POST, nameValuePairList);
		}

		Log.d("TEST", "RESPONSE" + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		progressBar.dismiss();

		// An empty reply skips parsing and only shows the no-data alert.
		if (response.length() > 0) {

			try {

				// A fresh list on every run, so a second fetch does not append to the first one's
				// categories.
				Variable.arr_categoryList = new ArrayList<>();
				JSONObject jObj = new JSONObject(response);

				// Expected shape:
				// {"Category-SubCategory":{"InnerModule":[{"CategoryName":...,"Innermodule":[{"CategoryId","StyleId","StyleName","InventoryCount"},...]},...]}}.
				// The inner array key differs in case from the outer one.
				JSONObject jData = jObj.getJSONObject("Category-SubCategory");

				JSONArray jArray = jData.getJSONArray("InnerModule");

				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jObj_child = jArray.getJSONObject(i);

					JSONArray JArray_child = jObj_child
							.getJSONArray("Innermodule");

					String categoryname = jObj_child.getString("CategoryName");

					// A new list for each category, so every categorymodel owns its own children.
					// Reusing one list would give all categories the same entries.
					Variable.arr_subcategoryList = new ArrayList<>();

					for (int j = 0; j < JArray_child.length(); j++) {

						JSONObject jObj_sub_child = JArray_child
								.getJSONObject(j);

						String category_id = jObj_sub_child
								.getString("CategoryId");
						String StyleId = jObj_sub_child.getString("StyleId");
						String StyleName = jObj_sub_child.getString("StyleName");
						// All four fields are read as strings, and a missing key throws, which
						// sends control to the catch below.
						String InventoryCount = jObj_sub_child.getString("InventoryCount");

						subcategorymodel listItem = new subcategorymodel();

						listItem.setcategoryid(category_id);

						listItem.setstyleid(StyleId);

						listItem.setstylename(StyleName);

						listItem.setItemCount(InventoryCount);
						Variable.arr_subcategoryList.add(listItem);

					}

					categorymodel item = new categorymodel();

					item.setcategoryname(categoryname);
					item.setSubCategoryList(Variable.arr_subcategoryList);

					Variable.arr_categoryList.add(item);

				}

			} catch (Exception e) {

				// If parsing fails, the response is handed to the timeout handler; if that also
				// fails, the no-data alert is shown. Categories parsed before the failure are
				// discarded so that no partial list is shown.
				Variable.arr_categoryList.clear();
				try {

					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);

				} catch (Exception e1) {

					Utils.showAlert_homelist(
							mContext,
							mContext.getResources().getString(
									R.string.str_no_data_found));
				}
			}

			// Also runs after a failed parse, when the category list has been cleared, so the
			// adapter then has no groups.
			prepareListData();

			Log.d("TEST", "HERE SIZE IS : " + Variable.arr_categoryList.size());

		} else {

			Utils.showAlert_homelist(
					mContext,
					mContext.getResources().getString(
							R.string.str_no_data_found));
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

	public void prepareListData() {

		// Rebuilt on every call, and headers keep the order of Variable.arr_categoryList.
		listDataHeader = new ArrayList<>();
		listDataChild = new HashMap<>();

		for (int i = 0; i < Variable.arr_categoryList.size(); i++) {

			listDataHeader.add(Variable.arr_categoryList.get(i).getcategoryname());

			// Points the shared Variable.arr_subcategoryList at this category's own list.
			Variable.arr_subcategoryList = Variable.arr_categoryList.get(i).getSubCategoryList();

			List<String> top250 = new ArrayList<String>();

			for (int j = 0; j < Variable.arr_subcategoryList.size(); j++) {

					if (Integer.parseInt("1") == 1 && Integer.parseInt("4") == 3) {
						top250.add(Variable.arr_subcategoryList.get(j).getstylename());
					}else{
						// The child label is the style name followed by its count in brackets, for
						// example style "Oak" with count "12" gives "Oak (12)".
						top250.add(Variable.arr_subcategoryList.get(j).getstylename() +" ("+Variable.arr_subcategoryList.get(j).getItemCount()+")");
					}
				// Puts the same list object once per child, so the map ends with one entry per
				// header. A category with no children gets no entry at all. Two categories with
				// the same name share one key, so the later one's children replace the earlier
				// one's while both headers stay.
				listDataChild.put(listDataHeader.get(i), top250); // Header, Child
																	// data
			}
		}

		listAdapter = new expandableListAdapter(mContext, listDataHeader,
				listDataChild);

		// Depends on categoryFragment having set expListView before this runs.
		categoryFragment.expListView.setAdapter(listAdapter);
	}

}
