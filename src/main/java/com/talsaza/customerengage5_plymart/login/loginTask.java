/*
 * Logs a customer in against the ordering service and copies the reply into the app-wide static
 * Variable fields. onPreExecute shows a blocking progress dialog, and doInBackground posts
 * username, password, device id, store number and time zone. onPostExecute parses the "Message"
 * object. A failed Result clears the saved "login" preferences and shows the server's text. On
 * success it stores the profile and saves the credentials to the "login" preferences. An active
 * account then moves on to the welcome message, the main screen or updateGCMIdTask, while an
 * inactive one opens an activation-code dialog that leads to activateLoginTask or
 * resendActivateLoginTask.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class loginTask extends AsyncTask<String, Void, Void> {

    /**
     * Must be an Activity: onPostExecute and activeCustomerAccount cast it to get preferences and
     * show dialogs.
     */
    private Context mContext;
    ProgressDialog progressBar;
    List<NameValuePair> nameValuePairList;
    String response;
    /**
     * Public static, yet not assigned anywhere in this class.
     */
    public static AlertDialog alertDialog;
    /**
     * Declared, but never read or written in this class.
     */
    int status;

    public loginTask(Context context) {
        mContext = context;
    }

    /**
     * Expects at least three params in this order: username, password, time zone. Fewer throws
     * ArrayIndexOutOfBoundsException on the worker thread.
     */
    @Override
    protected Void doInBackground(String... params) {

        BasicNameValuePair Username = new BasicNameValuePair("Username",params[0]);
        BasicNameValuePair Password = new BasicNameValuePair("Password", params[1]);
        // The password is kept in Variable before the request is made, so onPostExecute can later
        // write it to the "login" preferences.
        Variable.var_password=params[1];
        BasicNameValuePair DeviceID = new BasicNameValuePair("DeviceID", Utils.fetchMacId(mContext));
        BasicNameValuePair storeno = new BasicNameValuePair("storeno", Constant.store_id);
        BasicNameValuePair TimeZone = new BasicNameValuePair("TimeZone", params[2]);
        nameValuePairList = new ArrayList<>();
        nameValuePairList.add(Username);
        nameValuePairList.add(Password);
        nameValuePairList.add(DeviceID);
        nameValuePairList.add(storeno);
        nameValuePairList.add(TimeZone);
        ServiceHandler serviceClient = new ServiceHandler();
        response = serviceClient.makeServiceCall("http://ordering.service.example/EzeeOrder.asmx/CustomerLoginByTimeZone_Json", ServiceHandler.POST, nameValuePairList);
        com.talsaza.customerengage5_plymart.Log.d("TEST", "RESPONSE" + response);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        progressBar.dismiss();
        // A null reply would throw here, outside the try, rather than reaching the "Login failed"
        // alert.
        int i = response.length();
        try {

            // An empty reply shows nothing at all: there is no else branch, so the dialog just
            // closes.
            if (i > 0) {
                if (Variable.var_registercell.equals(Constant.guest_user_id)) {
                    Variable.flag_for_activate_guest=true;
                }
                // The cart and the from-login flags are reset before the Result is checked, so
                // they change even when the login is rejected or parsing fails.
                Variable.arr_cart_order= new HashMap<>();
                Variable.isFromLogin = true;
                Variable.isFromLoginbubble = true;
                String errorMessage,logInResult;
                String name, custid, emailid, accountstatus;
                JSONObject jObj = new JSONObject(response);
				jObj=jObj.getJSONObject("Message");
                 logInResult = jObj.getString("Result");
                 // The comparison ignores case: "success" and "SUCCESS" both take this branch, and
                 // any other text is treated as an error message.
                 if(logInResult.equalsIgnoreCase("Success")) {
                     com.talsaza.customerengage5_plymart.Variable.flag_for_login_stack=true;
                     name = jObj.getString("customername");
                     Variable.var_custIdfirst = jObj.getString("CustID");
                     custid = jObj.getString("CustomerID");
                     emailid = jObj.getString("Email");
                     accountstatus = jObj.getString("AccountStatus");
                     // Each required key is read with getString and parsed in turn, so a missing
                     // or non-numeric value jumps to the outer catch. Fields assigned before that
                     // point keep their new values.
                     com.talsaza.customerengage5_plymart.Variable.ratenow=Integer.parseInt(jObj.getString("AppRateStatus"));
                     if (Integer.parseInt("1") == 21&&Integer.parseInt("4")==1) {
                         com.talsaza.customerengage5_plymart.Variable.var_countryid = Integer.parseInt(jObj.getString("CountryID"));
                     }
                     String currencysymbol = jObj.getString("StoreCurrencySymbol");


                     String isShare;

                     isShare = jObj.getString("IsShare");


                     Variable.var_project_store_no = jObj.getString("CustStoreNo");
                     Variable.var_isMember = jObj.getString("CustStatus");
                     // Boolean.parseBoolean gives true only for "true" in any case; "1", "yes" or
                     // an empty string all give false, which leads to the welcome-message request
                     // below.
                     Variable.flag_for_welcome_screen = Boolean.parseBoolean(isShare);

					 com.talsaza.customerengage5_plymart.Variable.var_notification_count=Integer.parseInt(jObj.getString("NotificationCount"));
                     // These three values are optional. If LoyaltyPoint is missing or not numeric,
                     // awarddollar and Tinnumber are skipped too, and all three keep their earlier
                     // values without any error being shown.
                     try {
                         com.talsaza.customerengage5_plymart.Variable.loyaly_points = Double.parseDouble(jObj.getString("LoyaltyPoint"));
                         com.talsaza.customerengage5_plymart.Variable.cost_for_hundred_loyaly_points = Double.parseDouble(jObj.getString("awarddollar"));
                         com.talsaza.customerengage5_plymart.Variable.tinno = jObj.getString("Tinnumber");
                     } catch (Exception e) {
                     }
                     com.talsaza.customerengage5_plymart.Variable.flag_order = Boolean.parseBoolean(jObj.getString("StoreOrderFlag"));
                     com.talsaza.customerengage5_plymart.Variable.var_usertype = jObj.getString("UserType");
                     com.talsaza.customerengage5_plymart.Variable.var_custName = name;
                     com.talsaza.customerengage5_plymart.Variable.var_custId = custid;
                     com.talsaza.customerengage5_plymart.Variable.var_custEmailId = emailid;
                     com.talsaza.customerengage5_plymart.Variable.var_custAccountStatus = accountstatus;

                     com.talsaza.customerengage5_plymart.Variable.currencysymbol = currencysymbol;
                     com.talsaza.customerengage5_plymart.Variable.permitunlike = jObj.getString("StorePermitUnlike");

                     com.talsaza.customerengage5_plymart.Variable.var_minOrderAmount = jObj.getString("MinimumOrderAmount");

                     // AccountStatus must parse as an integer: 1 means active, and any other
                     // number goes to the activation dialog. Non-numeric text goes to the "Login
                     // failed" alert.
                     if (Integer.parseInt(com.talsaza.customerengage5_plymart.Variable.var_custAccountStatus) == 1) {
                         Variable.flag_for_ACTIVELOGIN=false;

                         // The credentials and profile are saved before moving on. commit writes
                         // synchronously, so the values are stored before any next task starts.
                         final SharedPreferences preferance = ((Activity) mContext).getSharedPreferences("login", Context.MODE_PRIVATE);
                         final SharedPreferences.Editor editor = preferance.edit();
                         editor.putString("reg_cell", Variable.var_registercell);
                         editor.putString("password", Variable.var_password);
                         editor.putString("b_id", "4");
                         editor.putString("p_id", "1");
                         editor.putString("brand_name", Variable.var_brandShortName);
                         editor.putString("custName", Variable.var_custName);
                         editor.putString("custId", Variable.var_custId);
                         editor.putString("custEmailId", Variable.var_custEmailId);
                         editor.commit();

                         // Registration for push notifications starts only when no registration id
                         // is held yet.
                         if (Variable.regId.equals("")) {
                             Utils.notificationCall(mContext);
                         }
                         if (Integer.parseInt("1") == 3 || Integer.parseInt("1") == 1 || Integer.parseInt("1") == 4) {

                             Variable.store_id = "2";
                         } else {
                             if (com.talsaza.customerengage5_plymart.Variable.flag_for_stack != 6) {
                                 Variable.store_id = "";
                             }
                         }

                         // The welcome message is fetched only when IsShare was not "true". That
                         // task then either opens the welcome screen or calls updateGCMIdTask
                         // itself.
                         if (!com.talsaza.customerengage5_plymart.Variable.flag_for_welcome_screen) {
                             getWelcomeMessageTask obj = new getWelcomeMessageTask(mContext);
                             obj.execute();
                         } else {
                             if (Integer.parseInt("1") == 3 || Integer.parseInt("1") == 1 || Integer.parseInt("1") == 4) {

                                 Variable.store_id = "2";
                             } else {
                                 if (Variable.flag_for_stack != 6) {
                                     Variable.store_id = "";
                                 }
                             }


                             // A guest user skips the device-id update and goes straight to the
                             // main activity.
                             if (Variable.var_registercell.equals(Constant.guest_user_id)) {
                                 Utils.callMainActivity(mContext);
                             } else {

                                 updateGCMIdTask ob = new updateGCMIdTask(mContext);
                                 ob.execute(Variable.store_id, Variable.var_custIdfirst, Variable.var_custId, Variable.regId);
                             }
                         }
                     } else {
                        // An inactive account is still saved to preferences in full, but stops at
                        // the activation dialog instead of continuing.
                        Variable.flag_for_ACTIVELOGIN=true;

                         final SharedPreferences preferance = ((Activity) mContext).getSharedPreferences("login", Context.MODE_PRIVATE);
                         final SharedPreferences.Editor editor = preferance.edit();
                         editor.putString("reg_cell", Variable.var_registercell);
                         editor.putString("password", Variable.var_password);
                         editor.putString("b_id","4");
                         editor.putString("p_id", "1");
                         editor.putString("brand_name",  Variable.var_brandShortName);
                         editor.putString("custName",  Variable.var_custName);
                         editor.putString("custId",  Variable.var_custId);
                         editor.putString("custEmailId",  Variable.var_custEmailId);
                         editor.commit();
                         activeCustomerAccount();
                     }

                 }else {

                     // A rejected login wipes the whole "login" preferences file, so credentials
                     // saved by an earlier run no longer apply.
                     SharedPreferences settings = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                     settings.edit().clear().commit();

                     errorMessage = jObj.getString("Result");
                     Utils.showAlert_login(mContext,errorMessage);

                 }


             }
        } catch (Exception e) {
            Utils.showAlert(mContext, "Login failed. Please try again.");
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


  /**
   * Builds a non-cancellable activation dialog, so the user can leave it only through its buttons
   * or the tasks they start. The dialog itself is passed to activateLoginTask.
   */
  public  void activeCustomerAccount() {
      final Dialog dialoglayout = new Dialog(mContext);
      dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialoglayout.setContentView(R.layout.activationcode);
	  dialoglayout.setCancelable(false);
        dialoglayout.setCanceledOnTouchOutside(false);

      dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(
              android.graphics.Color.TRANSPARENT));
      final EditText et_code = (EditText) dialoglayout.findViewById(R.id.et_activationcode);
      final Button btn_continue = (Button) dialoglayout.findViewById(R.id.btn_continue);
      Button btn_regenate=(Button)dialoglayout.findViewById(R.id.btn_resend);

      btn_continue.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // An empty code field shows a prompt instead of calling the service.
              if (Utils.hasText(et_code)) {
                  String str_activation_code=et_code.getText().toString();
                  activateLoginTask obj=new activateLoginTask(mContext,dialoglayout);
                  // The code is sent with var_registercell, the number that was used to log in.
                  obj.execute(Variable.var_registercell,str_activation_code);
              } else {
                  Utils.showAlert(mContext,"Enter Your Activation code");
              }
          }
      });

      btn_regenate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
			  // Resending needs no arguments: resendActivateLoginTask reads the username, email
			  // and name that onPostExecute stored in Variable.
			  resendActivateLoginTask ob=new resendActivateLoginTask(mContext);
              ob.execute();
          }
      });


      dialoglayout.show();
    }
}
