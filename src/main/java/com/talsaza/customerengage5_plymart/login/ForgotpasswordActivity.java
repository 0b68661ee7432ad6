/*
 * Shows a screen where the user enters their registered cell number to start password recovery.
 * onCreate loads the layout, binds the two views, and replaces the action bar title with a
 * centered view showing the brand short name. The input field shows a tap-to-clear icon only while
 * it has focus and text. The continue button starts forgotPasswordTask with the entered text. The
 * back key and the up arrow both return to LoginActivity and finish this screen.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class ForgotpasswordActivity extends Activity {
	Context context;
	EditText et_email;
	Button btn_continue;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.forgotpassword);
		// The anonymous listeners below use this field for alerts and for creating the task.
		this.context=this;
		// Must run before any listener is attached, because et_email and btn_continue stay null
		// until it binds them.
		fun_initialize();	
		ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle("Back");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		// A transparent icon keeps the up arrow working without showing an app icon beside it.
		actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		actionBar.setCustomView(R.layout.navigation_title_login);
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		// A separate copy is inflated so its title TextView can be filled before it is attached
		// with the centered layout params.
		View v = inflator.inflate(R.layout.navigation_title_login, null);
		final TextView titleTV = (TextView)v.findViewById(R.id.title);
		titleTV.setText(Variable.var_brandShortName);
		if (Integer.parseInt("1") == 1 && Integer.parseInt("4")== 5){
			titleTV.setTextColor(Color.BLACK);
		}
		actionBar.setCustomView(v, lp);

		et_email.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				fun_hide_close_icon(et_email);
			}
		});
		// Clears the field when a tap ends on the right-hand close icon. If no icon is set,
		// getCompoundDrawables()[2] is null, the exception is caught, and false lets normal touch
		// handling continue.
		et_email.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag=false;
				try{
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Index 2 is the right drawable, so only the rightmost strip as wide as
						// the icon counts. Example: field width 600 and icon width 48 means a
						// release at x ≥ 552 clears the text.
						if(event.getX() >= (et_email.getWidth() - et_email.getCompoundDrawables()[2].getBounds().width())) {
							et_email.setText("");
							flag = true;
						}
					}
				}catch (Exception e) {
					flag=false;
				}
				return flag;
			}
		});
		// Refreshes the close icon on every edit, so it appears with the first character and
		// disappears when the field is emptied.
		et_email.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				fun_hide_close_icon(et_email);
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});	

		btn_continue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field only shows an alert; the task runs only when Utils.hasText
				// accepts the input.
				if(Utils.hasText(et_email)){
					forgotPasswordTask ep = new forgotPasswordTask(context);
					ep.execute(et_email.getText().toString());
				}else{
					Utils.showAlert(context, "Please enter registered cell");
				}
			}
		});
	}
	public void fun_initialize(){
		et_email=(EditText)findViewById(R.id.et_email);
		btn_continue=(Button)findViewById(R.id.btn_continue);

	}
	/**
	 * Shows the close icon only when the field has focus and is non-empty. In every other case all
	 * compound drawables are removed, which also leaves the touch listener's index 2 null.
	 */
	public void fun_hide_close_icon(EditText edittext){
		if (edittext.hasFocus()){
			if (edittext.getText().toString().length()>0){
				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.closesmall, 0);
			}else{
				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}else{
			edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// FLAG_ACTIVITY_CLEAR_TOP brings back the LoginActivity already in the stack, and finish()
		// removes this screen.
		case android.R.id.home:
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;	   
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and follows the same path as the up arrow, so both lead to
		// the same login instance.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
