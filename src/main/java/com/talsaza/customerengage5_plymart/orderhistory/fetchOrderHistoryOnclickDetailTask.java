/*
 * Loads the line items of one order off the UI thread. execute takes the order number and store
 * id, which doInBackground posts as orderno and storeno to GetOrderDetail_Json. onPostExecute
 * reads OrderHistoryDetailList.InnerModule into orderHistoryDetail models in
 * Variable.arr_orderhistorydetaillist. It then binds a new orderHistoryDetailAdapter to
 * OrderHistoryDetailOnclickActivity.expListView. A modal progress dialog is shown before the
 * request and dismissed when the result arrives.
 */
package com.talsaza.customerengage5_plymart.orderhistory;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class fetchOrderHistoryOnclickDetailTask extends AsyncTask<String, Void, Void> {
    public static int order_no;
    int total_no_of_rows;
    public static double tax, total;
    List<NameValuePair> nameValuePairList;
    ProgressDialog progressBar;
    /**
     * sku is static and overwritten for every row, so after parsing it holds the last row's SKU.
     */
    public static String itemno, sku;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes the value set in
     * doInBackground visible to onPostExecute.
     */
    String response;
    private Context mContext;

    public fetchOrderHistoryOnclickDetailTask(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressBar = new ProgressDialog(mContext);
        // Not cancelable, so the user cannot dismiss the dialog while the request runs.
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.show();

    }

    /**
     * Expects at least two params, order number then store id; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected Void doInBackground(String... params) {

        final BasicNameValuePair orderno = new BasicNameValuePair(
                "orderno", params[0]);

        final BasicNameValuePair storeno = new BasicNameValuePair(
                "storeno", params[1]);


        nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(orderno);
        nameValuePairList.add(storeno);

        Log.e("TEST", "RESPONSE" + nameValuePairList);

        ServiceHandler serviceClient = new ServiceHandler();


        response = serviceClient
                .makeServiceCall("https://api.orders.example/EzeeOrder.asmx/GetOrderDetail_Json",
                        ServiceHandler.POST, nameValuePairList);
        Log.e("TEST", "RESPONSE" + response);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressBar.dismiss();
        // An empty response skips parsing and the adapter, and shows only the no-record alert.
        if (response.length() > 0) {
            try {

                // The list is replaced before parsing, so it exists even if the parse fails and
                // never mixes in rows from an earlier order.
                Variable.arr_orderhistorydetaillist = new ArrayList<>();
                JSONObject jObj = new JSONObject(response);
                JSONObject jObj_inner = jObj.getJSONObject("OrderHistoryDetailList");
                JSONArray InnerModule_array = jObj_inner
                        .getJSONArray("InnerModule");

                 Log.e("fetchOrderHistory",
                 "InnerModule_array"+InnerModule_array);

                // Every key is read with getString, so a missing field throws and ends the loop;
                // rows added before it stay in the list.
                for (int i = 0; i < InnerModule_array.length(); i++) {
                    JSONObject innermod = InnerModule_array.getJSONObject(i);
                    orderHistoryDetail orderHistoryModel = new orderHistoryDetail();
                    String name= innermod.getString("Description");
                    String price = innermod.getString("price");
                    String qtty = innermod.getString("orderqty");
                     sku = innermod.getString("SKU");
                    String length = innermod.getString("ItemLength");
                    String Thickness = innermod.getString("ItemThikness");
                    String width = innermod.getString("ItemWidth");
                    String nos = innermod.getString("ItemQtyNos");



                    orderHistoryModel.setName(name);
                    orderHistoryModel.setPrice(price);
                    orderHistoryModel.setQtty(qtty);
                    orderHistoryModel.setSku(sku);
                    orderHistoryModel.setItemwidth(width);
                    orderHistoryModel.setItemlength(length);
                    orderHistoryModel.setItemthickness(Thickness);
                    orderHistoryModel.setItemQty(nos);

                    Variable.arr_orderhistorydetaillist.add(orderHistoryModel);
                }
            } catch (Exception e) {
                Log.e("fetchOrderHistory", "Order detail parse failed: " + e);
                // If the main parse fails, the response is parsed again as a plain object for
                // showResultMessage; a response that is not JSON shows the no-record alert.
                try {
                    JSONObject jObj = new JSONObject(response);
                    Utils.showResultMessage(jObj, mContext);
                } catch (Exception e1) {
                    Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_record_found));
                }
            }

            // Runs after both the parse and the fallback path, so the list shows whatever rows
            // were parsed, possibly none.
            orderHistoryDetailAdapter adpt = new orderHistoryDetailAdapter(mContext,Variable.arr_orderhistorydetaillist);
            OrderHistoryDetailOnclickActivity.expListView.setAdapter(adpt);

        } else {
            Utils.showAlert(mContext,mContext.getResources().getString(R.string.str_no_record_found));
        }
    }
}
