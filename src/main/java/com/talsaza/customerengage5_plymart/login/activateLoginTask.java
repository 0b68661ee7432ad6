/*
 * Sends a user name and activation code to the remote service on a background thread and reacts to
 * its JSON reply on the UI thread. onPreExecute shows a progress dialog the user cannot cancel.
 * doInBackground posts the two values and keeps the raw reply in response. onPostExecute dismisses
 * the progress dialog, parses the reply, and then shows either a result popup or an alert. Tapping
 * OK on the popup calls showmsg, which, depending on Variable.flag_for_welcome_screen, either
 * starts getWelcomeMessageTask or sets Variable.store_id and starts updateGCMIdTask.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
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
import org.json.JSONObject;

public class activateLoginTask extends AsyncTask<String, Void, Void>
{
	 private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> nameValuePairList;
	/**
	 * The dialog that was open when the task started; it is dismissed only when the service
	 * confirms activation, so on failure it stays on screen behind the alert.
	 */
	Dialog dialogview1;
	
	public  activateLoginTask(Context context,Dialog dialogview) 
	{
	  mContext = context;
	  dialogview1=dialogview;
	}
	@Override
	protected Void doInBackground(String... param) 
	{
		
			
		// param must hold at least two values, in the order user name then activation code; with
		// fewer, the index access throws on the background thread.
		BasicNameValuePair usernamepair = new BasicNameValuePair("UserName",param[0]);
		BasicNameValuePair activationcode = new BasicNameValuePair("ActivationCode",param[1]);
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(usernamepair);
		nameValuePairList.add(activationcode);
		
		Log.d("TEST", "HERE : "+ nameValuePairList);
		
		ServiceHandler serviceCall = new ServiceHandler();	
		response = serviceCall.makeServiceCall("http://api.service.example/EzeeOrder.asmx/ActivateLogin_Json", ServiceHandler.POST, nameValuePairList);
		
		Log.d("TEST", "RESPONSE"+ response);
		return null;
	}
@Override
protected void onPostExecute(Void result)
{
	super.onPostExecute(result);
	// progressBar is created in onPreExecute, which the framework runs before this method, so it
	// is already set here.
	progressBar.dismiss();
	if (response.length() > 0)
	{

		try
		{
			
			JSONObject jObj = new JSONObject(response);
			JSONObject jObj_inner = jObj.getJSONObject("Message");
		
			
			// Confirmation is compared as text ignoring case, so "true" and "TRUE" both count as
			// success; any other value, including "false", takes the alert branch with the
			// service's Result text.
			if(jObj_inner.getString("Confirmation").equalsIgnoreCase("true")){
				String name =jObj_inner.getString("Result");
				dialogview1.dismiss();
				final Dialog  dialoglayout = new Dialog(mContext);
				dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialoglayout.setContentView(R.layout.popup_global);
				dialoglayout.setCancelable(true);
				dialoglayout.setCanceledOnTouchOutside(true);
				// A transparent window background leaves only the popup layout's own background
				// visible.
				dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				TextView txt_title=(TextView) dialoglayout.findViewById(R.id.txt_message);
				txt_title.setText("Inroduction of " +Variable.var_custName);
				txt_title.setText(name);
				Button btn_ok=(Button) dialoglayout.findViewById(R.id.btn_ok);
				
				btn_ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialoglayout.dismiss();
						// Follow-up work runs only after the user taps OK; closing the popup with
						// back or an outside touch, both allowed above, skips showmsg.
						showmsg();
					}
				});
				dialoglayout.show();	
				
			}else
			{
				
				String name =jObj_inner.getString("Result");
				Utils.showAlert(mContext,name);
			}
			
		
			
		}
		catch (Exception e)
		{	
			 // Reached when the reply does not have the Message, Confirmation and Result shape;
			 // the whole reply then goes to Utils.showResultMessage, and if even that parse fails
			 // the generic no-record alert is shown.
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
/**
 * Called only from the popup's OK button, after a successful activation.
 */
public void showmsg() {
	if (Variable.flag_for_welcome_screen ==false)
	{	
		getWelcomeMessageTask fetch_list = new getWelcomeMessageTask(mContext);
		fetch_list.execute();
	}else{			
		if (Integer.parseInt("1") == 3 || Integer.parseInt("1") == 1 ||  Integer.parseInt("1") == 4)
		{
			Variable.store_id="2";	
		}else
		{
			if(Variable.flag_for_stack !=6)
			{	
				Variable.store_id="";
			}
		}
		// An empty registration id triggers Utils.notificationCall first; the update task is
		// started in either case, with whatever Variable.regId holds at this point.
		if(Variable.regId.equals("")){
			Utils.notificationCall(mContext);
		}
		updateGCMIdTask updategcm = new updateGCMIdTask(mContext);
		updategcm.execute(Variable.store_id,Variable.var_custIdfirst,Variable.var_custId,Variable.regId);	
	}
}
}
