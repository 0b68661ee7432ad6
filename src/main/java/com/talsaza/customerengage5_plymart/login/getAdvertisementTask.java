/*
 * Fetches the advertisement list in the background and decides where the app goes next. The
 * request sends an empty search text, Status "1" and AdvertisementType "4". The reply's ImageURL
 * is saved in Variable.img_url_adv, and a non-empty URL opens the advertisement activity, which
 * handles login routing itself. Otherwise the task routes directly: with no stored registered cell
 * number it opens LoginActivity, and with one it starts a login task using the saved credentials.
 * The same routing runs when parsing fails or the reply is empty.
 */
package com.talsaza.customerengage5_plymart.login;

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
import com.talsaza.customerengage5_plymart.buidmart.buildmartfetchProductDetailTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class getAdvertisementTask extends AsyncTask<String, Void, Void>
{
	 private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;
	public static String title,message;

	public  getAdvertisementTask(Context context) 
	{
	  mContext = context;
	}
	 
	  @Override
	  protected Void doInBackground(String... param) 
	  {
			
		BasicNameValuePair searchtextpair = new BasicNameValuePair("SearchText","");
		BasicNameValuePair statuspair = new BasicNameValuePair("Status","1");
		BasicNameValuePair advertisementtypepair = new BasicNameValuePair("AdvertisementType","4");
						
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(searchtextpair);
		nameValuePairList.add(statuspair);
		nameValuePairList.add(advertisementtypepair);
		Log.d("TEST", "HERE : "+ nameValuePairList);
		
		ServiceHandler serviceCall = new ServiceHandler();	
		response = serviceCall.makeServiceCall("http://api.service.example/EzeeOrder.asmx/GetAdvertisementListAdminPortal_Json", ServiceHandler.POST, nameValuePairList);
		
		Log.d("TEST", "RESPONSE"+ response);
		return null;
	}
@Override
protected void onPostExecute(Void result)
{
	super.onPostExecute(result);
	progressBar.dismiss();
	if (response.length() > 0)
	{

		try
		{
			
			JSONObject jObj = new JSONObject(response);
			JSONObject jObj_1 = jObj.getJSONObject("GetAdvertisementList");
			JSONArray jArray = jObj_1.getJSONArray("InnerModule");
			// Each element overwrites Variable.img_url_adv, so with several entries the last
			// ImageURL wins; an empty array leaves the previously stored value unchanged.
			for(int i=0;i<jArray.length();i++){
				JSONObject object = jArray.getJSONObject(i);
				Variable.img_url_adv = object.getString("ImageURL");
			}
			
			// Because of trim, a URL made only of spaces counts as empty and skips the
			// advertisement screen.
			if(Variable.img_url_adv.trim().length()>0){
				// mContext must be an Activity here, since it is cast for startActivity and
				// finish.
				Intent i= new Intent(mContext, advertisement.class);
				((Activity)mContext).startActivity(i);
				((Activity) mContext).finish();
					
			}else if (Variable.var_registercell==null || Variable.var_registercell.length()==0)
			{
				// Reached when there is no advertisement URL and no stored cell number, so the
				// user has to log in by hand.
				Intent i= new Intent(mContext, LoginActivity.class);
				((Activity)mContext).startActivity(i);
				((Activity) mContext).finish();
			}else
			{
				
				if (Integer.parseInt("1")==21&&Integer.parseInt("4")==1)
				{
					buildmartfetchProductDetailTask login = new buildmartfetchProductDetailTask(mContext);
					login.execute();
				}else
				{		
					// The saved cell number, password and time zone are passed to loginTask in
					// that order.
					loginTask login = new  loginTask(mContext);
					login.execute(Variable.var_registercell,Variable.var_password,Variable.var_TimeZone);
				}				
			}
			
		}
		catch (Exception e)
		{	
			// A missing key or malformed JSON lands here; routing then depends only on whether a
			// cell number is stored, and the advertisement screen is never shown from this branch.
			Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL" +e.getMessage());
			
			if (Variable.var_registercell!=null && Variable.var_registercell.toString().length()>0 && !Variable.var_registercell.equals(""))
			{
				if (Integer.parseInt("1")==21&&Integer.parseInt("4")==1)
				{
					buildmartfetchProductDetailTask login = new buildmartfetchProductDetailTask(mContext);
					login.execute();
				}else
				{		
					loginTask login = new  loginTask(mContext);
					login.execute(Variable.var_registercell,Variable.var_password,Variable.var_TimeZone);
				}				
			}
			else
			{
				Intent i= new Intent(mContext, LoginActivity.class);
				((Activity)mContext).startActivity(i);
				((Activity) mContext).finish();
			}	
		}

	 }
else
{
	// With an empty reply the user sees the no-record alert, and the same routing as in the error
	// branch follows.
	Utils.showAlert(mContext,mContext.getResources().getString(R.string.str_no_record_found));
	
	if (Variable.var_registercell!=null && Variable.var_registercell.toString().length()>0 && !Variable.var_registercell.equals(""))
	{
		if (Integer.parseInt("1")==21&&Integer.parseInt("4")==1)
		{
			buildmartfetchProductDetailTask login = new buildmartfetchProductDetailTask(mContext);
			login.execute();
		}else
		{
			loginTask login = new  loginTask(mContext);
			login.execute(Variable.var_registercell,Variable.var_password,Variable.var_TimeZone);
		}
	}
	else
	{
		Intent i= new Intent(mContext, LoginActivity.class);
		((Activity)mContext).startActivity(i);
		((Activity) mContext).finish();
	}	
	
}
	}

@Override
protected void onPreExecute() 
{
	super.onPreExecute();
	// The user cannot cancel this dialog, so it stays up until onPostExecute dismisses it.
	progressBar = new ProgressDialog(mContext);
	progressBar.setCancelable(false);
	progressBar.setMessage("Please Wait...");
	progressBar.show();
}
}
