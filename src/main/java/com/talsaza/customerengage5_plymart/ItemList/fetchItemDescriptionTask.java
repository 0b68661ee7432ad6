/*
 * Loads one inventory item's details off the UI thread by HTTP POST and shows them in a
 * full-screen dialog. onPreExecute shows a progress dialog. doInBackground sends the store number
 * and inventory id, and keeps the raw response plus the image URL, list position and title it was
 * given. onPostExecute dismisses the progress dialog, parses the JSON and refills the shared
 * gallery lists in Variable, then binds an itemDetailAdapter to the dialog's list. An empty
 * response or any parse or UI failure shows a "no data found" alert instead.
 */
package com.talsaza.customerengage5_plymart.ItemList;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;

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

public class fetchItemDescriptionTask extends AsyncTask<String, Void, Void> {
	/**
	 * These fields are set in doInBackground and read in onPostExecute. outlet_address ends up
	 * holding the address of the last JSON row parsed.
	 */
	String title,outlet_address , imgurl, response;
	int position;
	private Context mContext;
	ProgressDialog progressBar;
	/**
	 * Chooses which alert helper the error path in onPostExecute uses.
	 */
	String searchval="";
	ArrayList<itemlistmodel> arr_itemlistdata;
	List<NameValuePair> nameValuePairList;
	 List<String> listDataHeader;
	 HashMap<String, List<String>> listDataChild;
	public fetchItemDescriptionTask(Context c) {
		mContext = c;
		// Keeps a reference to the adapter's static list as it is at construction time, later
		// handed to itemDetailAdapter.
		arr_itemlistdata=itemlistAdapter.navDrawerItems;
	}
	@Override
	protected Void doInBackground(String... params) {
		BasicNameValuePair storeno=new BasicNameValuePair("Storeno", params[0]);
		BasicNameValuePair inventrty_id = new BasicNameValuePair("Inventory_id", params[1]);
		imgurl=params[2];
		// A non-integer position throws NumberFormatException here, on the background thread,
		// before any request is made.
		position=Integer.parseInt(params[3]);
		title=params[4];
		nameValuePairList=new ArrayList<NameValuePair>();
		nameValuePairList.add(storeno);
		nameValuePairList.add(inventrty_id);
		
		Log.d("TEST", "HERE NAMAVALUE PAIR IS :"+nameValuePairList);
		
		ServiceHandler service_obj=new ServiceHandler();
		String URL = "http://ezows41.example/EzeeOrder.asmx/GetInventoryDetails_Json";
		response=service_obj.makeServiceCall(URL,ServiceHandler.POST,nameValuePairList);
		Log.d("TEST", "RESPONSE"+response);
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();
		// An empty body skips parsing and goes straight to the alert in the else branch.
		if( response.length()>0)
		{
			try {
				JSONObject jObj=new JSONObject(response);
				String arrival="";
				// The gallery lists are replaced rather than cleared, so each run starts from
				// empty lists. Anyone still holding the old list objects keeps the previous item's
				// data.
				Variable.arr_gallery=new ArrayList<String>();
				Variable.arr_gallery_desc=new ArrayList<String>();
				// The expected shape is {"Outermodule":{"InnerModule":[...]}}. A missing key
				// throws and ends in the outer catch, so no dialog is shown.
				JSONObject jobj_data = jObj.getJSONObject("Outermodule");
				JSONArray jArray = jobj_data.getJSONArray("InnerModule");
				// Each row overwrites arrival and outlet_address, so with several rows the dialog
				// shows the last one. Gallery entries accumulate across all rows.
				for (int i = 0; i < jArray.length(); i++) 
				{
					JSONObject jObj_child = jArray.getJSONObject(i);
					arrival = jObj_child.getString("DetailedDescription");
					outlet_address=jObj_child.getString("OutLetAddress");
					// For example, address "A" and city "B" give "A, B".
					outlet_address=outlet_address+", "+jObj_child.getString("OutLetCity");
					// set when no gallery images were received; the item's own image is used instead
					boolean flag=false;
					try
					{
						JSONObject jobj_img=jObj_child.getJSONObject("MultiImages");
						JSONArray jArray_img=jobj_img.getJSONArray("InnerModule");
						if(jArray_img.length()>0)
						{
							for (int j = 0; j < jArray_img.length(); j++) 
							{
								JSONObject jObj_img_child = jArray_img.getJSONObject(j);
								// Keys are read as ImageURL0 to ImageURL(n-1), where n is the
								// object's key count. An object with 3 keys reads ImageURL0,
								// ImageURL1 and ImageURL2. A key missing from that sequence
								// throws, which sets flag, but URLs added before it stay in the
								// list.
								for (int k = 0; k < jObj_img_child.length(); k++) 
								{
									Variable.arr_gallery.add(Utils.formateString(jObj_img_child.getString("ImageURL"+String.valueOf(k))));
								}
							}
						}
						else
						{
							flag=true;
							
						}
					}
					catch(Exception e)
					{
						// A missing MultiImages object or InnerModule array also lands here, so
						// the fallback image is used.
						flag=true;
					}
					if(flag)
					{
						// This runs outside the inner try, so a position outside arr_itemList
						// throws IndexOutOfBoundsException into the outer catch and the alert is
						// shown.
						Variable.arr_gallery.add(Utils.formateString(Variable.arr_itemList.get(position).getImageURL()));
					}

					try
					{
						JSONObject jobj_img=jObj_child.getJSONObject("ImagesRemarks");
						JSONArray jArray_img=jobj_img.getJSONArray("InnerModule");
						for (int j = 0; j < jArray_img.length(); j++) 
						{
							JSONObject jObj_img_child = jArray_img.getJSONObject(j);
							// Uses the same indexed-key scheme as the images (ImageDesc0,
							// ImageDesc1 and so on). Each key read adds one entry, so the
							// description list's length is computed apart from arr_gallery.
							for (int k = 0; k < jObj_img_child.length(); k++) 
							{
								String s = jObj_img_child.getString("ImageDesc"+String.valueOf(k)).toString().trim();
								if(s.length()>0)
								{
									Variable.arr_gallery_desc.add(Utils.formateString(jObj_img_child.getString("ImageDesc"+String.valueOf(k))));
								}
								else
								{
									// Any exception in this block is swallowed, so the dialog still opens.
									Variable.arr_gallery_desc.add(" ");
								}
							}
						}
					}
					catch(Exception e)
					{
						
					}
				}
				
				// The dialog is only built after the whole loop has parsed. An exception while
				// building it also falls into the outer catch.
				final Dialog dialoglayout = new Dialog(mContext);
	    		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    		dialoglayout.setContentView(R.layout.item_description);
				dialoglayout.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				
				((Activity)mContext).getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN | LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
				
				ListView lst_data = (ListView) dialoglayout.findViewById(R.id.lst_view);
				ImageView btn_back = (ImageView) dialoglayout.findViewById(R.id.img_view_back);
				
				if(Integer.parseInt("1")==1 && Integer.parseInt("4")==5)
				{btn_back.setBackgroundResource(R.drawable.back_black);}
				btn_back.setOnClickListener(new View.OnClickListener() 
				{						
					@Override
					public void onClick(View v) 
					{
						dialoglayout.dismiss();
						if(Integer.parseInt("1")==1 && Integer.parseInt("4")==3)
						{
							Utils.callMainActivity(mContext);	
						}
						else
						{
							dialoglayout.dismiss();
						}
					}
				});
				// arrival is "" and outlet_address is still unset if InnerModule was an empty
				// array.
				itemDetailAdapter adpt = new itemDetailAdapter(mContext,arr_itemlistdata,position,arrival,outlet_address,title);
				lst_data.setAdapter(adpt);
				dialoglayout.setCancelable(true);
				dialoglayout.setCanceledOnTouchOutside(true);
				// A ColorDrawable with color 0 is fully transparent, so only the layout's own
				// background shows.
				dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				// A freshly created dialog is not showing yet, so this branch shows it.
				if(dialoglayout.isShowing()){dialoglayout.dismiss();}else{dialoglayout.show();}
				
			}
			catch (Exception e) 
			{
				// Any failure from parsing through showing the dialog ends here. The choice of
				// alert helper depends only on searchval.
				if(searchval.length()>0)
				{
					Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
					
				}
				else
				{
					Utils.showAlert_itemlist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
					Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL"+e.getMessage());
				}
			}
		}
		else
		{
			Utils.showAlert_itemlist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created here and is not cancelable, so the user waits until onPostExecute
		// dismisses it. The task must therefore be started through execute so this runs first.
		progressBar= new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
}
