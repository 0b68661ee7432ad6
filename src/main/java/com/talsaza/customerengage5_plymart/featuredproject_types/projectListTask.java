/*
 * Loads the sub-property list from a web service in the background and stores it in the shared
 * Variable.arr_projectslist. onPreExecute shows a progress dialog that cannot be cancelled.
 * doInBackground builds four form fields, POSTs them and keeps the reply in the response field.
 * onPostExecute then dismisses the dialog, parses the JSON and decides what to show. An empty
 * result opens a popup whose OK button returns through Utils.callMainActivity; a non-empty result
 * either hands control to the main activity or fills projectFragment.lst_dashboard.
 */
package com.talsaza.customerengage5_plymart.featuredproject_types;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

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

public class projectListTask  extends AsyncTask<String, Void, Void>

{
	/**
	 * Used for the progress dialog, the empty-list popup and the main-activity call; dialogs need
	 * an activity context in order to show.
	 */
	private Context mContext;
	ProgressDialog 		progressBar;
	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask makes that write
	 * visible on the UI thread.
	 */
	String 				response;
	List<NameValuePair> nameValuePairList ;

	public projectListTask(Context context)
	{
		mContext = context;
	}
	
	@Override
	protected void onPostExecute(Void result) 
	{
		
		super.onPostExecute(result);
		// Dismissed before parsing, so the dialog closes on both the empty and the non-empty
		// paths.
		progressBar.dismiss();
		
			// Only a non-empty reply replaces the shared list; an empty one keeps the earlier list
			// and shows nothing more.
			if(response.length() > 0)
			{		
				
				// Items from any earlier load are dropped before parsing begins.
				Variable.arr_projectslist = new ArrayList<projectdashboardItem>();
				
				// A parse error ends the loop but keeps the items already added; if the third
				// entry lacks ImageURL, two items remain and the non-empty branch runs.
				try 
				{
					JSONObject jObj = new JSONObject(response);
					JSONObject jData = jObj.getJSONObject("SubPropertyList");
					JSONArray	jArray	=	jData.getJSONArray("InnerModule");
					
					for (int i = 0; i < jArray.length(); i++) {
						
						projectdashboardItem model = new projectdashboardItem();
						
						JSONObject jObj_child	 = jArray.getJSONObject(i);
						// SubPropertyID, SubProperty and ImageURL are required, because getString
						// throws when a key is missing and so ends the whole loop.
						String menu_id 		 = jObj_child.getString("SubPropertyID");
						String menu_desc 	 = jObj_child.getString("SubProperty");
						String MenuImageURL	 = jObj_child.getString("ImageURL");

						// the store number is optional in the response
						try{
							// A missing Storeno leaves the model's store number unset but still
							// keeps the item.
							String storeid	 = jObj_child.getString("Storeno");
							model.setStoreno(storeid);
						}catch(Exception ex){

						}

						model.setTitle(menu_desc);
						model.setId(menu_id);
						model.setUrl(MenuImageURL);

						Variable.arr_projectslist.add(model);

				
					}
					

				}
				catch(Exception e)
				{
					Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL"+e.getMessage());
				}
	
				// Also reached when the reply could not be parsed at all, since the list was
				// emptied above.
				if(Variable.arr_projectslist.size()<=0)
				{
					final Dialog dialoglayout = new Dialog(mContext);

					dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialoglayout.setContentView(R.layout.popup_global);
					dialoglayout.setCancelable(true);
					dialoglayout.setCanceledOnTouchOutside(true);
					dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

					TextView txt_message= (TextView) dialoglayout.findViewById(R.id.txt_message);
					txt_message.setText("No projects available to view");

					Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
					
					btn_ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// OK sets stack flag 17 with list display 0, then closes the popup
							// before returning to the main activity.
							Variable.flag_itemlist_disp = 0;
							Variable.flag_for_stack= 17;
							dialoglayout.dismiss();
							Utils.callMainActivity(mContext);
							
						}
					});
					
					dialoglayout.show();
				}
				
				else
				{
					if(Integer.parseInt("1")== 4)
					{
						if(Integer.parseInt("4")==1)
						{
							Variable.flag_itemlist_disp = 2;
							Utils.callMainActivity(mContext);
						}
						else
						{
							Variable.flag_itemlist_disp = 1;
							Utils.callMainActivity(mContext);

						}
					}


					else if(Integer.parseInt("1") == 31||Integer.parseInt("1")==36) {

						// Shows the list through the fragment's static list view, so a
						// projectFragment view must already have been created.
						projectsAdapter adpt = new projectsAdapter(mContext, Variable.arr_projectslist);
						projectFragment.lst_dashboard.setAdapter(adpt);
					}

					else
				    {
						
						// Sets flag_itemlist_disp to 1 and leaves the display to the main
						// activity.
						Variable.flag_itemlist_disp = 1;
						Utils.callMainActivity(mContext);
						
				     }
	    		 }
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();


				progressBar =new ProgressDialog(mContext);
				progressBar.setCancelable(false);
				progressBar.setMessage("Please Wait...");
				progressBar.show();
			}

	@Override
	protected Void doInBackground(String... arg0) {

		// Every branch sends the same four fields, Storeno, PropertyID, Status and IsPicture, in
		// that order; only where their values come from differs.
		BasicNameValuePair m02;
		BasicNameValuePair m03;
		BasicNameValuePair m04;
		BasicNameValuePair m05;

		// request parameters depend on the project id
		if (Integer.parseInt("1")==4) {
			// This branch forwards the execute arguments by position, so the caller must pass all
			// four or the indexing throws.
			m02 = new BasicNameValuePair("Storeno", arg0[0]);
			m03 = new BasicNameValuePair("PropertyID", arg0[1]);
			m04 = new BasicNameValuePair("Status", arg0[2]);
			m05 = new BasicNameValuePair("IsPicture", arg0[3]);

		}


		else if(Integer.parseInt("1")==31||Integer.parseInt("1")==36) {
			m02 = new BasicNameValuePair("Storeno", "");
			m03 = new BasicNameValuePair("PropertyID", "");
			m04 = new BasicNameValuePair("Status", String.valueOf(Variable.status));
			m05 = new BasicNameValuePair("IsPicture", "False");

		}





		else {
			// The default branch ignores the execute arguments and reads org id, main property id
			// and status from Variable.
			m02 = new BasicNameValuePair("Storeno", String.valueOf(Variable.org_id));
			m03 = new BasicNameValuePair("PropertyID", String.valueOf(Variable.str_mainpropertyid));
			m04 = new BasicNameValuePair("Status", String.valueOf(Variable.status));
			m05 = new BasicNameValuePair("IsPicture", "False");

		}


		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(m02);
		nameValuePairList.add(m03);
		nameValuePairList.add(m04);
		nameValuePairList.add(m05);


		Log.d("TEST","HERE : "+nameValuePairList);

		// makeServiceCall blocks, so it runs here, off the UI thread.
		ServiceHandler jsonParser = new ServiceHandler();


		// The endpoint is chosen by the same project-id check that chose the parameters.
		if(Integer.parseInt("1") == 4)
		{
			response = jsonParser.makeServiceCall("http://webservice.example/EzeeOrder.asmx/GetSubPropertyList41_Json",
					ServiceHandler.POST, nameValuePairList);
		}

		else
		{
			response = jsonParser.makeServiceCall("http://webservice.example/EzeeOrder.asmx/GetSubPropertyList_Org_Json",
					ServiceHandler.POST, nameValuePairList);
		}
		Log.d("TEST", "RESPONSE"+response);

		return null;
	}
	

}
