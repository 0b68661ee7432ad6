/*
 * Loads the customer's assigned coupons in the background and fills the shared coupon list.
 * onPreExecute shows a blocking progress dialog, doInBackground posts CustID and stores the raw
 * reply, and onPostExecute parses GetAssignCouponList.InnerModule into
 * AssignedcouponItemgicea_MONM items. It then either refreshes the fragment's existing adapter or
 * creates and attaches a new one through couponFragmentGicea_MONM's static fields.
 */
package com.talsaza.customerengage5_plymart.coupon_MonM;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Constant;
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

public class fetchassignedcouponListTask_MONM extends AsyncTask<String, Void, Void>
{

    ProgressDialog progressBar;
    String response;
    List<NameValuePair> nameValuePairList;
    private Context mContext;

    public fetchassignedcouponListTask_MONM(Context mContext)
    {
        this.mContext = mContext;
    }

    @Override
    protected Void doInBackground(String... arg0)
    {
        nameValuePairList = new ArrayList<NameValuePair>();
        // The first execute argument is taken as the customer id; calling execute with no
        // arguments throws ArrayIndexOutOfBoundsException.
        BasicNameValuePair custID = new BasicNameValuePair("CustID", arg0[0]);

        nameValuePairList.add(custID);
        ServiceHandler serviceCall = new ServiceHandler();

        response = serviceCall.makeServiceCall("http://services.example/EzeeOrder.asmx/GetAllCouponList_json_V1", ServiceHandler.POST, nameValuePairList);
        Log.d("TEST", "RESPONSE" + response);

        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        // The dialog was created in onPreExecute, which AsyncTask runs on the UI thread before
        // doInBackground.
        progressBar.dismiss();

        if (response.length() > 0)
        {
            try
            {
                JSONObject jObj = new JSONObject(response);
                jObj = jObj.getJSONObject("GetAssignCouponList");

                JSONArray jArray = jObj.getJSONArray("InnerModule");
                int value_for_fetch = 0;

                // Guests with an active promotion see at most five coupons
                if (Variable.var_registercell.equals(Constant.guest_user_id) && (Variable.promodisc_start > 0 || Variable.promodisc_end > 0 || Variable.specialofferid != 0))
                {
                    value_for_fetch = Math.min(5, jArray.length());
                } else
                {
                    value_for_fetch = jArray.length();
                }

                for (int i = 0; i < value_for_fetch; i++)
                {

                    AssignedcouponItemgicea_MONM model = new AssignedcouponItemgicea_MONM();
                    JSONObject jObj_child = jArray.getJSONObject(i);
                    String ASSIGNCOUPANID, ASSIGNDATE, COUPANNAME, DESCRIPTION, STATUS, TERMANDCON, USEDDATE, VALIDFROMDATE, VALIDTODATE, StatusVal, imgURL, STORENO;

                    // JSONObject.getString throws if a key is absent, which ends the loop and
                    // sends control to the catch below with only the earlier items added.
                    ASSIGNCOUPANID = jObj_child.getString("AssignCoupanID");
                    ASSIGNDATE = jObj_child.getString("AssignDate");
                    COUPANNAME = jObj_child.getString("CouponName");
                    DESCRIPTION = jObj_child.getString("Description");
                    STATUS = jObj_child.getString("Status");
                    StatusVal = jObj_child.getString("StatusVal");
                    TERMANDCON = jObj_child.getString("TermsAndConditions");
                    USEDDATE = jObj_child.getString("UsedDate");
                    VALIDFROMDATE = jObj_child.getString("ValidFromDate");
                    VALIDTODATE = jObj_child.getString("ValidToDate");
                    imgURL = jObj_child.getString("ImageURL");
                    STORENO = jObj_child.getString("StoreNo");

                    model.setAssignCoupanID(ASSIGNCOUPANID);
                    model.setAssignDate(ASSIGNDATE);
                    model.setCouponName(COUPANNAME);
                    model.setDescription(DESCRIPTION);
                    model.setStatus(STATUS);
                    model.setStatusVal(StatusVal);
                    model.setTermsAndConditions(TERMANDCON);
                    model.setUsedDate(USEDDATE);
                    model.setValidFromDate(VALIDFROMDATE);
                    model.setValidToDate(VALIDTODATE);
                    model.setImgURL(imgURL);
                    model.setSTORENO(STORENO);
                    Variable.arr_assigncouponList_MONM.add(model);

                }

            } catch (final Exception e)
            {
                // The catch parses the reply again as a bare object, so a server status reply
                // without the coupon structure can still show its message. If even that fails, a
                // generic no-data alert is shown.
                try
                {
                    JSONObject jObj = new JSONObject(response);
                    Utils.showResultMessage(jObj, mContext);
                } catch (Exception e1)
                {
                    Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
                }
            }

            // Runs even after a parse failure, so the list still shows whatever items were added
            // before the error.
            if (Variable.flag_loadmore == 1)
            {

                couponFragmentGicea_MONM.adpt.notifyDataSetChanged();
                // Scrolls to the last row of the previous twenty-row page: page 3 gives (3 - 1) *
                // 20 - 1 = 39.
                couponFragmentGicea_MONM.lst_dashboard.setSelection((Integer.parseInt(String.valueOf(couponFragmentGicea_MONM.curretPage)) - 1) * 20 - 1);
            } else
            {
                couponFragmentGicea_MONM.adpt = new assignedCouponAdapter_MONM(mContext, Variable.arr_assigncouponList_MONM);
                couponFragmentGicea_MONM.lst_dashboard.setAdapter(couponFragmentGicea_MONM.adpt);
            }
        }

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Made non-cancelable so the user cannot leave the screen before onPostExecute dismisses
        // the dialog.
        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.show();

    }

}
