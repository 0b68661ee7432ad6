/*
 * Sends a customer registration request for one store and unit to a web service on a background
 * thread, then shows the server's reply in a popup. The AsyncTask lifecycle orders the steps:
 * onPreExecute shows a blocking progress dialog, doInBackground posts five form fields built from
 * the execute arguments and keeps the raw reply in the response field, and onPostExecute runs on
 * the UI thread to parse that reply. Parsing copies the customer status and store number into
 * static Variable fields before the popup appears. The popup's OK button resets navigation flags
 * and reopens the main activity.
 */
package com.talsaza.customerengage5_plymart.featuredproject;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class callCustRegReqTask extends AsyncTask<String, Void, Void> {

    List<NameValuePair> nameValuePairList;
    /**
     * Raw reply body, written by doInBackground and read by onPostExecute; AsyncTask runs them in
     * that order, so the write always comes first.
     */
    String response;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so a given instance lives only for
     * one run of the task.
     */
    ProgressDialog progressBar;
    private Context mContext;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    ExpandableListAdapter listAdapter;

    /**
     * The context is used to build both the progress dialog and the result popup, so it has to be
     * one that can show dialogs.
     */
    public callCustRegReqTask(Context baseContext) {

        this.mContext = baseContext;
    }

    @Override
    protected Void doInBackground(String... params) {

        BasicNameValuePair str_storeno = new BasicNameValuePair("StoreNo", params[0]);
        BasicNameValuePair str_custid = new BasicNameValuePair("CustID", params[1]);
        BasicNameValuePair str_unitno = new BasicNameValuePair("UnitNo", params[2]);
        BasicNameValuePair str_status_valueno = new BasicNameValuePair("Status", params[3]);
        BasicNameValuePair str_customerID = new BasicNameValuePair("CustomerID", params[4]);


        // Rebuilt on each run, so fields from an earlier execution never carry over.
        nameValuePairList = new ArrayList<NameValuePair>();

        nameValuePairList.add(str_storeno);
        nameValuePairList.add(str_custid);
        nameValuePairList.add(str_unitno);
        nameValuePairList.add(str_status_valueno);
        nameValuePairList.add(str_customerID);

        Log.d("TEST", "HERE : " + nameValuePairList);

        ServiceHandler serviceCall = new ServiceHandler();
        // POSTs the five fields as form parameters. The reply, possibly empty, is left in response
        // for onPostExecute.
        response = serviceCall
                .makeServiceCall(
                        "https://ws.orders.example/EzeeOrder.asmx/CustomerRegistrationRequest_Json", ServiceHandler.POST,
                        nameValuePairList);
        Log.d("TEST",
                "RESPONSE" + response);

        // Nothing is passed through the result; onPostExecute reads the response field instead.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Dismissed before parsing, so the spinner goes away whether parsing succeeds, fails or is
        // skipped.
        progressBar.dismiss();
        if (response.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(response);
                // Expects a reply like
                // {"Message":{"Result":..,"CustStatus":..,"StoreNo":..,"UnitNo":..}}. Any missing
                // key throws JSONException, which lands in the catch below and shows the no-data
                // alert.
                JSONObject jData = jObj.getJSONObject("Message");
                String Result = jData.getString("Result");
                // The static fields are set before the popup exists, so they keep the new values
                // even if the user closes the popup without pressing OK.
                Variable.var_isMember = jData.getString("CustStatus");
                Variable.var_project_store_no = jData.getString("StoreNo");
                // The value is discarded, but a missing UnitNo key still sends control to the
                // catch before any popup is shown.
                jData.getString("UnitNo");

                final Dialog dialoglayout = new Dialog(mContext);
                dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialoglayout.setContentView(R.layout.popup_global);
                // Back or an outside tap closes the popup without running the OK handler, so the
                // flags below are not reset and the main activity is not reopened.
                dialoglayout.setCancelable(true);
                dialoglayout.setCanceledOnTouchOutside(true);
                dialoglayout.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                TextView txt_title = (TextView) dialoglayout.findViewById(R.id.txt_message);
                // The server's Result string is shown as given.
                txt_title.setText(Result);

                Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialoglayout.dismiss();
                            // The flags are set before Utils.callMainActivity is invoked.
                            // flag_for_stack takes the id of the second navigation drawer item, at
                            // index 1.
                            Variable.flag_loadmore=0;
                            Variable.flag_itemlist_disp = 0;
                            Variable.flag_for_stack = MainActivity.navDrawerItems.get(1).getId();
                            Utils.callMainActivity(mContext);
                    }
                });
                dialoglayout.show();


            } catch (Exception e) {
                // Catches every exception from parsing and from building the popup, including
                // failed view lookups, and shows one generic alert.
                Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
                Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL" + e.getMessage());
            }

        } else {
            Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground. Because the dialog is not cancelable, the
        // user cannot leave it while the request is running.
        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.show();
    }


}
