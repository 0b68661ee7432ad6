/*
 * Registers a new customer with the ordering service. onPreExecute shows a blocking progress
 * dialog, doInBackground posts fifteen form fields taken by position from params, and
 * onPostExecute reads "Result" from the reply's "Message" object. On success, a guest user gets a
 * popup whose OK button logs in at once with the new phone number and password through loginTask.
 * Other users get a finishing alert telling them to look for the activation code. Failures show
 * either the server's Result text or a generic alert.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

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

public class registerTask extends AsyncTask<String, Void, Void> {

    private Context mContext;
    ProgressDialog progressBar;
    List<NameValuePair> nameValuePairList;
    String response;
    /**
     * Copied from params during doInBackground so the OK button in onPostExecute can log in with
     * the new account.
     */
    String new_username,new_password;

    public registerTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        BasicNameValuePair DeviceType = new BasicNameValuePair("DeviceType", params[0]);

        BasicNameValuePair DeviceID = new BasicNameValuePair("DeviceID", params[1]);

        BasicNameValuePair Firstname = new BasicNameValuePair("Firstname", params[2]);

        BasicNameValuePair Lastname = new BasicNameValuePair("Lastname", params[3]);

        BasicNameValuePair Address1 = new BasicNameValuePair("Address1", params[4]);
        BasicNameValuePair Address2 = new BasicNameValuePair("Address2", params[5]);
        BasicNameValuePair City = new BasicNameValuePair("City", params[6]);
        BasicNameValuePair State = new BasicNameValuePair("State", params[7]);
        BasicNameValuePair Zip = new BasicNameValuePair("Zip", params[8]);
        BasicNameValuePair Email = new BasicNameValuePair("Email", params[9]);
        BasicNameValuePair Phone = new BasicNameValuePair("Phone", params[10]);

        // The phone number doubles as the login username, as the call to loginTask in
        // onPostExecute shows.
        new_username = params[10];

        BasicNameValuePair Password = new BasicNameValuePair("Password", params[11]);

        new_password=params[11];

        BasicNameValuePair country = new BasicNameValuePair("country", params[12]);
        BasicNameValuePair storeno = new BasicNameValuePair("storeno", params[13]);
        BasicNameValuePair UnitNo = new BasicNameValuePair("UnitNo", params[14]);

        nameValuePairList = new ArrayList<>();
        nameValuePairList.add(DeviceType);
        nameValuePairList.add(DeviceID);
        nameValuePairList.add(Firstname);
        nameValuePairList.add(Lastname);
        nameValuePairList.add(Address1);
        nameValuePairList.add(Address2);
        nameValuePairList.add(City);
        nameValuePairList.add(State);
        nameValuePairList.add(Zip);
        nameValuePairList.add(Email);
        nameValuePairList.add(Phone);
        nameValuePairList.add(Password);
        nameValuePairList.add(country);
        nameValuePairList.add(storeno);
        nameValuePairList.add(UnitNo);

        ServiceHandler serviceClient = new ServiceHandler();
        response = serviceClient.makeServiceCall("http://ordering.service.example/EzeeOrder.asmx/RegisterCustomerForV43_Json", ServiceHandler.POST, nameValuePairList);
        com.talsaza.customerengage5_plymart.Log.d("TEST", "RESPONSE" + response);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        progressBar.dismiss();
        // A null reply would throw here, because this check is outside the try.
        if (response.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(response);
                    jObj=jObj.getJSONObject("Message");
                String flag = jObj.getString("Result");

                // contains is case-sensitive and matches anywhere in the text, so a Result such as
                // "Success: created" passes, while "success" does not.
                if (flag.contains("Success")) {
                    // A user still on the guest id is logged in right away with the new account;
                    // everyone else gets a plain alert.
                    if (Variable.var_registercell.equals(Constant.guest_user_id)) {
                        final Dialog dialoglayout = new Dialog(mContext);
                        dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialoglayout.setContentView(R.layout.popup_global);
                        // The popup may be dismissed with Back or by touching outside it. In that
                        // case OK never runs and no login follows.
                        dialoglayout.setCancelable(true);
                        dialoglayout.setCanceledOnTouchOutside(true);
                        dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(
                                android.graphics.Color.TRANSPARENT));

                        TextView txt_title=(TextView)dialoglayout.findViewById(R.id.txt_message);

                        txt_title.setText("You are successfully registered with "+Variable.var_brandShortName+".\n\r"+"Check email/text message for activation code.");




                        Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialoglayout.dismiss();

                                // Set before the login so loginTask starts from the
                                // activated-guest state, since var_registercell no longer holds
                                // the guest id after the next step.
                                Variable.flag_for_activate_guest=true;

                                /**
                                 * call login function passing new username password
                                 */
                                Variable.var_registercell=new_username;
                                // loginTask reads the password from its own params, so both values
                                // must be set here before the call below.
                                Variable.var_password=new_password;


                                loginTask lobj = new loginTask(mContext);
                                // var_TimeZone is the third argument because loginTask reads the
                                // time zone from params[2].
                                lobj.execute(Variable.var_registercell,Variable.var_password, Variable.var_TimeZone);


                            }
                        });
                        dialoglayout.show();

                    } else {

                        Utils.showAlert_finish_login(mContext,"You are successfully registered with "+Variable.var_brandShortName+".\n\r"+"Check email/text message for activation code.");
                    }
                } else {
                    // A rejected registration shows the server's Result text as it is.
                    Utils.showAlert(mContext,flag);
                }
            } catch (Exception e) {
                com.talsaza.customerengage5_plymart.Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL"+ e.getMessage());
                // A malformed reply or missing key is logged and replaced by a generic message, so
                // the server text is never shown in that case.
                Utils.showAlert(mContext,"Unable to complete registration. Please try again.");


            }

        } else {
            Utils.showAlert(mContext,mContext.getResources().getString(R.string.str_no_record_found));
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

    public void activeCustomerAccount() {
        final Dialog dialoglayout = new Dialog(mContext);
        dialoglayout.setContentView(R.layout.activationcode);
        dialoglayout.setCancelable(true);
        dialoglayout.setCanceledOnTouchOutside(true);

        dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        dialoglayout.show();
    }

}
