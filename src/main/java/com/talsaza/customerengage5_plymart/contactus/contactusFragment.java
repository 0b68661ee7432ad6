/*
 * A contact form. The subject and message must both hold non-blank text before
 * sendcontactusEmailtask posts them. On success the task clears both fields through the static
 * references et_subject and et_message. Focus and text listeners on both fields call
 * fun_hide_close_icon, and a touch listener on the subject clears its text when a tap lands on a
 * right-hand drawable. The menu item handlers set Variable.flag_for_stack and
 * Variable.flag_itemlist_disp, then hand over to the main activity.
 */
package com.talsaza.customerengage5_plymart.contactus;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class contactusFragment extends Fragment {

	Button btn_sendquery;
	Context context;

	/**
	 * Static so the sending task can clear them once the server replies. They refer to the views
	 * of the most recently created instance.
	 */
	public static EditText et_subject, et_message;
	LinearLayout ll_detail_cart;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.contact_us, container, false);	
		
		context = getActivity();
		
		et_subject = (EditText) rootView.findViewById(R.id.et_subject);
		et_message = (EditText) rootView.findViewById(R.id.et_message);
		btn_sendquery = (Button) rootView.findViewById(R.id.btn_sendquery);
		
		ll_detail_cart = (LinearLayout) rootView.findViewById(R.id.ll_detail_cart);
		
		ll_detail_cart = (LinearLayout) rootView
				.findViewById(R.id.ll_detail_cart);

		Utils.setBackground(ll_detail_cart);
		
		setHasOptionsMenu(true);
		
		btn_sendquery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String str_subject = et_subject.getText().toString();
				String str_message = et_message.getText().toString();

				// Trimmed, so text made only of spaces counts as empty. The subject is checked
				// first, so with both fields blank only the subject alert appears.
				if (str_subject.trim().length() <= 0) {

					Utils.showAlert(context, "Please enter subject");

				} else if (str_message.trim().length() <= 0) {

					Utils.showAlert(context, "Please enter message");

				} else {
				
					sendcontactusEmailtask sendmail = new sendcontactusEmailtask(
							context);

					// Subject first, then message; the task reads them as params[0] and params[1].
					sendmail.execute(str_subject, str_message);
				}
			}
		});

		
		
		et_subject.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				fun_hide_close_icon(et_subject);
			}
		});

		// Clears the subject when the right-hand drawable is tapped
		et_subject.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					// Slot 2 of getCompoundDrawables is the right-hand drawable. A tap counts as
					// on it when x is within the drawable's width from the right edge, for example
					// x ≥ 260 in a 300-pixel field with a 40-pixel icon. With no right drawable
					// the slot is null, the exception is caught, and the touch is left unhandled.
					if (event.getAction() == MotionEvent.ACTION_UP
							&& event.getX() >= (et_subject.getWidth() - et_subject
									.getCompoundDrawables()[2].getBounds()
									.width())) {

						et_subject.setText("");
						// Returning true consumes the tap; false lets the field treat the touch as
						// usual.
						return true;
					}

				} catch (Exception ex) {

				}
				return false;
			}
		});

		et_subject.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				fun_hide_close_icon(et_subject);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				fun_hide_close_icon(et_message);
			}
		});
		
		et_message.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				fun_hide_close_icon(et_message);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		return rootView;
	}

	public void fun_hide_close_icon(EditText edittext) {
		// Every branch sets all four drawables to resource 0, meaning none, so the field ends
		// without compound drawables whatever its focus or text.
		if (edittext.hasFocus()) {

			if (edittext.getText().toString().length() > 0) {

				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

			} else {
				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		} else {
			edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		if (Integer.parseInt("1") == 21
				&& Integer.parseInt("4") == 1) {

			inflater.inflate(R.menu.menu_pid21, menu);

			MenuItem menuItem = menu.findItem(R.id.notification);

			View actionView = menuItem.getActionView();

			TextView notifCount = (TextView) actionView
					.findViewById(R.id.count);

			FrameLayout counterPanel = (FrameLayout) actionView
					.findViewById(R.id.counterPanel);

			notifCount
					.setText(String.valueOf(Utils.convertMinusToPluscheck(
							Variable.var_notification_count, notifCount)));

			// Tapping the counter does the same as picking the notification item below.
			counterPanel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Variable.flag_for_stack = 20;
					Variable.flag_itemlist_disp = 0;
					Utils.callMainActivity(context);

				}
			});
		} else if (Integer.parseInt("1") == 31
				|| (Integer.parseInt("1") == 21 && Integer.parseInt("4") == 4)) {

			inflater.inflate(R.menu.menu_savvy_new, menu);
		} else if (Integer.parseInt("1") == 2
				|| Integer.parseInt("1") == 1) {

			inflater.inflate(R.menu.share_white, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so that the items handled here report the selection as consumed. Only the
		// default branch takes the superclass result.
		boolean optionSelected = true;

		switch (item.getItemId()) {
		
		case R.id.share:
			Utils.shareapp(context);
			break;
		case R.id.notification:
			Variable.flag_for_stack = 20;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			break;
		case R.id.home:

			Variable.flag_itemlist_disp = 0;
			Variable.flag_for_stack = 0;
			Utils.callMainActivity(context);
			break;

		// Does nothing, yet still returns true, so the selection counts as handled.
		case R.id.forum:

			break;

		case R.id.post:

			// Each navigation item sets both flags before calling Utils.callMainActivity, so the
			// values are in place when it runs.
			Variable.flag_for_stack = 15;
			Variable.flag_itemlist_disp = 1;
			Utils.callMainActivity(context);

			break;

		case R.id.event:

			Variable.flag_for_stack = 16;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			break;

		default:
			optionSelected = super.onOptionsItemSelected(item);
			break;

		}
		return optionSelected;
	}
	
}
