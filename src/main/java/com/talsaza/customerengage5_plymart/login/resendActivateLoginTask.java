/*
 * Asks the ordering service to send the account's activation code again. doInBackground takes no
 * parameters: it builds the request from the username, email and first name held in Variable,
 * which loginTask fills in before its activation dialog can start this task. onPostExecute
 * dismisses the progress dialog and shows the reply's Result text.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class resendActivateLoginTask extends AsyncTask<String, Void, Void> {

    private Context mContext;
    ProgressDialog progressBar;
    List<NameValuePair> nameValuePairList;
    String response;

    public resendActivateLoginTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        // These static values come from the latest login reply; if no login ran, whatever Variable
        // held before is sent.
        BasicNameValuePair UserName = new BasicNameValuePair("UserName", Variable.var_registercell);
        BasicNameValuePair Email = new BasicNameValuePair("Email", Variable.var_custEmailId);
        BasicNameValuePair FirstName = new BasicNameValuePair("FirstName", Variable.var_custName);
        // The last name is always sent empty, because var_custName holds the full customer name
        // from the login reply.
        BasicNameValuePair LastName = new BasicNameValuePair("LastName", "");
        nameValuePairList = new ArrayList<>();
        nameValuePairList.add(UserName);
        nameValuePairList.add(Email);
        nameValuePairList.add(FirstName);
        nameValuePairList.add(LastName);
        com.talsaza.customerengage5_plymart.Log.d("TEST", "HERE : "+nameValuePairList);

        ServiceHandler serviceClient = new ServiceHandler();
        response = serviceClient.makeServiceCall("http://ordering.service.example/EzeeOrder.asmx/RegenerateActivationCode_Json", ServiceHandler.POST, nameValuePairList);
        com.talsaza.customerengage5_plymart.Log.d("TEST", "RESPONSE" + response);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        progressBar.dismiss();
        // An empty reply shows the "no record found" alert; a null reply would throw, since this
        // check is outside the try.
        if (response.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(response);
                jObj=jObj.getJSONObject("Message");
                String flag = jObj.getString("Result");
                // The Result text is shown unchanged for success and failure alike.
                Utils.showAlert(mContext,flag);
            } catch (Exception e) {
                // A malformed reply is only logged: the progress dialog closes and the user sees
                // no message.
                com.talsaza.customerengage5_plymart.Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL"+ e.getMessage());
            }

        } else {
            Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_record_found));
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
