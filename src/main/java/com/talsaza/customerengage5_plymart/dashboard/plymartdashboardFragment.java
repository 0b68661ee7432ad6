/*
 * Builds the dashboard screen: tiles that open other screens, a CBM calculator dialog and a
 * request-for-quote dialog that can attach a photo. Most tiles write a code into
 * Variable.flag_for_stack and then call Utils.callMainActivity. The calculator keeps a running
 * total in prev_val across Calc and Add presses. The quote dialog resets base64img and binds
 * txt_img each time it opens. onActivityResult then fills base64img from the camera or gallery,
 * and sendmailTak posts it along with the subject and message. An options menu adds a share
 * action.
 */
package com.talsaza.customerengage5_plymart.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class plymartdashboardFragment extends Fragment{

/**
 * Dashboard tiles, each bound to its own click listener in onCreateView.
 */
LinearLayout ll_all, ll_cbm, ll_contactus, ll_aboutus, ll_request, ll_recomn;
	Context context;
	View view;
	Button btn_search;
	EditText et_search;
	/**
	 * Running CBM total passed as the first operand to Utils.calculateCBM_prev. Add sets it from
	 * the displayed total, and Clear sets it back to 0.
	 */
	double prev_val=0.0;
	/**
	 * Bound again each time show_requestquate opens a dialog, so onActivityResult writes the
	 * picked file name into the dialog that is currently showing.
	 */
	TextView txt_img;
	ImageView img_cart;
	/**
	 * Base64 of the last picked image, sent as AttachImage and cleared once a request is sent.
	 */
	String base64img="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundel)
	{
		// The host activity is stored in context and used by every dialog, alert and Utils call in
		// this fragment.
		View rootView = inflater.inflate(R.layout.dashboard_plymart2, container, false);
		context = getActivity();
		
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected below are never invoked
		// for this fragment.
		setHasOptionsMenu(true);
		
		ll_all = (LinearLayout)rootView.findViewById(R.id.ll_allproducts);
		
		ll_cbm = (LinearLayout)rootView.findViewById(R.id.ll_cbmcalc);
		ll_contactus = (LinearLayout)rootView.findViewById(R.id.ll_contactus);
		ll_aboutus = (LinearLayout)rootView.findViewById(R.id.ll_aboutus);
		ll_request = (LinearLayout)rootView.findViewById(R.id.ll_request);
		ll_recomn = (LinearLayout)rootView.findViewById(R.id.ll_recomendation);
		
		// The rating prompt is skipped for the guest id. Otherwise it runs only right after login,
		// when id_from_notify is 0 and ratenow is 4 or 0.
		if(!Variable.var_registercell.equals(Constant.guest_user_id)){
		if(Variable.isFromLogin && Variable.id_from_notify==0 && (Variable.ratenow==4 || Variable.ratenow==0)){
			Utils.ratenow(context);
		}
		}
		
		ll_recomn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The flag is written before callMainActivity so that its value is already in
				// place when that call runs. The same order holds for the other tiles below.
				Variable.flag_for_stack = 32;
				Utils.callMainActivity(context);
			}
			
		});
		
		ll_all.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Variable.flag_for_stack = 1;
				// The All Products tile also resets flag_itemlist_disp to 0 alongside its stack
				// code.
				Variable.flag_itemlist_disp = 0;
				Utils.callMainActivity(context);
			}
			
		});
		
		ll_cbm.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			
				// Opens the calculator in a new dialog on each tap; prev_val is not reset here, so
				// a total left from an earlier dialog carries over.
				show_cbm_calc(context);
			}
			
		});

	ll_aboutus.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			
				Variable.flag_for_stack = 11;
				Utils.callMainActivity(context);
			}
			
		});
	
	ll_request.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			
				// Opens a fresh quote dialog, which also discards any previously attached image.
				show_requestquate(context);
			}
			
		});
	
	ll_contactus.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			
				Variable.flag_for_stack = 12;
				Utils.callMainActivity(context);
			}
			
		});

		return rootView;
	}
	
	/**
	 * Background sender for the quote request. It shows a blocking progress dialog, posts five
	 * form fields, and on a "1" result shows a popup whose OK closes both that popup and the quote
	 * dialog passed in as dialoglayout.
	 */
	public class sendmailTak extends AsyncTask<String, Void, Void> {
		String response;
		private Context mContext;
		Dialog dialog;
		List<NameValuePair> nameValuePairList;
		String comment;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		ProgressDialog progressBar;
		public sendmailTak(Context context, Dialog dialoglayout)
		{
			mContext = context;
			dialog = dialoglayout;
		}

		@Override
		protected Void doInBackground(String... params) {
			// params must hold exactly five strings, in the order store number, title,
			// description, Base64 image, customer id; show_requestquate passes them in that order.
			BasicNameValuePair storeno_no_pair = new BasicNameValuePair("StoreNo",params[0]);
			BasicNameValuePair title_pair = new BasicNameValuePair("Title",params[1]);
			BasicNameValuePair description_pair = new BasicNameValuePair("Description",params[2]);
			BasicNameValuePair attach_pair = new BasicNameValuePair("AttachImage",params[3]);
			BasicNameValuePair customer_pair = new BasicNameValuePair("CustomerID",params[4]);
			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(storeno_no_pair);
			nameValuePairList.add(title_pair);
			nameValuePairList.add(description_pair);
			nameValuePairList.add(attach_pair);
			nameValuePairList.add(customer_pair);
			
			Log.d("TEST", "HERE : "+nameValuePairList);
			ServiceHandler sh = new ServiceHandler();
			
			//making service call
			response = sh.makeServiceCall("https://api.service.example/EzeeOrder.asmx/sendQuotationEmail_Json_V1",ServiceHandler.POST,nameValuePairList);
			Log.d("TEST","RESPONSE"+response);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before parsing, so it closes whether or not parsing
			// succeeds.
			progressBar.dismiss();
			int length = response.length();
			JSONObject obj_recod;
			
			try{
				// An empty response shows nothing further, and any exception thrown while parsing
				// is caught below with nothing shown.
				if(length>0){
				JSONObject jobj_result = new JSONObject(response);
				obj_recod = jobj_result.getJSONObject("Records");
				String flag = obj_recod.getString("ResultFlag");
				// Success is read from Records.ResultFlag; "1" in any case counts as sent, and any
				// other value shows the failure alert.
				if(flag.equalsIgnoreCase("1")){
				Dialog dialoglayout = new Dialog(context);
				dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialoglayout.setContentView(R.layout.popup_global);
				dialoglayout.setCancelable(true);
				dialoglayout.setCanceledOnTouchOutside(true);
				dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				TextView txt_msg = (TextView)dialoglayout.findViewById(R.id.txt_message);
				txt_msg.setText("Your request has been send successfully.");
				Button btn_ok = (Button)dialoglayout.findViewById(R.id.btn_ok);
				btn_ok.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Dismissing dialog as well closes the quote form that started this task,
						// so a sent request leaves no form open.
						dialoglayout.dismiss();
						dialog.dismiss();
						
					}
					
				});
				dialoglayout.show();
				}
				else
				{
					Utils.showAlert(mContext, "Your request is not send. Please try after sometime.");
				}
				}
			}catch (Exception ex){
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot dismiss it while the request is running;
			// onPostExecute is what closes it.
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(false);
			progressBar.setMessage("Please Wait...");
			progressBar.show();
		}
		
	}
	/**
	 * Shows the full-screen CBM calculator. Four inputs feed a formula preview in txt_result and a
	 * two-decimal total in txt_fynal_result, and Add folds the current total into prev_val so the
	 * next Calc continues from it.
	 */
	public void show_cbm_calc(Context context){
		 final Dialog dialoglayout = new Dialog(context);
    	 dialoglayout.setTitle("CBM Calculator");
	     dialoglayout.setContentView(R.layout.calci);
	     dialoglayout.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
	    		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     dialoglayout.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    
	     final TextView txt_length =(TextView)dialoglayout.findViewById(R.id.txt_length);
	     final TextView txt_width =(TextView)dialoglayout.findViewById(R.id.txt_width);
	     final TextView txt_thickness =(TextView)dialoglayout.findViewById(R.id.txt_thickness);
	     final TextView txt_qty =(TextView)dialoglayout.findViewById(R.id.txt_qty);
	     final TextView txt_result =(TextView)dialoglayout.findViewById(R.id.txt_result);
	     final TextView txt_fynal_result =(TextView)dialoglayout.findViewById(R.id.txt_fynal_result);
	     
	     final EditText et_w=(EditText)dialoglayout.findViewById(R.id.et_w);
	     final EditText et_l=(EditText)dialoglayout.findViewById(R.id.et_l);
	     final EditText et_q=(EditText)dialoglayout.findViewById(R.id.et_q);
	     final EditText et_t=(EditText)dialoglayout.findViewById(R.id.et_t);
	    
	     // Focus is cleared so that no input starts focused; the focus listeners below fire on
	     // later changes.
	     et_w.clearFocus();
	     et_l.clearFocus();
	     et_t.clearFocus();
	     et_q.clearFocus();
	     
	     final Button btn_calc = (Button)dialoglayout.findViewById(R.id.btn_cal);
	     final Button btn_add = (Button)dialoglayout.findViewById(R.id.btn_add);
	     // Add stays hidden and disabled until Calc succeeds. Clear, Add and a Calc with an
	     // empty field return it to this state.
	     btn_add.setEnabled(false);
	     btn_add.setVisibility(View.INVISIBLE);
	     Button btn_clear = (Button)dialoglayout.findViewById(R.id.btn_clear);
	    	 
	     btn_clear.setOnClickListener(new OnClickListener(){

	    	@Override
	    	public void onClick(View v){
	    		// Clear empties the inputs, disables Calc and Add, and shows 0.00, which drops the
	    		// running total.
	    		et_l.setText("");
	    		et_w.setText("");
	    		et_t.setText("");
	    		et_q.setText("");
	    		btn_calc.setEnabled(false);
	    		btn_add.setEnabled(false);
		     	 btn_add.setVisibility(View.INVISIBLE);
		     	 btn_add.setBackgroundColor(Color.LTGRAY);
	    		txt_fynal_result.setText("0.00");
	    		txt_result.setText("");
	    		// Resetting prev_val here means the next Calc starts a fresh total rather than
	    		// adding to the old one.
	    		prev_val = 0;
	    		et_w.requestFocus();
	    	}

	    });
	     // Each of the four inputs fires on both gaining and losing focus: Calc is enabled once
	     // all four fields hold text, and the formula preview is refreshed.
	     et_w.setOnFocusChangeListener(new OnFocusChangeListener(){

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(et_w.getText().toString().length()>0 && et_l.getText().toString().length() >0 && et_t.getText().toString().length() >0 && et_q.getText().toString().length() > 0){
						btn_calc.setEnabled(true);
					}
					setCalculationformula(txt_result,et_w,et_l,et_t,et_q,btn_calc);
					
				}
		    	  
		     });
	     et_l.setOnFocusChangeListener(new OnFocusChangeListener(){

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(et_w.getText().toString().length()>0 && et_l.getText().toString().length() >0 && et_t.getText().toString().length() >0 && et_q.getText().toString().length() > 0){
						btn_calc.setEnabled(true);
					}
					setCalculationformula(txt_result,et_w,et_l,et_t,et_q,btn_calc);
					
				}
		    	  
		     });
	     et_q.setOnFocusChangeListener(new OnFocusChangeListener(){

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(et_w.getText().toString().length()>0 && et_l.getText().toString().length() >0 && et_t.getText().toString().length() >0 && et_q.getText().toString().length() > 0){
						btn_calc.setEnabled(true);
					}
					setCalculationformula(txt_result,et_w,et_l,et_t,et_q,btn_calc);
					
				}
		    	  
		     });
	     // The text watchers only ever enable Calc, and only once all four fields hold text;
	     // emptying a field does not disable it again, since that is left to Clear and Add.
	     et_q.addTextChangedListener(new TextWatcher(){

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if(et_w.getText().toString().length()>0 && et_l.getText().toString().length() >0 && et_t.getText().toString().length() >0 && et_q.getText().toString().length() > 0){
						btn_calc.setEnabled(true);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) { 
					
				}

				@Override
				public void afterTextChanged(Editable s) { 
					
				}
	        
	   });
	     et_l.addTextChangedListener(new TextWatcher(){

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if(et_w.getText().toString().length()>0 && et_l.getText().toString().length() >0 && et_t.getText().toString().length() >0 && et_q.getText().toString().length() > 0){
						btn_calc.setEnabled(true);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) { 
					
				}

				@Override
				public void afterTextChanged(Editable s) { 
					
				}
	        
	   });
	     et_t.addTextChangedListener(new TextWatcher(){

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) { 
					if(et_w.getText().toString().length()>0 && et_l.getText().toString().length() >0 && et_t.getText().toString().length() >0 && et_q.getText().toString().length() > 0){
						btn_calc.setEnabled(true);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) { 
					
				}

				@Override
				public void afterTextChanged(Editable s) { 
					
				}
	        
	   });
	     et_w.addTextChangedListener(new TextWatcher(){

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if(et_w.getText().toString().length()>0 && et_l.getText().toString().length() >0 && et_t.getText().toString().length() >0 && et_q.getText().toString().length() > 0){
						btn_calc.setEnabled(true);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) { 
					
				}

				@Override
				public void afterTextChanged(Editable s) { 
					
				}
	        
	   });
	    
	    	 
	     et_t.setOnFocusChangeListener(new OnFocusChangeListener(){

				@Override
				public void onFocusChange(View v, boolean hasFocus) { 
					if(et_w.getText().toString().length()>0 && et_l.getText().toString().length() >0 && et_t.getText().toString().length() >0 && et_q.getText().toString().length() > 0){
						btn_calc.setEnabled(true);
					}
					setCalculationformula(txt_result,et_w,et_l,et_t,et_q,btn_calc);
					
				}
		    	  
		     });
	     btn_calc.setOnClickListener(new OnClickListener(){

	    		@Override
	    		public void onClick(View v) {
	    			
	    			// Calc checks for four non-empty fields itself, because the button can still
	    			// be enabled after a field has been emptied.
	    			if(et_w.getText().toString().length()>0 && et_l.getText().toString().length() >0 && et_t.getText().toString().length() >0 && et_q.getText().toString().length() > 0){
	    				
	    				double retrun_result;
	    				// The preview is refreshed before the numbers are parsed, so it still
	    				// shows the entered text even when parsing fails.
	    				setCalculationformula(txt_result,et_w,et_l,et_t,et_q,btn_calc);
	    				 // Operands reach calculateCBM_prev in the order prev_val, width,
	    				 // thickness, length, quantity, not in the order the fields appear on
	    				 // screen. Quantity goes through Integer.parseInt, so a value such as
	    				 // "2.5" is rejected with an alert, while the other three accept decimals.
	    				 try{
	    				 retrun_result = Utils.calculateCBM_prev(prev_val,Double.parseDouble(et_w.getText().toString()),
	    						 Double.parseDouble(et_t.getText().toString()),Double.parseDouble(et_l.getText().toString()),Integer.parseInt(et_q.getText().toString()));
	    				 }catch(NumberFormatException ex){
	    					 Utils.showAlert(context, "Please enter valid numbers. Quantity must be a whole number.");
	    					 return;
	    				 }
	    				 // %.2f uses Locale.US, so the decimal separator is always a dot and
	    				 // the later parse in Add reads the total back.
	    				 txt_fynal_result.setText(String.format(Locale.US,"%.2f",retrun_result));
	    				// Focus returns to width for the next entry. Add is then revealed with its
	    				// pressed drawable, so it can be used only after a successful Calc.
	    				et_w.requestFocus();
	    				 btn_add.setEnabled(true);
	    		     	 btn_add.setVisibility(View.VISIBLE);
	    		     	 btn_add.setBackgroundResource(R.drawable.btn_silver_press);
	    			}
	    			else{
	    				txt_result.setText("");
	    				txt_fynal_result.setText("0.00");
	    				btn_add.setEnabled(false);
	    				btn_add.setVisibility(View.INVISIBLE);
	    				btn_add.setBackgroundColor(Color.LTGRAY);
	    			}
	    		}
	    	});
	     // Add folds the displayed total into prev_val and clears the inputs. For example, if Calc
	     // shows 1.50, Add sets prev_val to 1.5, and the next Calc passes 1.5 as its first
	     // operand.
	     btn_add.setOnClickListener(new OnClickListener(){
	 		 
	    @Override
  		public void onClick(View v) {
  			
  				double retrun_result;
  				et_w.requestFocus();
  				try{
  					// The total text is written with Locale.US, so the parse normally succeeds;
  					// unreadable text falls back to a prev_val of 0.
  					prev_val = Double.parseDouble(txt_fynal_result.getText().toString());
  				}catch(Exception ex){
  					prev_val = 0;
  				}
  				btn_add.setEnabled(true);
  		     	 btn_add.setVisibility(View.VISIBLE);
  		     	 btn_add.setBackgroundResource(R.drawable.btn_silver_press);
  		     	// A total of 0 means there is nothing carried yet, so the current inputs are
  		     	// computed from zero and their result is displayed before the fields are cleared.
  		     	if(prev_val == 0){
  		     		try{
  		     		retrun_result = Utils.calculateCBM_prev(prev_val,Double.parseDouble(et_w.getText().toString()),
		    						 Double.parseDouble(et_t.getText().toString()),Double.parseDouble(et_l.getText().toString()),Integer.parseInt(et_q.getText().toString()));
  		     		}catch(NumberFormatException ex){
  		     			Utils.showAlert(context, "Please enter valid numbers. Quantity must be a whole number.");
  		     			return;
  		     		}
		    				 txt_fynal_result.setText(String.format(Locale.US,"%.2f",retrun_result));
  		     	}
  				// After adding, the inputs and preview are emptied and Calc and Add are disabled
  				// again, while txt_fynal_result keeps the running total.
  				txt_result.setText("");
  				et_l.setText("");
	    		et_w.setText("");
	    		et_t.setText("");
	    		et_q.setText("");
	    		btn_calc.setEnabled(false);
	    		btn_add.setEnabled(false);
	    		btn_add.setVisibility(View.INVISIBLE);
	    		btn_add.setBackgroundColor(Color.LTGRAY);

  			}
  	});
	     dialoglayout.setCancelable(true);
	     dialoglayout.setCanceledOnTouchOutside(true);
	     dialoglayout.show();
	}
	
	/**
	 * Shows the full-screen request-for-quote form. A subject, a message and an optional photo are
	 * sent through sendmailTak once both text fields hold non-blank text.
	 */
	public void show_requestquate(Context context){
		// Each new form starts with no attachment, so an image picked for an earlier form is never
		// sent with this one.
		base64img="";
		final Dialog dialoglayout = new Dialog(context);
		 dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     dialoglayout.setContentView(R.layout.requestforquat);
	     dialoglayout.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
	    		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     dialoglayout.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	     dialoglayout.setCancelable(true);
	     dialoglayout.setCanceledOnTouchOutside(true);
	     final EditText et_subject=(EditText)dialoglayout.findViewById(R.id.et_subject);
	     final EditText et_message=(EditText)dialoglayout.findViewById(R.id.et_message);
	     Button btn_img = (Button)dialoglayout.findViewById(R.id.btn_img);
	     Button btn_send_inquiry = (Button)dialoglayout.findViewById(R.id.btn_sendquery);
	     // Stored in the field rather than a local, because the gallery result arrives later in
	     // onActivityResult.
	     txt_img = (TextView)dialoglayout.findViewById(R.id.txt_img);
	     ImageView btn_back = (ImageView)dialoglayout.findViewById(R.id.img_view_back);
	     btn_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
			}
	    	 
	     });
	     
	     btn_send_inquiry.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Blank-only input is rejected by the trim check, but the untrimmed text is what
				// gets sent.
				if(et_subject.getText().toString().trim().length()>0 && et_message.getText().toString().trim().length()>0){
					sendmailTak rs = new sendmailTak(context, dialoglayout);
					// base64img is read when Send is tapped, so it holds whatever onActivityResult
					// last stored, or "" if no image was picked.
					rs.execute(Constant.store_id,et_subject.getText().toString(),et_message.getText().toString(),base64img,Variable.var_custIdfirst);
				}
				else{
					Utils.showAlert(context, "Please add some subject and message");
				}
				
			}
	    	 
	     });
	     
	     btn_img.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The chosen item is matched by its label text, so these strings must match the
				// comparisons below exactly.
				final CharSequence[] options = { "Open Camera", "Choose from Gallery","Cancel" };
				   AlertDialog.Builder builder = new AlertDialog.Builder(context);
				   builder.setTitle("Add Photo!");
				   builder.setItems(options, new DialogInterface.OnClickListener() {
				       @Override
				       public void onClick(DialogInterface dialog, int item) {
				           if (options[item].equals("Open Camera")) {
				               Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				               // The camera is told to write its photo to temp.jpg at the external
				               // storage root; onActivityResult looks for that same name.
				               File f = new File(android.os.Environment.getExternalStorageDirectory(), "temp.jpg");
				               intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
				               // Request code 1 marks a camera capture and 2 marks a gallery pick,
				               // and onActivityResult branches on these values.
				               startActivityForResult(intent, 1);
				           } else if (options[item].equals("Choose from Gallery")) {
				               Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				               startActivityForResult(intent, 2);
				           } else if (options[item].equals("Cancel")) {
				               dialog.dismiss();
				           }
				       }
				   });
				   builder.show();
				
			}
	    	 
	     });
	     dialoglayout.show();
	}
	
	/**
	 * Builds the formula preview. When all four fields hold text it shows width * thickness *
	 * length * quantity, for example 2 * 0.5 * 3 * 4. Otherwise txt_result keeps its previous
	 * text.
	 */
	public void setCalculationformula(TextView txt_result,EditText et_w,EditText et_l,EditText et_t,EditText et_q,Button btn_calc){
		 
		 if(et_w.getText().toString().length()<0 && et_l.getText().toString().length()<0 && et_t.getText().toString().length()<0 && et_q.getText().toString().length()<0)
		 {
			 txt_result.setText("");
		 }
		 else if((et_w.getText().toString().length()>0 && et_l.getText().toString().length()<0) || et_t.getText().toString().length()<0|| et_q.getText().toString().length()<0)
		 {
			 
			 txt_result.setText(et_w.getText().toString());
		 }
		 else if((et_l.getText().toString().length()>0 && et_w.getText().toString().length()<0  )|| et_t.getText().toString().length()<0 || et_q.getText().toString().length()<0)
		 {
			 txt_result.setText(et_l.getText().toString());
		 }else if((et_t.getText().toString().length()>0 && et_l.getText().toString().length()<0 )|| et_w.getText().toString().length()<0|| et_q.getText().toString().length()<0)
		 {
			 
			 txt_result.setText(et_t.getText().toString());
		 }
		 else if((et_q.getText().toString().length()>0 && et_l.getText().toString().length()<0 )|| et_t.getText().toString().length()<0|| et_w.getText().toString().length()<0)
		 {
			 
			 txt_result.setText(et_q.getText().toString());
		 }
		 else if((et_w.getText().toString().length()>0 && et_l.getText().toString().length()>0 && et_t.getText().toString().length()>0) && et_q.getText().toString().length()>0)
		 {
			 // The operands appear in the same order that Calc passes them to calculateCBM_prev,
			 // not in the order the fields appear on screen.
			 txt_result.setText(et_w.getText().toString()+" * "+et_t.getText().toString()+" * "+et_l.getText().toString()+" * "+et_q.getText().toString());
		 }
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  Activity activity = getActivity();
	  if (resultCode == Activity.RESULT_OK) {
	     // 1 = camera capture, 2 = gallery pick
	     if (requestCode == 1) {

	        // Scans the external storage root for temp.jpg; if it is not found, f remains the
	        // directory itself.
	        File f = new File(Environment.getExternalStorageDirectory().toString());
	        for (File temp : f.listFiles()) {
	           if (temp.getName().equals("temp.jpg")) {
	                f = temp;
	                break;
	            }
	         }
	         try {
	        	 Bitmap bmp;
	        	 // The bitmap comes from the "data" extra when the camera returns one, and
	        	 // otherwise from temp.jpg. If neither gives an image, the exception is caught
	        	 // and base64img keeps its earlier value.
	        	 bmp = (data != null && data.getExtras() != null) ? (Bitmap) data.getExtras().getParcelable("data") : null;
	        	 if (bmp == null) {
	        		 bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
	        	 }
	        	 
	             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();  
	             // The image is re-encoded as PNG; Base64.DEFAULT then wraps the encoded text into
	             // lines.
	             bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
	              byte[] byteArray = byteArrayOutputStream .toByteArray(); 
	              base64img = Base64.encodeToString(byteArray, Base64.DEFAULT);
	         } catch (Exception e) {
	            e.printStackTrace();
	         }

	     } else if (requestCode == 2) {

	            // The gallery URI is resolved to a file path through the MediaStore DATA column,
	            // and that path is decoded directly as a file.
	            Uri selectedImage = data.getData();
	            String[] filePath = { MediaStore.Images.Media.DATA };
	            Cursor c = getActivity().getContentResolver().query(selectedImage,filePath, null, null, null);
	            c.moveToFirst();
	            int columnIndex = c.getColumnIndex(filePath[0]);
	            String picturePath = c.getString(columnIndex);
	            c.close();
	            Bitmap thumbnail = (BitmapFactory.decodeFile(picturePath));
	            // If the path cannot be decoded, the method returns early, so base64img and
	            // txt_img keep their earlier values.
	            if (thumbnail == null) {
	                return;
	            }
	           
	            Log.w("path of image from gallery......******************.........",picturePath+"");
	            
	            File f = new File(picturePath);
	            String imageName = f.getName();
	            // Only the gallery branch shows the picked file name; a camera capture leaves
	            // txt_img unchanged.
	            txt_img.setText(imageName);
	            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();  
	            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
	            byte[] byteArray = byteArrayOutputStream .toByteArray(); 
	            base64img = Base64.encodeToString(byteArray, Base64.DEFAULT);
			}
	    }
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// Adds the share item; onOptionsItemSelected handles it and passes every other item to the
		// superclass.
		inflater.inflate(R.menu.share_white, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = false;

		switch (item.getItemId()) {
		case R.id.share:
			// Returning true marks the share item as consumed, so it is not passed on to other
			// handlers.
			Utils.shareapp(context);
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	
	}
	
	
}
