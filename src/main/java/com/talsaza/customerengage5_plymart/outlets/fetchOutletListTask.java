/*
 * Loads one page of outlets from the store directory web service and shows them in
 * outletFragment's list. onPreExecute shows a blocking progress dialog, doInBackground posts an
 * empty search text and the page number read from outletFragment.currentPage, and onPostExecute
 * dismisses the dialog, parses the reply and appends each outlet to the shared
 * Variable.arr_outletlist. Whether the list gets a new adapter or only a refresh depends on
 * Variable.flag_loadmore, which the fragment's scroll listener sets to 1 for later pages and which
 * a page 1 load resets to 0.
 */
package com.talsaza.customerengage5_plymart.outlets;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ExpandableListAdapter;

import com.talsaza.customerengage5_plymart.ItemList.itemlistFragment;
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

public class fetchOutletListTask  extends AsyncTask<String, Void, Void>{
/**
 * Raw service reply, written on the worker thread and read in onPostExecute after the background
 * step finishes.
 */
String response;
	
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	
 public fetchOutletListTask(Context c){
	 mContext = c;
 }

	@Override
	protected Void doInBackground(String... arg0) {
		BasicNameValuePair searchValue = new BasicNameValuePair("searchtext", "");
		// The page index comes from the fragment's static counter, not from the execute arguments,
		// so the counter must be updated before execute is called.
		BasicNameValuePair pageIndexValue = new BasicNameValuePair("pageindex", String.valueOf(outletFragment.currentPage));
		
		// A first-page load always starts over, so the load-more flag is cleared even if an
		// earlier scroll left it at 1.
		if(outletFragment.currentPage==1){
			Variable.flag_loadmore=0;
		}
		
			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(searchValue);
			nameValuePairList.add(pageIndexValue);
		

		Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);

		ServiceHandler sh = new ServiceHandler();

		
		response = sh.makeServiceCall("http://orders.example/EzeeOrder.asmx/GetStoreDirectoryList_json", ServiceHandler.POST, nameValuePairList);

		Log.d("TEST","RESPONSE is "+response);

		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
progressBar.dismiss();
		
		if (response.length() > 0) {
			try {
				// The reply is expected as an object whose StoreDirectory holds TotalNoofRows,
				// which caps further paging in the fragment, and an InnerModule array with one
				// object per outlet; any missing key throws and lands in the catch below.
				JSONObject jObj = new JSONObject(response);
				JSONObject jObj_child = null;
				JSONArray jArray;

				jObj_child = jObj.getJSONObject("StoreDirectory");
				
			
				
				String lastlogin = jObj_child.getString("LastLoginStore");
				
				outletFragment.totalrecord = Integer.parseInt(jObj_child.getString("TotalNoofRows"));
				
				jArray = jObj_child.getJSONArray("InnerModule");
				
				// Outlets are appended, never replaced, so pages build up in load order; items
				// parsed before a failing entry stay in the list.
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jObj_vlaue = jArray.getJSONObject(i);
					String address = jObj_vlaue.getString("address");
					String autoapproval = jObj_vlaue.getString("AutoApproval");
					String homedel = jObj_vlaue.getString("HomeDel");
					String imgurl = jObj_vlaue.getString("ImageURL");
					String outdesc = jObj_vlaue.getString("OutDesc");
					String phone = jObj_vlaue.getString("phone");
					String status = jObj_vlaue.getString("Status");
					String storename = jObj_vlaue.getString("StoreName");
					String storeno = jObj_vlaue.getString("storeno");
					String tag = jObj_vlaue.getString("Tag");
					String terms = jObj_vlaue.getString("Terms");
				
					outletmodel item = new outletmodel();
					item.setAddress(address);
					item.setAutoapproval(autoapproval);
					item.setHomedel(homedel);
					item.setImgurl(imgurl);
					item.setOutdesc(outdesc);
					item.setPhone(phone);
					item.setStatus(status);
					item.setStorename(storename);
					item.setStoreno(storeno);
					item.setTag(tag);
					item.setTerms(terms);
					
					Variable.arr_outletlist.add(item);
				
				}
			
			}catch(Exception ex){
				// A reply that is JSON but not a directory is handed to Utils.showResultMessage;
				// one that is not JSON at all falls back to the no-data alert.
				try{
				
				JSONObject jObj = new JSONObject(response);
				Utils.showResultMessage(jObj, mContext);
				}catch(Exception et){
				Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
				}
			}
			
			
			

		
			Log.d("TEST","Hear size is "+Variable.arr_outletlist);
			Log.d("TEST", "RESPONSE is  " + Variable.arr_outletlist.size());
			
			// This adapter step runs even after a parse failure, showing whatever the list already
			// holds.
			if(Variable.flag_loadmore==1){
				outletFragment.adapter.notifyDataSetChanged();
				  // Scrolls to the last row of the earlier pages: on page 3 this is (3-1)*50-1 =
				  // 99, the 100th row, matching the 50 rows per page used by the scroll listener.
				  outletFragment.list.setSelection(((outletFragment.currentPage-1)*50)-1);
			}else{
			// A first page gets a new adapter over the same list object that later pages append
			// to, so a load-more only needs notifyDataSetChanged.
			outletFragment.adapter =  new outletAdapter(mContext, Variable.arr_outletlist);
			outletFragment.list.setAdapter(outletFragment.adapter);
			}
			
		}else{
			Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
		}
		
	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// The user cannot dismiss the dialog; only onPostExecute closes it.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}

}
