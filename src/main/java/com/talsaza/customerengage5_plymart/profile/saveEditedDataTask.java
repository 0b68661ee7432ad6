/*
 * Sends an edited customer profile to a web service on a background thread while a non-cancelable
 * progress dialog blocks the screen. The caller passes the profile fields to execute as positional
 * strings. doInBackground wraps each one in a named form pair, posts the list with ServiceHandler
 * and keeps the raw reply in response. onPostExecute then dismisses the dialog. When the reply is
 * non-empty, it copies the submitted store number into Variable, selects the first drawer item and
 * returns to the main activity. An empty reply shows a no-record alert instead.
 */
package com.talsaza.customerengage5_plymart.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class saveEditedDataTask extends
        AsyncTask<String, Void, Void> {
    private Context mContext;
    ProgressDialog progressBar;
    List<NameValuePair> nameValuePairList;
    String response;
    public static String name, email, mobile, organization,
            title, gender, birthdate, imageURL, country, zip, city, state;
    public static int order_no;
    int total_no_of_rows;
    ImageLoader imageLoader;
    DisplayImageOptions options2;
    ImageLoaderConfiguration config;
    /**
     * These billing pairs are fields rather than locals because they are created in one guarded
     * block and added to the list in a later one.
     */
    BasicNameValuePair BasicNameValuePair12,BasicNameValuePair13,BasicNameValuePair14;

    /**
     * The context is kept for the progress dialog, toasts and alerts shown in onPreExecute and
     * onPostExecute, which both run on the UI thread.
     */
    public saveEditedDataTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar
                .setMessage("Please Wait...");
        progressBar.show();
    }

    @Override
    protected Void doInBackground(String... params) {

        // params is read by position: 0 customer id, 1 country id, 2 zip, 3 city, 4 state, 5
        // gender, 6 birth date, 7 organization, 8 designation, 9 image, 10 store number, 11 unit
        // number, and 12 to 14 the Billname, Billaddress and Tinnumber values. The caller must
        // pass at least 15 strings in that order, or an ArrayIndexOutOfBoundsException is thrown.
        BasicNameValuePair var_customerid = new BasicNameValuePair(
                "CustomerID", params[0]);

        BasicNameValuePair var_countryid = new BasicNameValuePair(
                "CountryID", params[1]);
        BasicNameValuePair var_zip = new BasicNameValuePair(
                "Zip", params[2]);
        BasicNameValuePair var_city = new BasicNameValuePair(
                "City", params[3]);
        BasicNameValuePair var_state = new BasicNameValuePair(
                "State", params[4]);
        BasicNameValuePair var_gender = new BasicNameValuePair(
                "Gender", params[5]);
        BasicNameValuePair var_mobile = new BasicNameValuePair(
                "BirthDate",params[6]);
        BasicNameValuePair var_org = new BasicNameValuePair(
                "Organization", params[7]);
        BasicNameValuePair var_desig = new BasicNameValuePair(
                "Designation", params[8]);
        BasicNameValuePair var_file = new BasicNameValuePair(
                "CustImage", params[9]);

        BasicNameValuePair var_storeno = new BasicNameValuePair(
                "StoreNo", params[10]);

        BasicNameValuePair var_unitno = new BasicNameValuePair(
                "UnitNo", params[11]);


        // Both parsed constants equal their literals, so this block runs as written and reads
        // params[12] to params[14].
        if ((Integer.parseInt("1")==1 &&
                Integer.parseInt("4")==4 )){
        BasicNameValuePair12 = new BasicNameValuePair(
                "Billname", params[12]);
            BasicNameValuePair13 = new BasicNameValuePair(
                    "Billaddress", params[13]);
            BasicNameValuePair14 = new BasicNameValuePair(
                    "Tinnumber", params[14]);}

        // The add order fixes each pair's index in the list. onPostExecute relies on StoreNo
        // sitting at index 10, after the ten pairs added before it.
        nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(var_customerid);
        nameValuePairList.add(var_countryid);
        nameValuePairList.add(var_zip);
        nameValuePairList.add(var_city);
        nameValuePairList.add(var_state);
        nameValuePairList.add(var_gender);
        nameValuePairList.add(var_mobile);
        nameValuePairList.add(var_org);
         nameValuePairList.add(var_desig);
        nameValuePairList.add(var_file);
        nameValuePairList.add(var_storeno);
        nameValuePairList.add(var_unitno);

        ServiceHandler serviceCall = new ServiceHandler();

        // This is the same constant test as above, so the billing pairs are appended after UnitNo
        // at indexes 12 to 14, and the billing-details endpoint is the one called.
        if ((Integer.parseInt("1")==1 &&
                Integer.parseInt("4")==4 )) {
            nameValuePairList.add(BasicNameValuePair12);
            nameValuePairList.add(BasicNameValuePair13);
            nameValuePairList.add(BasicNameValuePair14);
            Log.e("Test", "var_billnm" + BasicNameValuePair12);

            response = serviceCall.makeServiceCall(
                    "http://ws.example/EzeeOrder.asmx/EditCustomerProfileBillingDetails_Json",
                    ServiceHandler.POST, nameValuePairList);
        }
        else{
            response = serviceCall.makeServiceCall(
                "http://ws.example/EzeeOrder.asmx/EditCustomerProfileDetailsNew_Json",
                ServiceHandler.POST, nameValuePairList);
        }
        Log.e("TEST","RESPONSE"+ nameValuePairList);

        Log.e("TEST","RESPONSE"+response);
        // The result type is Void, so the reply reaches onPostExecute through the response field
        // rather than through the return value.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressBar.dismiss();

        // Any non-empty reply counts as success; its content is not parsed or checked.
        if (response.length() > 0) {

             Utils.toast(mContext, "Profile Updated");
            // Index 10 is the StoreNo pair built from params[10]; for example, executing with
            // params[10] set to "7" stores "7" here.
            Variable.var_project_store_no = nameValuePairList.get(10).getValue();

            // Sets the stack flag to the id of the first navigation drawer entry, so
            // navDrawerItems must hold at least one item at this point.
            Variable.flag_for_stack = MainActivity.navDrawerItems.get(0)
                    .getId();

            Utils.callMainActivity(mContext);

        } else {

            Utils.showAlert(mContext, mContext
                    .getResources().getString(R.string.str_no_record_found));

        }

    }
}
