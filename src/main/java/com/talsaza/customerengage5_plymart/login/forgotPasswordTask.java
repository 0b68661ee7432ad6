/*
 * Asks the remote service to send a customer's password for a given mobile number, then reports
 * the outcome. The task shows a progress dialog the user cannot cancel and posts the number in the
 * background. Back on the UI thread, it shows the service's Result text. A reply containing the
 * sent-password confirmation goes to Utils.showAlert_finish_activity; any other text goes to a
 * plain alert.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class forgotPasswordTask extends AsyncTask<String, Void, Void>
{
	 private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;

	public  forgotPasswordTask(Context context) 
	{
	  mContext = context;
	}
	 
	  @Override
	  protected Void doInBackground(String... param) 
	  {
			
		// Only param[0] is read, and it is sent under the MobileNo key.
		BasicNameValuePair usernamepair = new BasicNameValuePair("MobileNo",param[0]);
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(usernamepair);
		
		Log.d("TEST", "HERE : "+ nameValuePairList);
		
		ServiceHandler serviceCall = new ServiceHandler();	
		response = serviceCall.makeServiceCall("http://api.service.example/EzeeOrder.asmx/GetPasswordForCustomer_Json", ServiceHandler.POST, nameValuePairList);
		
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
			JSONObject jObj_inner = jObj.getJSONObject("Message");
			
			String message =jObj_inner.getString("Result");
			
			// Uses contains rather than equals, so the confirmation still matches when the service
			// adds text around it; the match here is case sensitive.
			if(message.contains("Password will be sent on your registered cell and email.")){
				Utils.showAlert_finish_activity(mContext,message);
			}else{
				Utils.showAlert(mContext,message);
			}
			
		}
		catch (Exception e)
		{	
			Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL" +e.getMessage());
			// Any parse failure on a non-empty reply, such as a missing Message or Result key,
			// ends in this generic retry alert.
			Utils.showAlert(mContext, "Unable to process the request. Please try again.");
		}

	 }
else
{
	// An empty response string cannot be parsed as a JSON object, so this path ends in the
	// connection alert.
	try
	 {
		 JSONObject jObj = new JSONObject(response);
		{
			Utils.showResultMessage(jObj, mContext);
		}
	 }catch(Exception  e){
		 Utils.showAlert(mContext, "Unable to connect to server. Please try again.");
	 }
}
	}

@Override
protected void onPreExecute() 
{
	super.onPreExecute();
	progressBar = new ProgressDialog(mContext);
	progressBar.setCancelable(false);
	progressBar.setMessage("Please Wait...");
	progressBar.show();
}
}
