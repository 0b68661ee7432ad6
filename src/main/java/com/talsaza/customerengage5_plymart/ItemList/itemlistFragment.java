/*
 * Shows a searchable, sortable, paged list of items in a ListView, with the filters taken from the
 * shared static Variable fields. Every load goes through callTask, which sends the current
 * filters, the search text, the page number and the sort order to fetchItemListTask. Search, clear
 * and sort reset to page 1 with a new Variable.arr_itemList and flag_loadmore 0, while
 * EndlessScrollListener asks for the next page of 20 with flag_loadmore 1. The action bar holds a
 * cart icon whose badge, notifCount, is updated through the static changeNotificationBar.
 */
package com.talsaza.customerengage5_plymart.ItemList;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.ItemList_order.sendOrderToCart;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.login.RegistratinActivity;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class itemlistFragment extends Fragment {
    Context context;
	/**
	 * Static so that changeNotificationBar can reach it; it is assigned only in
	 * onCreateOptionsMenu, so the badge can be updated only after the menu has been created.
	 */
	static TextView notifCount;
	public static ListView expListView;
	ImageView img_cart;
	View view;
	public static itemlistAdapter adpt;
	EditText et_search;
	Button btn_search;
	TableRow tb_search;
	/**
	 * One-based page number sent with each fetch; a new search, clear or sort resets it to 1, and
	 * the scroll listener raises it by one.
	 */
	int curretPage=1;
	/**
	 * Sent as the sort argument of every fetch; the starting value is the same one the
	 * action_items menu choice sets.
	 */
	String sortBy="Itemdesc";
    /**
     * Read by the scroll listener: another page is requested only while curretPage*20 is below it.
     */
    public static int totalrecord=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.itemlist, container, false);
		context=getActivity();
		setHasOptionsMenu(true);
		// Set to 1 while the list is on screen; the cart click sets it to 2 before it leaves this
		// screen.
		Variable.flag_itemlist_disp=1;
		expListView = (ListView) rootView.findViewById(R.id.lst_view);
		et_search = (EditText) rootView.findViewById(R.id.et_serach);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		tb_search = (TableRow) rootView.findViewById(R.id.tb_search);
		tb_search.setVisibility(View.GONE);

		LinearLayout ll_subtitle=(LinearLayout)rootView.findViewById(R.id.tb_subtitle);
		TextView txt_subtitle=(TextView)rootView.findViewById(R.id.txt_subtitle);
		Button button=(Button)rootView.findViewById(R.id.btn_register);

		txt_subtitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Keeps the current flag_for_stack in flag_for_stack_guest before registration
				// opens, as the guest path of the cart click also does.
				Variable.flag_for_stack_guest=Variable.flag_for_stack;
				Intent i=new Intent(context,RegistratinActivity.class);
				((Activity)context).startActivity(i);
			}
		});
        // The banner shows only for the guest user while a promotion range or a special offer is
        // the filter. When both are set, the promotion text is used.
        if(Variable.var_registercell.equals(Constant.guest_user_id) && (Variable.promodisc_start>0 || Variable.promodisc_end>0 || Variable.specialofferid!=0)){
            ll_subtitle.setVisibility(View.VISIBLE);
            if(Variable.promodisc_start>0 || Variable.promodisc_end>0){
                String str1="Following is a snapshot of Promotions, Register Now to explore all offers and take advantage of that.";
                SpannableStringBuilder sb = new SpannableStringBuilder(str1);
                final StyleSpan bss = new StyleSpan(Typeface.BOLD);
                // Characters 39 to 51 are "Register Now": "Following is a snapshot of Promotions,
                // " is 39 characters long, and "Register Now" adds 12.
                sb.setSpan(new UnderlineSpan(), 39, 51, 0);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0, 0, 255));
                sb.setSpan(fcs, 39, 51, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sb.setSpan(bss, 39, 51, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                txt_subtitle.setText(sb);
            }else if(Variable.specialofferid!=0) {
                String str1="Following is a snapshot of Special Offers, Register Now to explore all offers and take advantage of that.";
                SpannableStringBuilder sb = new SpannableStringBuilder(str1);
                final StyleSpan bss = new StyleSpan(Typeface.BOLD);
                // Here the span is 43 to 55, because "Special Offers, " makes the lead-in 4
                // characters longer than "Promotions, ".
                sb.setSpan(new UnderlineSpan(), 43, 55, 0);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0, 0, 255));
                sb.setSpan(fcs, 43, 55, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sb.setSpan(bss, 43, 55, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                txt_subtitle.setText(sb);
            }
        }else{
            ll_subtitle.setVisibility(View.GONE);
        }
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_every);
		Utils.setBackground_black(ll);
		// A new empty list before the first fetch, so rows from an earlier visit are not kept.
		Variable.arr_itemList=new ArrayList<itemlistmodel>();
		// Feature switches fixed at build time
		if(Integer.parseInt("1")==1){
			// Sends an all-zero, "False" order for the current customer, then loads the first page
			// with the current search text.
			sendOrderToCart sendOrder = new sendOrderToCart(context);
			sendOrder.execute("0", "0", Variable.var_custId, "0", "0", "False", "0.00", "0.00", "0.00","0.00");
			callTask(et_search.getText().toString());
		}else{
			if (Variable.flag_for_stack == MainActivity.navDrawerItems.get(0).getId() && Variable.flag_itemlist_disp == 1) {
				et_search.setText(Utils.formateString(Variable.style_name));
				tb_search.setVisibility(View.GONE);
				MainActivity.titleTV.setText("Items");
				callTask(Variable.style_name);


			} else {
				MainActivity.titleTV.setText(Utils.formateString(Variable.style_name));
				callTask(et_search.getText().toString());
			}
		}

		if( Integer.parseInt("1")==2 && Variable.flag_for_stack!=7){
			Variable.store_id="";
		}
		// The keyboard's search action starts a new search from page 1, but only when the text is
		// not empty. The action is still reported as handled when the text is empty, so an empty
		// search does nothing.
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(et_search.getText().toString().length()>0){
						curretPage=1;
						Variable.arr_itemList=new ArrayList<itemlistmodel>();
						Variable.flag_loadmore=0;
						callTask(et_search.getText().toString());
					}
					handled = true;
				} else {
					handled = false;
				}
				return handled;
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try
				{
				// Hides the keyboard before searching. Any exception here is ignored, so the
				// search still runs.
				InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			    mgr.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
				}catch (Exception ex){}
				if(et_search.getText().toString().length()>0){
					curretPage=1;
					Variable.arr_itemList=new ArrayList<itemlistmodel>();
					Variable.flag_loadmore=0;
					callTask(et_search.getText().toString());
				}

			}
		});
		expListView.setOnScrollListener(new EndlessScrollListener());
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Refreshing the icons on focus change keeps the close icon shown only while the
				// field has focus.
				fun_hide_close_icon(et_search);
			}
		});
		et_search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag=false;
					try {
						// Hit test for the close icon on the right. For example, with a field 400
						// px wide and an icon 48 px wide, a touch at x ≥ 352 counts. If there is
						// no right drawable, the lookup throws, the catch swallows it, and false
						// is returned.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// index 2 is the right-hand compound drawable (the close icon)
							if (event.getX() >= (et_search.getWidth() - et_search.getCompoundDrawables()[2].getBounds().width())) {
								tb_search.setVisibility(View.GONE);
								et_search.setText("");
								curretPage = 1;
								Variable.arr_itemList = new ArrayList<itemlistmodel>();
								Variable.flag_loadmore = 0;
								// After clearing, when flag_for_stack is 0 and the list is on
								// screen, the list is reloaded for Variable.style_name. Otherwise
								// it is reloaded with the now empty text.
								if (Variable.flag_for_stack == 0 && Variable.flag_itemlist_disp == 1) {
									callTask(Variable.style_name);
								} else {
									callTask(et_search.getText().toString());
								}
								// Returning true consumes the touch, so the tap on the icon does
								// not also go to the text field.
								flag = true;
							}

						}
					} catch (Exception ex) {
					}
					return flag;
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				fun_hide_close_icon(et_search);
			}
			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		return rootView;
	}
	/**
	 * Passes 15 positional strings whose order must match what fetchItemListTask expects. The "20"
	 * is the page size that the scroll listener's curretPage*20 check relies on.
	 */
	public void callTask(String searchtext) {
		fetchItemListTask task = new fetchItemListTask(context);
			task.execute(Variable.store_id, String.valueOf(Variable.category_id), String.valueOf(Variable.subcategory_id), String.valueOf(Variable.size_id),String.valueOf(Variable.promodisc_start),String.valueOf(Variable.promodisc_end), String.valueOf(Variable.specialofferid),String.valueOf(Variable.justforyouflag),String.valueOf(Variable.newarrivalflag),"I",searchtext,"20",String.valueOf(curretPage),sortBy,String.valueOf(Variable.youlikeflag));
	}
	/**
	 * The left icon is always the search icon. The close icon shows only when the field has focus
	 * and holds text, which is the same icon that the touch listener's hit test looks for.
	 */
	public void fun_hide_close_icon(EditText edittext){
		if(edittext.hasFocus()){
			if(edittext.getText().toString().length()>0){
				edittext.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, R.drawable.closesmall, 0);
			}else{
				edittext.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
			}

		}else{
			edittext.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
		}
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Chooses the menu resource by fixed build-time values, then replaces the cart item with a
		// custom action view that holds the badge and the cart image.
		if(Integer.parseInt("1")==1){
			if (Integer.parseInt("1") == 1 && Integer.parseInt("4") == 4) {
				inflater.inflate(R.menu.main_pid3_plymart,
						menu);
			} else {
				if (Integer.parseInt("1") == 1 && Integer.parseInt("4") == 5) {
					inflater.inflate(R.menu.main_pid3_black,
							menu);
				} else {
					inflater.inflate(R.menu.main_pid3,
							menu);
				}
			}

			MenuItem item = menu.findItem(R.id.cart);
			if(Integer.parseInt("1")==1 && Integer.parseInt("4")==5){
				MenuItemCompat.setActionView(item, R.layout.feed_black);
			}else {
				MenuItemCompat.setActionView(item, R.layout.feed);
			}

			view = MenuItemCompat.getActionView(item);
			// This is the only place notifCount gets its view.
			notifCount = (TextView) view.findViewById(R.id.count);

			img_cart = (ImageView) view.findViewById(R.id.img_cart);


			img_cart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Variable.flag_forcart=0;
					// An empty cart only shows an alert. A guest is sent to sign-up with the
					// return point saved, and a registered user goes back to the main activity
					// with flag_itemlist_disp set to 2.
					if (Variable.arr_cart_order.size() <= 0) {
						Utils.showAlert(context,"Currently no product in your cart");
					} else {
						if(Variable.var_registercell.equals(Constant.guest_user_id)){
							Variable.flag_for_guest_signup=1;
							Variable.flag_itemlist_disp=2;
							Variable.flag_for_stack_guest=Variable.flag_for_stack;
							Utils.guest_user_signup(context);
						}else {
							Variable.flag_itemlist_disp = 2;
							Utils.callMainActivity(context);
						}
					}
				}
			});
		}else{
			if(Integer.parseInt("1")==21){
				inflater.inflate(R.menu.main_gicea, menu);
			}else{
				inflater.inflate(R.menu.main, menu);
			}
		}
	}

	/**
	 * Shows the number of entries in Variable.arr_cart_order on the cart badge. This needs
	 * onCreateOptionsMenu to have run first.
	 */
	public static void changeNotificationBar() {

		notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
	}


	public static void openCartView() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.search:
			// Shows or hides the search row, which onCreateView starts hidden.
			if (tb_search.isShown()) {
				tb_search.setVisibility(View.GONE);
			}
			else{
				tb_search.setVisibility(View.VISIBLE);
			}
			return true;
			

		case R.id.edit_item:
			return true;
		case R.id.action_items:
				// Each sort choice starts again from page 1 with a new list, as a new search does, so
				// the newly sorted rows are not appended to the old ones. sortBy is sent as the sort argument of the fetch.
				curretPage=1; Variable.flag_loadmore=0;
				Variable.arr_itemList = new ArrayList<itemlistmodel>();
				sortBy="Itemdesc";
				callTask(et_search.getText().toString());
			return true;
        case R.id.action_outlet:
            curretPage=1; Variable.flag_loadmore=0;
            Variable.arr_itemList = new ArrayList<itemlistmodel>();
            // Outlet name first, then item description within each outlet.
            sortBy="outletName,Itemdesc";
            callTask(et_search.getText().toString());
            return true;
		case R.id.action_pramotion:
				curretPage=1; Variable.flag_loadmore=0;
				Variable.arr_itemList = new ArrayList<itemlistmodel>();
				// Highest promotion discount first, with item description breaking ties.
				sortBy="PromoDisc DESC,Itemdesc";
				callTask(et_search.getText().toString());
			return true;
		case R.id.action_specialoffer:
		    curretPage=1; Variable.flag_loadmore=0;
		    Variable.arr_itemList = new ArrayList<itemlistmodel>();
		    sortBy="Discgroup_Id DESC,Itemdesc";
		    callTask(et_search.getText().toString());
			return true;
		case R.id.action_category:
			curretPage=1; Variable.flag_loadmore=0;
			Variable.arr_itemList = new ArrayList<itemlistmodel>();
			sortBy="DeptDesc,Style,Itemdesc";
			callTask(et_search.getText().toString());
			return true;
		case R.id.action_fav:
			curretPage=1; Variable.flag_loadmore=0;
			Variable.arr_itemList = new ArrayList<itemlistmodel>();
			sortBy="FavFlag DESC,Itemdesc";
			callTask(et_search.getText().toString());
			return true;
			

			
		default:
			// Any other menu item is passed on to the base class.
			return super.onOptionsItemSelected(item);
		}
	}
/**
 * An inner class, so it reads and changes the fragment's curretPage and reads et_search directly.
 */
class EndlessScrollListener implements AbsListView.OnScrollListener {
	@Override
	public void onScroll(AbsListView absListView, int i, int i2, int i3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Paging is skipped for a guest viewing a promotion or special-offer filter, so that
			// view stays at its first page, which matches the "snapshot" banner.
			if(!Variable.var_registercell.equals(Constant.guest_user_id) || (Variable.promodisc_start<=0 && Variable.promodisc_end<=0 && Variable.specialofferid==0)){
				if (view.getLastVisiblePosition() >= view.getCount() - 1) {
					// For example, with totalrecord 45: on page 2, 40 < 45, so page 3 is fetched
					// with flag_loadmore 1. On page 3, 60 < 45 is false, so paging stops. It
					// checks only when scrolling stops with the last row visible.
					if((curretPage*20)<totalrecord){
						Variable.flag_loadmore=1;
						curretPage++;
					callTask(et_search.getText().toString());
				}
				}
			}
		}
	}
}
}
