/*
 * Sends a single-item buy-now order to a web service on a background thread and opens
 * OrderSummaryActivity when the reply parses. onPreExecute shows a blocking progress dialog on the
 * UI thread. doInBackground builds the form fields from the ten string arguments plus the shared
 * tax number and loyalty points, then posts them. onPostExecute dismisses the dialog, parses the
 * reply into public static fields that the summary screen reads, and shows a toast. On a parse
 * failure it shows the server's result message instead, and on an empty reply it shows a no-record
 * alert.
 */
package com.talsaza.customerengage5_plymart.ItemList_order;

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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class buyNowTask extends AsyncTask<String, Void, Void> {

    ProgressDialog progressBar;
    String response;
    List<NameValuePair> nameValuePairList;
    /**
     * These are static, so they outlive each task. Values from an earlier order stay until a later
     * response overwrites them.
     */
    public static String tax, total, itemno, grandtotal, transportcost;

    private Context mContext;

    /**
     * The context must be an Activity. It hosts the progress dialog, and onPostExecute casts it to
     * Activity to start the summary screen.
     */
    public buyNowTask(Context context) {
        mContext = context;

    }

    @Override
    protected Void doInBackground(String... urls) {

        BasicNameValuePair customerId = new BasicNameValuePair("CustomerId", urls[0]);
        BasicNameValuePair delAddress1 = new BasicNameValuePair("DelAddress1", urls[1]);
        BasicNameValuePair delAddress2 = new BasicNameValuePair("DelAddress2", urls[2]);
        BasicNameValuePair delCity = new BasicNameValuePair("DelCity", urls[3]);
        BasicNameValuePair delState = new BasicNameValuePair("DelState", urls[4]);
        BasicNameValuePair delZip = new BasicNameValuePair("DelZip", urls[5]);
        BasicNameValuePair customerEmail = new BasicNameValuePair("CustomerEmail", urls[6]);
        BasicNameValuePair storeNo = new BasicNameValuePair("StoreNo", urls[7]);
        BasicNameValuePair item_mst_id = new BasicNameValuePair("item_mst_id", urls[8]);
        BasicNameValuePair qty = new BasicNameValuePair("Qty", urls[9]);
        BasicNameValuePair tinNumber = null, reward_point = null;

        // Integer.parseInt("1") == 1 always holds. So Tinnumber and Loyaltypoint are always
        // created here and appended after the ten fields below.
        if (Integer.parseInt("1") == 1) {
            tinNumber = new BasicNameValuePair("Tinnumber", Variable.tinno);
            reward_point = new BasicNameValuePair("Loyaltypoint", String.valueOf(Variable.loyaly_points_used));
        }

        nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(customerId);
        nameValuePairList.add(delAddress1);
        nameValuePairList.add(delAddress2);
        nameValuePairList.add(delCity);
        nameValuePairList.add(delState);
        nameValuePairList.add(delZip);
        nameValuePairList.add(customerEmail);
        nameValuePairList.add(storeNo);
        nameValuePairList.add(item_mst_id);
        nameValuePairList.add(qty);

        if (Integer.parseInt("1") == 1) {
            nameValuePairList.add(tinNumber);
            nameValuePairList.add(reward_point);
        }
        Log.d("TEST", "" + nameValuePairList);

        ServiceHandler sh = new ServiceHandler();

        // Because the condition always holds, the first endpoint is always posted to. response
        // keeps the raw reply body for onPostExecute.
        if (Integer.parseInt("1") == 1)
            response = sh.makeServiceCall("https://ws.shop.example/EzeeOrder.asmx/InsertBuyNowDataPlymart_Json", ServiceHandler.POST, nameValuePairList);
        else
            response = sh.makeServiceCall("https://ws.shop.example/EzeeOrder.asmx/InsertBuyNowData_Json", ServiceHandler.POST, nameValuePairList);

        Log.e("TEST", "InsertBuyNowData_Json" + response);

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar = new ProgressDialog(mContext);
        // Not cancelable, so the user cannot dismiss the dialog while the request is running.
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.show();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressBar.dismiss();
        // The reply must be a JSON object whose "Records" object has Message, TaxTotal, SubTotal,
        // OrderInvoiceNo, GrandTotal and Transport_Fees. All of them are read as strings.
        if (response.length() > 0) {

            // If a key is missing, the fields read before it hold the new values and the rest keep
            // their earlier values. The response then goes to showResultMessage, and the summary
            // screen does not open.
            try {
                JSONObject jObj_outer = new JSONObject(response);
                JSONObject jObj_inner = jObj_outer.getJSONObject("Records");
                String message= jObj_inner.getString("Message");
                tax = jObj_inner.getString("TaxTotal");
                total = jObj_inner.getString("SubTotal");
                itemno = jObj_inner.getString("OrderInvoiceNo");

                grandtotal = jObj_inner.getString("GrandTotal");
                transportcost = jObj_inner.getString("Transport_Fees");
                Utils.toast(mContext, message);
            } catch (Exception e) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The whole outer object goes to showResultMessage. If the reply is not JSON
                    // at all, the empty inner catch means nothing is shown.
                    Utils.showResultMessage(jObj, mContext);
                } catch (Exception e1) {
                }
                return;
            }
            Intent i = new Intent(mContext,OrderSummaryActivity.class);
            ((Activity)mContext).startActivity(i);

        } else {
            // An empty reply shows the no-record alert, and the summary screen is not opened.
            Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_record_found));
        }
    }

}
