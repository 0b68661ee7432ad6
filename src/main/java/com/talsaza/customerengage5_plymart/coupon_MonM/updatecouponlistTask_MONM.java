/*
 * Reports one coupon as used by posting its id, status, remarks and store number. A blocking
 * progress dialog covers the request. onPostExecute then dismisses it and hands control to
 * Utils.callMainActivity, whatever the reply was.
 */
package com.talsaza.customerengage5_plymart.coupon_MonM;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class updatecouponlistTask_MONM extends AsyncTask<String, Void, Void>
{

    ProgressDialog progressBar;
    String response;
    List<NameValuePair> nameValuePairList;
    private Context mContext;

    public updatecouponlistTask_MONM(Context mContext)
    {
        this.mContext = mContext;

    }

    @Override
    protected Void doInBackground(String... arg0)
    {
        nameValuePairList = new ArrayList<NameValuePair>();
        // Arguments are read by position: 0 coupon id, 1 status, 2 remarks, 3 store number. Fewer
        // than four makes this throw.
        BasicNameValuePair assigncoupancode = new BasicNameValuePair("AssignCoupanID", arg0[0]);
        BasicNameValuePair statusid = new BasicNameValuePair("Status", arg0[1]);
        BasicNameValuePair remarks = new BasicNameValuePair("Remarks", arg0[2]);
        BasicNameValuePair storeNo = new BasicNameValuePair("storeno", arg0[3]);

        nameValuePairList.add(assigncoupancode);
        nameValuePairList.add(statusid);
        nameValuePairList.add(remarks);
        nameValuePairList.add(storeNo);

        Log.d("TEST", "" + nameValuePairList);

        ServiceHandler serviceCall = new ServiceHandler();

        response = serviceCall.makeServiceCall("http://services.example/EzeeOrder.asmx/UpdateAssignedCouponForStore_Json", ServiceHandler.POST, nameValuePairList);

        Log.d("TEST", "RESPONSE" + response);

        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        progressBar.dismiss();
        // The response is only logged, so this step runs whether or not the server accepted the
        // update.
        Utils.callMainActivity(mContext);

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.show();

    }

}
