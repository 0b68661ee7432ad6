/*
 * Runs the login screen: user sign-in with cell number and password, guest sign-in, and links to
 * password recovery and registration. onCreate binds the views through fun_initialize, which also
 * sets which rows are visible. It then builds a centered branded action bar, requests notification
 * registration when no id is stored, and shows the app version. It also attaches tap-to-clear
 * icons to both inputs. Sign-in validates both fields, copies the credentials into the shared
 * Variable fields, checks connectivity and starts loginTask with cell, password and time zone. The
 * guest button does the same with the constant guest credentials.
 */
package com.talsaza.customerengage5_plymart.login;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.buidmart.buildmartfetchProductDetailTask;

public class LoginActivity extends Activity{
	/**
	 * Used inside the anonymous listeners, where this refers to the listener rather than the
	 * activity.
	 */
	Context context;
	EditText et_email,et_password;
	Button btn_signin, btn_createaccount,btn_guest;
	TextView txt_forgotpassword, txt_newcustomer, txt_version, txt_title;
	TableRow tr_guest, tr_all, tr_atma;
	LinearLayout ll_user_new;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		this.context = this;
		// Must run right after setContentView and before the listeners below, since it binds every
		// view field they use.
		fun_initialize();
		ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayUseLogoEnabled(false); 
		actionBar.setTitle("");
		actionBar.setIcon(null);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.navigation_title_login);

		this.getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(android.R.color.transparent)));

		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Notification registration is requested only while Variable.regId is still empty, so
		// later visits with a stored id skip it.
		if(Variable.regId.equals("")){
			Utils.notificationCall(context);
		}

		// MATCH_PARENT with center gravity lets the custom title view fill the bar and keep the
		// brand name centered.
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		View v = inflator.inflate(R.layout.navigation_title_login, null);
		TextView titleTV = (TextView)v.findViewById(R.id.title);
		titleTV.setText(Variable.var_brandShortName);
		if (Integer.parseInt("1") == 1 && Integer.parseInt("4")== 5){
			titleTV.setTextColor(Color.BLACK);
		}
		// getPackageInfo can throw NameNotFoundException. If it fails, the label keeps whatever
		// text the layout gave it.
		try{
			String versionName = this.getPackageManager().getPackageInfo( this.getPackageName(), 0 ).versionName;
			txt_version.setText("Version: "+versionName);
		}catch(Exception e){
		}
		actionBar.setCustomView(v, lp);

		et_email.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				fun_hide_close_icon(et_email);
			}
		});
		// Same tap-to-clear rule as the password field: a release within the right icon's width
		// from the right edge empties the field. Example: width 600 and icon 48 means x ≥ 552.
		// With no right icon the null drawable throws, and the catch returns false.
		et_email.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				try {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (event.getX() >= (et_email.getWidth() - et_email
								.getCompoundDrawables()[2].getBounds().width())) {
							et_email.setText("");
							flag = true;
						}
					}
				} catch (Exception e) {
					flag = false;
				}
				return flag;
			}
		});
		et_email.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				fun_hide_close_icon(et_email);
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});

		// The password field always carries a left icon, so index 2 is still the right close icon
		// and is null when that icon is hidden.
		et_password.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag=false;
				try{
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if(event.getX() >= (et_password.getWidth() - et_password.getCompoundDrawables()[2].getBounds().width())) {
							et_password.setText("");
							flag = true;
						}
					}
				}catch (Exception e) {
					flag=false;
				}
				return flag;
			}
		});
		et_password.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				fun_hide_close_icon(et_password);
			}
		});
		et_password.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				fun_hide_close_icon(et_password);
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});	

		txt_forgotpassword.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// This activity is not finished, so ForgotpasswordActivity can return to this
				// instance with FLAG_ACTIVITY_CLEAR_TOP.
				Intent i = new Intent(LoginActivity.this,ForgotpasswordActivity.class);				        
				startActivity(i);					
			}
		});
		btn_createaccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this,RegistratinActivity.class);
				startActivity(i);
				// Registration replaces the login screen in the back stack instead of stacking on
				// top of it.
				finish();
			}
		});

		btn_signin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// fun_validation shows its own alert and moves focus, so a false result needs no
				// further handling here.
				if (fun_validation()) {
					// Focus is cleared first so the next two calls take the unfocused branch and
					// drop the close icons before the task starts.
					et_email.clearFocus(); 
					et_password.clearFocus();				        			
					fun_hide_close_icon(et_email);
					fun_hide_close_icon(et_password);
					// Credentials are stored in the shared Variable fields before the task starts,
					// and the same values are passed as its arguments.
					Variable.var_registercell=et_email.getText().toString();
					Variable.var_password=et_password.getText().toString();
					if (Utils.isConnectingToInternet(context)){
						if (Integer.parseInt("1") == 21  && Integer.parseInt("4")== 1) {
							buildmartfetchProductDetailTask pdc=new buildmartfetchProductDetailTask(context);
							pdc.execute();
						} else {
							loginTask ep=new loginTask(context);
							// Argument order is cell, password, time zone.
							ep.execute(Variable.var_registercell,Variable.var_password,Variable.var_TimeZone);
						}
					}else {
						Utils.showAlert(context,getResources().getString(R.string.str_no_internet_conn));
					}
				}			
			}
		});
		btn_guest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared fields keep the untrimmed guest id, while the task receives the
				// trimmed copy.
				Variable.var_registercell=Constant.guest_user_id;
				Variable.var_password=Constant.guest_user_password;


				if (Utils.isConnectingToInternet(context)){
					loginTask ep=new loginTask(context);
					ep.execute(Constant.guest_user_id.trim(),Constant.guest_user_password, Variable.var_TimeZone);
				}else {
					Utils.showAlert(context,getResources().getString(R.string.str_no_internet_conn));
				}
			}
		});
	}

	/**
	 * Binds all view fields and sets row visibility from the current shared state. It must run
	 * after setContentView, because findViewById returns null before the layout is set.
	 */
	public void fun_initialize(){
		txt_version=(TextView)findViewById(R.id.txt_version);
		
		txt_title =(TextView)findViewById(R.id.txt_title);
		txt_title.setText(Variable.var_brandShortName);
		
		et_email=(EditText)findViewById(R.id.et_email);
		et_email.clearFocus();
		et_password=(EditText)findViewById(R.id.et_password);
		et_password.clearFocus();
		btn_signin=(Button)findViewById(R.id.btn_signin);     
		btn_createaccount=(Button)findViewById(R.id.btn_createanaccount);
		txt_forgotpassword=(TextView)findViewById(R.id.txt_forgotpassword);
		txt_newcustomer=(TextView)findViewById(R.id.txt_newcustomer);
		btn_guest=(Button)findViewById(R.id.btn_guest);
		tr_guest=(TableRow)findViewById(R.id.tr_guest);
		tr_all=(TableRow)findViewById(R.id.tr_all);
		tr_atma=(TableRow)findViewById(R.id.tr_atma);
		ll_user_new=(LinearLayout)findViewById(R.id.ll_user_account);

		if (Integer.parseInt("1") == 31 || Integer.parseInt("1") == 1 || Integer.parseInt("1") == 2 ||(Integer.parseInt("1") == 21 && Integer.parseInt("4")== 4)) {
			// The guest row, version label and forgot-password link are hidden when the stored
			// cell already equals the guest id or flag_for_guest_signup is 2; otherwise all three
			// are shown.
			if(Variable.var_registercell.equals(Constant.guest_user_id)) {
				tr_guest.setVisibility(View.GONE);
				txt_version.setVisibility(View.GONE);
				txt_forgotpassword.setVisibility(View.GONE);
			} else {
				if(Variable.flag_for_guest_signup==2){
					tr_guest.setVisibility(View.GONE);
					txt_version.setVisibility(View.GONE);
					txt_forgotpassword.setVisibility(View.GONE);
				} else{
					tr_guest.setVisibility(View.VISIBLE);
					txt_version.setVisibility(View.VISIBLE);
					txt_forgotpassword.setVisibility(View.VISIBLE);
				}
			}
		} else{
			tr_guest.setVisibility(View.GONE);
		}
		
		// Shows either tr_atma or the pair ll_user_new and tr_all, never both sets at once.
		if(Integer.parseInt("1") == 21 && Integer.parseInt("4")== 4){
			ll_user_new.setVisibility(View.GONE);
			tr_atma.setVisibility(View.VISIBLE);
			tr_all.setVisibility(View.GONE);
		} else {
			ll_user_new.setVisibility(View.VISIBLE);
			tr_atma.setVisibility(View.GONE);
			tr_all.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks the cell field before the password, so only the first empty field gets an alert and
	 * focus. Returns true only when both have text.
	 */
	public boolean fun_validation(){
		boolean flag = false;
		if (Utils.hasText(et_email)) {
			if (Utils.hasText(et_password)) {
				flag=true;
			}else{
				Utils.showAlert(context, "Please enter password");
				et_password.requestFocus();
			}
		}else{
			Utils.showAlert(context, "Please enter registered cell");
			et_email.requestFocus();
		}
		return flag;
	}
	/**
	 * Chooses the left icon by identity: et_email gets the user icon and any other field gets the
	 * password icon. The close icon is added only when the field has focus and text.
	 */
	public void fun_hide_close_icon(EditText edittext){
		if (edittext.hasFocus()){
			if (edittext.getText().toString().length()>0){
				if (edittext == et_email){
					edittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.usericon, 0, R.drawable.closesmall, 0);
				}else{
					edittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.passwordicon, 0, R.drawable.closesmall, 0);
				}
			}else{
				if (edittext == et_email){
					edittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.usericon, 0, 0, 0);
				}else{
					edittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.passwordicon, 0, 0, 0);
				}	
			}
		}else{
			if (edittext == et_email){
				edittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.usericon, 0, 0, 0);
			}else{
				edittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.passwordicon, 0, 0, 0);
			}
		}
	}
	/**
	 * Sends titles to the action bar. Title display is turned off in onCreate, so a title set here
	 * stays hidden behind the custom view.
	 */
	@Override
	public void setTitle(CharSequence title) {
		getActionBar().setTitle(title);
	}
}
