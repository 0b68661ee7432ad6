/*
 * Builds the dashboard screen: it inflates the item list layout, styles the bottom bar text,
 * starts fetchmenuListTask to fill the static list view, and wires up a search row whose input
 * starts a product search. Searches and menu choices pass their data through static fields on
 * Variable rather than through arguments: the handlers reset the filter fields, set the search
 * flags and then call Utils.callMainActivity or MainActivity.displayView. initialize must run
 * before the fetch task starts, because the task later sets its adapter on the static
 * lst_dashboard. The search row starts hidden and is toggled by the options menu search item.
 */
package com.talsaza.customerengage5_plymart.dashboard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.login.RegistratinActivity;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import java.util.ArrayList;

public class dashboardFragment extends Fragment {

	/**
	 * Static so that fetchmenuListTask can reach it from onPostExecute; it points at the list of
	 * the most recently created view.
	 */
	public static ListView lst_dashboard;
	public static int currentPage = 1;
	View view;
	TableRow tb_search;
	ImageView img_cart;
	Button btn_search;
	EditText et_search;
	Context context;
	public static TextView notifCount;
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.itemlist, container,
				false);

		context = getActivity();
		initialize(rootView);
		setHasOptionsMenu(true);

		// The rating prompt is offered only to registered users who reached this screen straight
		// from login rather than from a notification, and only when ratenow is 0 or 4.
		if (!Variable.var_registercell.equals(Constant.guest_user_id)) {

		if(Variable.isFromLogin && Variable.id_from_notify==0)
		{
		if (Variable.ratenow == 4 || Variable.ratenow == 0) {
			Utils.ratenow(context);

		}}

		}

		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_every);
		Utils.setBackground_black(ll);
		
		TextView txt_bottom=(TextView) rootView.findViewById(R.id.txt_bottombar);
		// Styles the first 12 characters of the bar text bold, blue and underlined; the text must
		// hold at least 12 characters or setSpan throws.
		SpannableStringBuilder sb = new SpannableStringBuilder(txt_bottom.getText().toString());  
		StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD); 
	      sb.setSpan(new UnderlineSpan(), 0, 12, 0);
		 ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0, 0, 255));
		 sb.setSpan(fcs, 0, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		 sb.setSpan(bss, 0, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		txt_bottom.setText(sb);
		if (Integer.parseInt("1") == 2)
		{
		if (Variable.var_registercell.equals(Constant.guest_user_id)) {
			txt_bottom.setVisibility(View.VISIBLE);
			txt_bottom.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Variable.flag_for_stack_guest = Variable.flag_for_stack;
					Intent i = new Intent(context, RegistratinActivity.class);
					((Activity) context).startActivity(i);
					
				}
			});
		}
		else{
		
			txt_bottom.setVisibility(View.GONE);
		}}
		// Emptied before the fetch starts; the task replaces it again once a response arrives.
		Variable.arr_dashboasrd_item=new ArrayList<dashboardItem>();
		
		fetchmenuListTask task=new fetchmenuListTask(context);
		task.execute();
		// On the keyboard search action the row is hidden and, only when text was typed, the same
		// search as btn_search runs; the action is reported as handled even for empty text, so it
		// is consumed either way.
		et_search.setOnEditorActionListener(new OnEditorActionListener() {

			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId ==  EditorInfo.IME_ACTION_SEARCH) {
				
					tb_search.setVisibility(View.GONE);
					if(et_search.getText().toString().length()>0)
					{
					// Resets every category, size, promotion and special-offer filter and the
					// three home-section flags, so the item list is driven only by style_name,
					// then marks the list as a search result before switching screens.
					Variable.arr_itemList = new ArrayList<>();
					Variable.style_name = et_search.getText().toString();
					Variable.category_id = 0;
					Variable.subcategory_id = 0;
					Variable.size_id = 0;
					Variable.promodisc_start = 0;
					Variable.promodisc_end = 0;
					Variable.specialofferid = 0;
					Variable.justforyouflag=false;
					Variable.newarrivalflag=false;
					Variable.youlikeflag=false;
					Variable.flag_itemlist_disp = 1;
					Variable.flag_itemlist_search = 1;

					Utils.callMainActivity(context);
					}
					handled = true;
				}

				return handled;
			}
		});
		// Focus changes and text changes both re-run fun_hide_close_icon, so the close icon
		// appears only while the field is focused and non-empty.
		et_search.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				fun_hide_close_icon(et_search);
			}
		});
		et_search.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				try {
					// Index 2 of getCompoundDrawables is the right-hand drawable, in the order
					// left, top, right, bottom.
					final int DRAWABLE_RIGHT = 2;

					// A release whose x lies within the icon's width of the right edge counts as a
					// tap on the icon; for a 400 px field with a 40 px icon, x of 360 or more
					// clears the field. With no right drawable the slot is null, the exception is
					// caught and the touch is left to default handling.
					if (event.getAction() == MotionEvent.ACTION_UP) {

						// A tap on the right (close) icon clears and hides the search row
						if (event.getX() >= (et_search.getWidth() - et_search
								.getCompoundDrawables()[DRAWABLE_RIGHT]
								.getBounds().width())) {
					
							tb_search.setVisibility(View.GONE);
							et_search.setText("");
							return true;

						}
					}
				} catch (Exception e) {

				}
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				fun_hide_close_icon(et_search);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		btn_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
               
				// Hides the soft keyboard first; a failure here is ignored so that the search
				// still runs.
				try {
					InputMethodManager mgr = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
				} catch (Exception e) {

				}

				// Same filter reset as the keyboard action, but without the empty-text check, so
				// an empty style_name is also submitted.
				Variable.arr_itemList = new ArrayList<>();
				Variable.style_name = et_search.getText().toString();
				Variable.category_id = 0;
				Variable.subcategory_id = 0;
				Variable.size_id = 0;
				Variable.promodisc_start = 0;
				Variable.promodisc_end = 0;
				Variable.specialofferid = 0;
				Variable.justforyouflag=false;
				Variable.newarrivalflag=false;
				Variable.youlikeflag=false;
				Variable.flag_itemlist_disp = 1;
				Variable.flag_itemlist_search = 1;

				Utils.callMainActivity(context);

			}
		});

		return rootView;
	}

	/**
	 * Looks up the views and puts the search field in its start state: hint set, search icon only,
	 * row hidden. This must run before the fetch task uses lst_dashboard.
	 */
	public void initialize(View rooView) {
		tb_search = (TableRow) rooView.findViewById(R.id.tb_search);
		
		lst_dashboard = (ListView) rooView.findViewById(R.id.lst_view);
		et_search = (EditText) rooView.findViewById(R.id.et_serach);
        et_search.setHint("Search");
		fun_hide_close_icon(et_search);
		tb_search.setVisibility(View.GONE);
		btn_search = (Button) rooView.findViewById(R.id.btn_search);
	}

	/**
	 * Sets the left search icon in every case and adds the right close icon only when the field
	 * has focus and contains text; the touch listener relies on that right icon being present.
	 */
	public void fun_hide_close_icon(EditText edittext) {

		if (edittext.hasFocus()) {

			if (edittext.getText().toString().length() > 0) {
				edittext.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.search, 0, R.drawable.closesmall, 0);

			} else {
				edittext.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.search, 0, 0, 0);

			}

		} else {
			edittext.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.search, 0, 0, 0);

		}
	}

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		if (Integer.parseInt("1") == 1)
		{
			if (Integer.parseInt("4") == 5)
			{
				inflater.inflate(R.menu.share_black, menu);
			}
			else {
				inflater.inflate(R.menu.share_white_search, menu);
			}
		}
		else {
			inflater.inflate(R.menu.share_white_search, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		boolean res = true;
		// Handled items return true; unknown ids fall through to the superclass.
		switch (item.getItemId()) {

		case R.id.search:
			// isShown is true only when the row and all its ancestors are visible, so each press
			// flips the row between hidden and shown.
			if (tb_search.isShown()) {
				
				tb_search.setVisibility(View.GONE);
			} else {
				tb_search.setVisibility(View.VISIBLE);
			}
			break;
		
			case R.id.share:
				Utils.shareapp(context);
				
			break;
			case R.id.offers:
				// flag_for_stack is set to the same screen number that is passed to displayView,
				// keeping the recorded screen in step with the one shown.
				Variable.flag_for_stack=35;
				MainActivity.displayView(35);
			break;
			case R.id.yourlike:
				Variable.flag_for_stack=10;
				MainActivity.displayView(10);
			break;
			case R.id.products:
				Variable.flag_for_stack=34;
				MainActivity.displayView(34);
			break;
		
		default:
			res = super.onOptionsItemSelected(item);
		}
		return res;
	}
}
