/*
 * Posts a membership form request (recipient email and form type) to a web service off the UI
 * thread and reports the outcome in a dialog. onPreExecute shows a non-cancelable progress dialog,
 * doInBackground stores the raw reply in response, and onPostExecute dismisses the dialog, parses
 * the reply as JSON and shows the server's Result text. Callers pass the email first and the type
 * second to execute, matching params[0] and params[1].
 */
package com.talsaza.customerengage5_plymart.aboutus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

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
import org.json.JSONObject;

public class sendmembershiprequest extends AsyncTask<String, Void, Void> {

	/**
	 * Raw reply, written on the background thread and read in onPostExecute, which AsyncTask runs
	 * after doInBackground returns.
	 */
	String response;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;

	HashMap<String, List<String>> listDataChild;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;

	private Context mContext; 
	public sendmembershiprequest(Context context) {

		this.mContext = context;

	}
	@Override
	protected Void doInBackground(String... params) {

		NameValuePair param_toemail = new BasicNameValuePair("ToEmail", params[0]);
		NameValuePair param_memtype = new BasicNameValuePair("MembershipType", params[1]);

		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(param_toemail);
		nameValuePairList.add(param_memtype);

		ServiceHandler serviceHandler = new ServiceHandler();
		String url = "http://service.example/EzeeOrder.asmx/sendGICEAMemberShipForm_Json";
		response = serviceHandler.makeServiceCall(url, ServiceHandler.POST,
				nameValuePairList);

		Log.d("TEST", "RESPONSE is "+ response );



		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();

		if (response.length()>0) {

			JSONObject jObj;


			try {
				jObj = new JSONObject(response);
			}catch (Exception e){
				Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
				return;
			}


			try {

				String msg="";
				String ResultFlag = null ;
				String Result = null;

				// The reply must hold a Message object with ResultFlag. A missing key, or a flag
				// that is not an integer, throws and falls to the catch below, which shows the
				// no-data alert.
				JSONObject jData = jObj.getJSONObject("Message");

				ResultFlag = jData.getString("ResultFlag");

				// Flags 0, 1 and 2 all take Result as the message. Any other integer leaves msg
				// empty, and the dialog is still shown with blank text.
				if(Integer.parseInt(ResultFlag) == 1){
					Result = jData.getString("Result");

					msg=Result;

				}else if(Integer.parseInt(ResultFlag) == 2){
					Result = jData.getString("Result");


					msg=Result;

				}
				else if(Integer.parseInt(ResultFlag) == 0){
					Result = jData.getString("Result");
					msg=Result;
				}



				final Dialog dialoglayout = new Dialog(mContext);
				dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialoglayout.setContentView(R.layout.popup_global);
				dialoglayout.setCancelable(true);
				dialoglayout.setCanceledOnTouchOutside(true);
				// Clears the default window background so only what the popup_global layout draws
				// is visible.
				dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				TextView txt_title = (TextView)dialoglayout.findViewById(R.id.txt_message);

				txt_title.setText(msg);
				Button btn_ok=(Button)dialoglayout.findViewById(R.id.btn_ok);
				btn_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialoglayout.dismiss();



						// Only OK resets flag_itemlist_disp to 0 and returns to the main screen.
						// Cancelling with back or an outside touch just closes the dialog.
						Variable.flag_itemlist_disp = 0;

						Utils.callMainActivity(mContext);
					}
				});
				dialoglayout.show();



			} catch (Exception e) {
				Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));


			}



		} else {

			Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));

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

}
