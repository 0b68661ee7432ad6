/*
 * Sends the user name, current password and new password to the remote service off the UI thread
 * and shows the service's reply. onPreExecute shows a progress dialog the user cannot cancel.
 * doInBackground posts the three values and keeps the raw reply. onPostExecute parses that reply.
 * When the service reports success, the new password replaces the one held in
 * Variable.var_password and in the "login" shared preferences, so later automatic logins use it.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.ProgressDialog;
import android.content.Context;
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

public class changePasswordTask extends AsyncTask<String, Void, Void>
{
	 private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;

	public  changePasswordTask(Context context) 
	{
	  mContext = context;
	}
	 
	  @Override
	  protected Void doInBackground(String... param) 
	  {
			
		// param order is user name, current password, new password; onPostExecute reads the new
		// password back from index 2 of nameValuePairList, so the order of the adds below must
		// match.
		BasicNameValuePair usernamepair = new BasicNameValuePair("UserName",param[0]);
		BasicNameValuePair currentpasswordpair = new BasicNameValuePair("CurrentPassword",param[1]);
		BasicNameValuePair newpasswordpair = new BasicNameValuePair("NewPassword",param[2]);
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(usernamepair);
		nameValuePairList.add(currentpasswordpair);
		nameValuePairList.add(newpasswordpair);
						
		// passwords are kept out of the log
		Log.d("TEST", "HERE : "+ usernamepair);
		
		ServiceHandler serviceCall = new ServiceHandler();	
		response = serviceCall.makeServiceCall("http://api.service.example/EzeeOrder.asmx/ChangePassword_Json", ServiceHandler.POST, nameValuePairList);
		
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
		
			
			String name =jObj_inner.getString("Result");
			// Success is detected only by this exact message text, ignoring case; any other
			// wording leaves the stored password unchanged, but it is still shown to the user.
			if (name.equalsIgnoreCase("Password changed successfully.")) {
				Variable.var_password = nameValuePairList.get(2).getValue();
				// commit writes synchronously, and the preference keeps the value across process
				// restarts, which the static Variable field does not.
				mContext.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("password", Variable.var_password).commit();
			}
			Utils.showAlert(mContext,name);
		
			
		}
		catch (Exception e)
		{	
			 // Fallback when the reply lacks Message or Result: the parsed object goes to
			 // Utils.showResultMessage, and a reply that cannot be parsed at all gives the
			 // no-record alert.
			 try
			 {
				 JSONObject jObj = new JSONObject(response);
				{
					Utils.showResultMessage(jObj, mContext);
				}
			 }catch(Exception e1){
				 Utils.showAlert(mContext,mContext.getResources().getString(R.string.str_no_record_found));
			 }
			
		}

	 }
  else
	 {		
		 
		 Utils.showAlert(mContext,mContext.getResources().getString(R.string.str_no_record_found));
		
		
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
