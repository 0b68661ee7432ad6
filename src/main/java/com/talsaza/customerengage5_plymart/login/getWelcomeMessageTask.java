/*
 * Fetches the welcome message once a user has logged in, and decides where the app goes next.
 * onPreExecute shows a blocking progress dialog on the UI thread. doInBackground posts to one of
 * two service endpoints, picked by whether Constant.store_id is blank, and keeps the raw reply in
 * response. onPostExecute dismisses the dialog and parses the reply's "Message" object. A
 * non-empty welcome text opens welcomeScreen and finishes the calling Activity. An empty text or
 * any parse failure hands off to updateGCMIdTask.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class getWelcomeMessageTask extends AsyncTask<String, Void, Void> {

    /**
     * Cast to Activity in onPostExecute, so callers must pass an Activity and not an application
     * context.
     */
    private Context mContext;
    ProgressDialog progressBar;
    List<NameValuePair> nameValuePairList;
	/**
	 * Public static, so the parsed text and title stay readable after this task instance ends, and
	 * each run overwrites the previous values.
	 */
	public static String message,title;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
     * runs afterwards on the UI thread.
     */
    String response;

    public getWelcomeMessageTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        BasicNameValuePair bnvpstore=null;
        // The trimmed length is tested, so a store id of only spaces counts as no store, the same
        // as an empty one.
        if(Constant.store_id.trim().length()>0)
        {
            bnvpstore = new BasicNameValuePair("StoreNo",Constant.store_id);
        }



        nameValuePairList = new ArrayList<>();
        // With store_id "12" the list becomes [StoreNo=12]. With a blank store_id it stays empty,
        // and the general endpoint below is posted with no fields.
        if(Constant.store_id.trim().length()>0) {
            nameValuePairList.add(bnvpstore);
        }
        ServiceHandler serviceClient = new ServiceHandler();
       // Blank store id: ask for the general welcome message. Otherwise the store-specific
       // endpoint is used, which gets the StoreNo pair added above.
       if(Constant.store_id.trim().length()<=0)
        {
             response = serviceClient.makeServiceCall("http://ordering.service.example/EzeeOrder.asmx/GetWelcomeMessage_Json", ServiceHandler.POST, nameValuePairList);

        }
       else {
            response = serviceClient.makeServiceCall("http://ordering.service.example/EzeeOrder.asmx/GetWelcomeMessageForStore_Json", ServiceHandler.POST, nameValuePairList);

        }
        com.talsaza.customerengage5_plymart.Log.d("TEST", "RESPONSE" + response);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);


            // progressBar was created in onPreExecute, which AsyncTask always runs before
            // doInBackground, so it exists here.
            progressBar.dismiss();
            // An empty reply shows the "no record found" alert and leaves the user on the current
            // screen without calling updateGCMIdTask.
            if (response.length() > 0) {


                try {


                    JSONObject jObj = new JSONObject(response);
                     // The useful fields sit one level down, in the "Message" object; a missing
                     // key throws and lands in the catch below.
                     jObj=jObj.getJSONObject("Message");
                    message = jObj.getString("WelcomeMessage");
                     title = jObj.getString("WelcomeTitle");
                    // Only whitespace counts as no message. Example: "  " trims to length 0, so
                    // the flow skips the welcome screen and goes straight to updateGCMIdTask.
                    if(message.trim().length()>0)
                    {
                        final Intent intent = new Intent(mContext, welcomeScreen.class);
                        ((Activity) mContext).startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                    else {

                        updateGCMIdTask ob = new updateGCMIdTask(mContext);
                        ob.execute(Variable.store_id, Variable.var_custIdfirst, Variable.var_custId, Variable.regId);
                    }
                } catch (Exception e) {


                    // A parse failure does not stop the login flow: it falls back to the same
                    // updateGCMIdTask call as the empty-message case, and any error from starting
                    // that task is swallowed.
                    try
                    {
                        updateGCMIdTask ob = new updateGCMIdTask(mContext);
                        ob.execute(Variable.store_id,Variable.var_custIdfirst,Variable.var_custId,Variable.regId);

                    } catch (Exception e1) {   }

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
