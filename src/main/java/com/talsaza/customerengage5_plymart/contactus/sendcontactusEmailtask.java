/*
 * Posts a contact-us message for the current customer and store and reports the outcome.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground builds four form
 * fields from shared Variable values and the two string arguments, then stores the reply.
 * onPostExecute dismisses the dialog, shows the server's result text and clears the fragment's
 * fields. execute must be given the subject, then the message.
 */
package com.talsaza.customerengage5_plymart.contactus;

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

public class sendcontactusEmailtask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	String response;
	ProgressDialog progressBar;
	List<NameValuePair> nameValuePairList;

	public sendcontactusEmailtask(Context context) {

		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		// Building post parameters
		// key and value pair
		BasicNameValuePair wsCustomerID;
		// An empty store_id takes the customer id from var_custIdfirst, otherwise from var_custId.
		// In both cases storeno is sent exactly as stored, including when it is empty.
		if (Variable.store_id.equals("")) {
			wsCustomerID = new BasicNameValuePair("CustomerID",
					Variable.var_custIdfirst);
		} else {
			wsCustomerID = new BasicNameValuePair("CustomerID",
					Variable.var_custId);
		}

		BasicNameValuePair wsStoreNo = new BasicNameValuePair("storeno",
				Variable.store_id);

		// Both params[0] and params[1] must be supplied; with fewer arguments this throws
		// ArrayIndexOutOfBoundsException on the background thread.
		BasicNameValuePair wsSubject = new BasicNameValuePair("Subject",
				params[0]);
		BasicNameValuePair wsMessage = new BasicNameValuePair("Message",
				params[1]);

		nameValuePairList = new ArrayList<>();

		nameValuePairList.add(wsCustomerID);
		nameValuePairList.add(wsStoreNo);

		nameValuePairList.add(wsSubject);
		nameValuePairList.add(wsMessage);

		ServiceHandler wsSendcontactus = new ServiceHandler();

		response = wsSendcontactus.makeServiceCall("http://api.example/EzeeOrder.asmx/SendContactUsEmail_Json",
				ServiceHandler.POST, nameValuePairList);

		Log.d("TEST", "RESPONSE form contact us" + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		progressBar.dismiss();

		// An empty reply skips parsing and shows the not-sent alert.
		if (response.length() > 0) {

			try {

				JSONObject jObj = new JSONObject(response);
				// Expected reply: {"Message":{"Result":"..."}}, and the Result text is shown
				// exactly as received.
				jObj = jObj.getJSONObject("Message");

				String res = jObj.getString("Result");

				Utils.showAlert(mContext, res);
				// The fields are cleared only after the reply parses, through the fragment's
				// static references.
				contactusFragment.et_message.setText("");
				contactusFragment.et_subject.setText("");
			} catch (Exception je) {

				// A response that is not the expected shape may be a timeout message. If this
				// fallback fails too, the not-sent alert is shown.
				try {

					JSONObject jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);

				} catch (Exception e1) {

					Utils.showAlert(
							mContext,
							mContext.getResources().getString(
									R.string.str_no_emil_send));
				}
			}

		} else {

			Utils.showAlert(
					mContext,
					mContext.getResources().getString(
							R.string.str_no_emil_send));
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
