/*
 * Provides the change-password screen, with three text fields, a submit button and a clear button.
 * Submit starts changePasswordTask, but only after fun_validation passes; clear empties all three
 * fields. fun_validation checks the fields in a fixed order and stops at the first problem,
 * showing one alert for it. The fragment also adds an options menu, whose layout is chosen in
 * onCreateOptionsMenu, and handles the share item from that menu.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class changepasswordFragmnt extends Fragment
{
	Context context;
	EditText et_currentpassword,et_newpassword,et_confirmpassword;
	Button btn_submit,btn_clear;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.changepassword,container, false);
		context=getActivity();
		et_currentpassword=(EditText) rootView.findViewById(R.id.et_currentpassword);
		et_newpassword=(EditText) rootView.findViewById(R.id.et_newpassword);
		et_confirmpassword=(EditText) rootView.findViewById(R.id.et_confirmpassword);
		btn_submit=(Button) rootView.findViewById(R.id.btn_submit);
		btn_clear=(Button) rootView.findViewById(R.id.btn_clear);
		
		// Without this call, the framework does not call onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
		
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ll_detail_cart);
		
		LinearLayout ll_detail_cart = (LinearLayout) rootView.findViewById(R.id.ll_detail_cart);
		Utils.setBackground(ll_detail_cart);
				
		btn_submit.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				if(fun_validation())
				{				
					changePasswordTask changepassword=new changePasswordTask(context);
					// The user name sent is the stored registered cell number, not a field on this
					// screen; the confirm field is used only in validation and is not sent.
					changepassword.execute(Variable.var_registercell,et_currentpassword.getText().toString(),et_newpassword.getText().toString());
				}
			}
		});
		
		btn_clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			et_currentpassword.setText("");
			et_newpassword.setText("");	
			et_confirmpassword.setText("");	
			}
		});
		return rootView;
	}
	
	/**
	 * Returns true only when all three fields have text and the new and confirm fields match;
	 * otherwise it shows an alert for the first failing check and returns false. Example: with
	 * current filled, new empty and confirm filled, the result is false, the alert asks for a new
	 * password, and the confirm field is never checked.
	 */
	public boolean fun_validation()
	{
		boolean blnReturn = false;
		if (Utils.hasText(et_currentpassword))
		{			
			if (Utils.hasText(et_newpassword))
			{	
				if (Utils.hasText(et_confirmpassword))
				{
					if(Utils.checkForMatchPass(et_newpassword, et_confirmpassword))
					{
						blnReturn=true;
					}
					else{
						Utils.showAlert(context,"Please ensure that password and confirm password must have to be same");
					}
							
				}
				else
				{
					Utils.showAlert(context,"Please Re-enter Password");
				}
				
			}
			else
			{
				Utils.showAlert(context,"Please enter new Password");
			}	
		}
		else
		{
			Utils.showAlert(context,"Please enter Password");
		}
		return blnReturn;
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
	
		if(Integer.parseInt("1")==2 || Integer.parseInt("1")==1)
		{
			inflater.inflate(R.menu.share_white, menu);
		}
		else if(Integer.parseInt("1")==21&& Integer.parseInt("4")==1)
		{
			inflater.inflate(R.menu.menu_pid21_forum, menu);
			View count = menu.findItem(R.id.notification).getActionView();
			final TextView  notifCount =(TextView) count.findViewById(R.id.count);
			FrameLayout notify =(FrameLayout) count.findViewById(R.id.counterPanel);
			// The badge shows Variable.var_notification_count after it passes through
			// Utils.convertMinusToPluscheck together with the badge view.
			notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count,notifCount)));
			
			notify.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// These shared flags are set before Utils.callMainActivity, so they are
					// already in place when that call runs.
					Variable.flag_for_stack=20;
					Variable.flag_itemlist_disp=0;
					Utils.callMainActivity(context);
				}
			});
		}
		
	
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Returns true when the share item is handled here; for any other item, the superclass
		// result is returned.
		boolean is_true=false;
		switch (item.getItemId()) {
		case R.id.share:
			is_true=true;
			Utils.shareapp(context);
			break;
		
		default:
			is_true= super.onOptionsItemSelected(item);
			break;
		}
		return is_true;

	}
}
