/*
 * Logs the customer in to the mart service in the background, then starts the main loginTask. The
 * request posts Variable.var_registercell as Username, the device id from Utils.fetchMacId, and a
 * storeno field. If the reply is empty, it shows the no-record alert. On "Success", the customer
 * ids, currency symbol and permit value in the reply's "Message" object are copied into Variable
 * statics. After that, loginTask runs with the stored cell, password and time zone.
 * buildmartfetchProductDetailTask starts this task after a successful product fetch.
 */
package com.talsaza.customerengage5_plymart.buidmart;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.login.loginTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class buildmartloginTask extends AsyncTask<String, Void, Void> {
    public static AlertDialog alertDialog;
    ProgressDialog progressBar;
    private Context mContext;
    List<NameValuePair> nameValuePairList;
    String response;
    int status;

    public buildmartloginTask(Context cnt) {
        this.mContext = cnt;
    }

    @Override
    protected Void doInBackground(String... arg0) {
        final BasicNameValuePair cell = new BasicNameValuePair("Username", Variable.var_registercell);
        // The device id is read on the background thread, together with the other request values.
        final BasicNameValuePair deviceid = new BasicNameValuePair("DeviceID", Utils.fetchMacId(mContext));
        final BasicNameValuePair storeno = new BasicNameValuePair("storeno", "");
        this.nameValuePairList = new ArrayList();
        this.nameValuePairList.add(cell);
        this.nameValuePairList.add(deviceid);
        this.nameValuePairList.add(storeno);
        final ServiceHandler serviceHandler = new ServiceHandler();
        this.response = serviceHandler.makeServiceCall_buildmart("http://orders.service.example/EzeeOrder.asmx/CustomerLoginForSubDB_Json", ServiceHandler.POST, this.nameValuePairList);
        Log.d("TEST","RESPONSE"+this.response);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.progressBar.dismiss();
        // An empty reply shows an alert instead of being parsed.
        if (this.response.length() <= 0) {
            Utils.showAlert(this.mContext, this.mContext.getResources().getString(R.string.str_no_record_found));
        } else {
            try {

                JSONObject jObj = new JSONObject(this.response);
                JSONObject jObj_inner = jObj.getJSONObject("Message");
                if (jObj_inner.getString("Result").equalsIgnoreCase("Success")) {
                    // The values are stored one by one; if a later key is missing, getString
                    // throws after the earlier values are already set, and the rest keep their old
                    // values.
                    Variable.var_custIdfirst_buildmart=jObj_inner.getString("CustID");
                    String custid=jObj_inner.getString("CustomerID");
                    String currencysymbol=jObj_inner.getString("StoreCurrencySymbol");
                    Variable.var_custId_buildmart=custid;
                    Variable.currencysymbol=currencysymbol;
                    Variable.permitunlike=jObj_inner.getString("StorePermitUnlike");
                    // Runs only after the statics above are set, so anything loginTask reads from
                    // Variable already holds this reply's values.
                    loginTask loginTask= new loginTask(mContext);
                    loginTask.execute(Variable.var_registercell,Variable.var_password,Variable.var_TimeZone);
                }

            } catch (Exception e) {
                // Unlike the product-details task, a failure here is only logged and shown to no
                // one.
                Log.d("TEST","eRROR IN FETCH PRODUCT DETAIL"+e.getMessage());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressBar = new ProgressDialog(this.mContext);
        // The dialog cannot be dismissed while the login request is running.
        this.progressBar.setCancelable(false);
        this.progressBar.setMessage("Please Wait...");

        this.progressBar.show();

    }
}
