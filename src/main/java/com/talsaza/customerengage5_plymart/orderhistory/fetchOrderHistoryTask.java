/*
 * Loads one page of the customer's order history off the UI thread. execute takes six strings that
 * are posted in this order: Pagesize, CurrentPage, SortColumn, SortStatus, Status and storeno.
 * onPostExecute appends one orderHistory per InnerModule row to Variable.arr_orderhistorylist and
 * stores TotalNoofRows. It also leaves the last row's order number, tax, total and transport in
 * static fields that OrderHistoryDetailOnclickActivity reads. When Variable.flag_loadmore is 1 the
 * existing orderhistoryFragment adapter is refreshed and scrolled; otherwise a new adapter is
 * bound.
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

public class fetchOrderHistoryTask extends AsyncTask<String, Void, Void> {
    /**
     * Static and overwritten per row, so after a parse they hold the values of the last row in the
     * response.
     */
    public static int order_no, total_no_of_rows;
    public static String  total,total_tax, transport, grand_total;
    List<NameValuePair> nameValuePairList;
    ProgressDialog progressBar;
    public static String itemno;
    String response;
    private Context mContext;

    public fetchOrderHistoryTask(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.show();

    }

    @Override
    protected Void doInBackground(String... params) {

        final BasicNameValuePair pagesize = new BasicNameValuePair(
                "Pagesize", params[0]);

        final BasicNameValuePair curr_page = new BasicNameValuePair(
                "CurrentPage", params[1]);

        final BasicNameValuePair sortcolumn = new BasicNameValuePair(
                "SortColumn", params[2]);

        final BasicNameValuePair sortstatus = new BasicNameValuePair(
                "SortStatus", params[3]);

        final BasicNameValuePair status = new BasicNameValuePair(
                "Status", params[4]);

        final BasicNameValuePair storeno = new BasicNameValuePair(
                "storeno", params[5]);

        nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(pagesize);
        nameValuePairList.add(curr_page);
        nameValuePairList.add(sortcolumn);
        nameValuePairList.add(sortstatus);
        nameValuePairList.add(status);
        nameValuePairList.add(storeno);


        ServiceHandler serviceClient = new ServiceHandler();

        response = serviceClient
                .makeServiceCall("https://api.orders.example/EzeeOrder.asmx/GetOrderHistory_Json",
                        ServiceHandler.POST, nameValuePairList);
        Log.e("TEST", "RESPONSE" + response);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressBar.dismiss();
        // An empty response leaves the list and adapter untouched and shows only the no-record
        // alert.
        if (response.length() > 0) {
            try {

                JSONObject jObj = new JSONObject(response);
                JSONObject jObj_inner = jObj.getJSONObject("OrderHistoryList");
                // Read before the row array, so a response without TotalNoofRows fails before any
                // row is added.
                total_no_of_rows = jObj_inner.getInt("TotalNoofRows");
                JSONArray InnerModule_array = jObj_inner
                        .getJSONArray("InnerModule");

                for (int i = 0; i < InnerModule_array.length(); i++) {
                    String amt;
                    JSONObject innermod = InnerModule_array.getJSONObject(i);
                    orderHistory orderHistoryModel = new orderHistory();
                    order_no = innermod.getInt("OrderNo");
                    String date = innermod.getString("OrderDate");
                    // The row keeps the date as Utils.parseDateTodayMMyyyy formats it, not the raw
                    // OrderDate string.
                    String formatted_date = Utils.parseDateTodayMMyyyy(date);
                    amt = innermod.getString("subtotal");
                    total_tax=innermod.getString("totaltax");
                    total=innermod.getString("TotalAmt");
                    transport  = innermod.getString("Transport_Fees");
                    orderHistoryModel.setOrderNo(order_no);
                    orderHistoryModel.setOrderTot(amt);
                    orderHistoryModel.setDate(formatted_date);

                    orderHistoryModel.setTransport(transport);
                    // The task only appends and never clears the list, so rows from earlier pages
                    // stay in front of the new ones.
                    Variable.arr_orderhistorylist.add(orderHistoryModel);
                }
            } catch (Exception e) {
                // When the main parse fails, the response is parsed again for showResultMessage; a
                // response that is not JSON shows the no-record alert.
                try {
                    JSONObject jObj = new JSONObject(response);
                    Utils.showResultMessage(jObj, mContext);
                } catch (Exception e1) {
                    Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_record_found));
                }
            }
                // Runs after both the parse and the fallback path, whether or not any rows were
                // added.
                if (Variable.flag_loadmore == 1) {
                    Log.d("TEST", " HERE : "+String.valueOf((Integer.parseInt(String.valueOf(orderhistoryFragment.curretPage)) - 1) * 20
                            - 1));
                    orderhistoryFragment.adapter.notifyDataSetChanged();
                    // Integer.parseInt(String.valueOf(x)) is just curretPage; for page 2 this
                    // selects (2-1)*20-1 = 19, which assumes 20 rows per page.
                    orderhistoryFragment.expListView.setSelection((Integer.parseInt(String.valueOf(orderhistoryFragment.curretPage)) - 1) * 20 - 1);

                    } else {

                // The new adapter wraps the same shared list object that later pages append to.
                orderhistoryFragment.adapter = new orderHistoryAdapter(mContext,
                        Variable.arr_orderhistorylist);
                orderhistoryFragment.expListView.setAdapter(orderhistoryFragment.adapter);
            }

        } else {
            Utils.showAlert(mContext,mContext.getResources().getString(R.string.str_no_record_found));
        }
    }
}
