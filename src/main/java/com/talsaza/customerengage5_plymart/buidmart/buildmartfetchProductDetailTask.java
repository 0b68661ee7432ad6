/*
 * Runs a product-details request off the main thread and, if it succeeds, starts the customer
 * login. The request posts the product and brand ids taken from Variable, plus a fixed store
 * number, and keeps the raw reply in response. On the UI thread that reply is parsed, and a
 * "Success" result starts buildmartloginTask. Variable.flag_isFrom_buildmart is true from the
 * start of the request until the result is handled. A progress dialog is created in onPreExecute
 * and dismissed in onPostExecute; AsyncTask runs these in that order, so progressBar is set before
 * it is dismissed.
 */
package com.talsaza.customerengage5_plymart.buidmart;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class buildmartfetchProductDetailTask extends AsyncTask<String, Void, Void> {
    ProgressDialog progressBar;
    private Context mContext;
    List<NameValuePair> nameValuePairList;
    /**
     * Written by doInBackground and read in onPostExecute; AsyncTask makes the write visible to
     * the UI thread.
     */
    String response;

    public buildmartfetchProductDetailTask(Context cnt) {
        this.mContext = cnt;
    }

    @Override
    protected Void doInBackground(String... arg0) {

        // Stays true for the whole request and is reset first thing in onPostExecute.
        Variable.flag_isFrom_buildmart = true;
        final BasicNameValuePair basicNameValuePair = new BasicNameValuePair("ProductID", Variable.product_id_buidmart);
        final BasicNameValuePair basicNameValuePair2 = new BasicNameValuePair("BrandID", Variable.brand_id_buidmart);
        // The store number is always "2" here, whatever the product.
        final BasicNameValuePair basicNameValuePair3 = new BasicNameValuePair("StoreNo", "2");
        this.nameValuePairList = new ArrayList();
        this.nameValuePairList.add(basicNameValuePair);
        this.nameValuePairList.add(basicNameValuePair2);
        this.nameValuePairList.add(basicNameValuePair3);
        final ServiceHandler serviceHandler = new ServiceHandler();
        this.response = serviceHandler.makeServiceCall_buildmart("http://orders.service.example/EzeeOrder.asmx/GetProductDetails_Json_V1", ServiceHandler.POST, this.nameValuePairList);
        Log.d("TEST","RESPONSE"+this.response);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Variable.flag_isFrom_buildmart=false;
        this.progressBar.dismiss();
        // An empty reply skips parsing, so the user sees no message and no login starts.
        if (this.response.length() > 0) {
            try {

                JSONObject jObj = new JSONObject(this.response);

                // The reply must be an object holding a "Message" object with a "Result" string; a
                // missing key throws and falls to the catch.
                JSONObject jObj_inner = jObj.getJSONObject("Message");

                    // A successful fetch is followed by the customer login
                    if (jObj_inner.getString("Result").equalsIgnoreCase("Success")) {
                        buildmartloginTask loginTask= new buildmartloginTask(mContext);
                        loginTask.execute();
                    }
            } catch (Exception e) {
                Log.d("TEST", "Unable to read product details: " + e);
                Toast.makeText(mContext, "Unable to load product details. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.progressBar = new ProgressDialog(this.mContext);
        // The dialog cannot be dismissed until the request has finished.
        this.progressBar.setCancelable(false);
        this.progressBar.setMessage("Please Wait...");

            this.progressBar.show();


    }
}
