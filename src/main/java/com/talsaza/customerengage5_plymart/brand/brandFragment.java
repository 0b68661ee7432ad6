/*
 * Shows a searchable, paged brand list backed by Variable.arr_brandlist. onCreateView resets
 * paging (page 1, empty list, flag_loadmore 0) and starts fetchBrandListTask with the current
 * search text; the task fills the list and then either builds a new brandAdapter or notifies the
 * existing one. Searching by keyboard action, by button or by the clear icon restarts from page 1,
 * and scrolling to the bottom while idle asks for the next 50-row page while curretPage * 50 is
 * below totalrecord. The static list, adapter, curretPage and totalrecord are read and written
 * directly by the task. The options menu shows a cart icon with an order-count badge.
 */
package com.talsaza.customerengage5_plymart.brand;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class brandFragment extends Fragment {

	/**
	 * Static so fetchBrandListTask can set the adapter and scroll position without a fragment
	 * reference.
	 */
	public static ListView list;
	public static brandAdapter adapter;
	/**
	 * 1-based page index sent as pageindex; the task's setSelection arithmetic also depends on it.
	 */
	public static int curretPage = 1;
	/**
	 * Set from the server's TotalNoofRows; while it is 0, the scroll listener never loads more.
	 */
	public static int totalrecord = 0;
	Context context;
	EditText et_search;
	Button btn_search;

	ImageView img_cart;

	/**
	 * Static for changeNotificationBar; it is only assigned in onCreateOptionsMenu, so the badge
	 * can be updated only after the menu has been created.
	 */
	static TextView notifCount;
	View view;
	TableRow tb_search;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.itemlist, container,
				false);
		context = getActivity();
		// Statics outlive the fragment, so paging state is reset each time the view is built.
		curretPage = 1;
		Variable.arr_brandlist = new ArrayList<brandmodel>();
		setHasOptionsMenu(true);
		Variable.flag_loadmore = 0;
		tb_search = (TableRow) rootView.findViewById(R.id.tb_search);
		list = (ListView) rootView.findViewById(R.id.lst_view);
		et_search = (EditText) rootView.findViewById(R.id.et_serach);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		et_search.setHint("Search");
		// The field starts empty and unfocused, so this removes the clear icon.
		fun_hide_close_icon(et_search);
		tb_search.setVisibility(View.GONE);
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_every);
		Utils.setBackground_black(ll);

		et_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						boolean handled = false;
						// Only the search action is consumed; with empty text nothing is fetched,
						// but the event still counts as handled.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (et_search.getText().toString().length() > 0) {
								curretPage = 1;
								Variable.arr_brandlist = new ArrayList<brandmodel>();
								Variable.flag_loadmore = 0;
								callTask(et_search.getText().toString());
							}
							handled = true;
						}
						return handled;
					}
				});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard; any failure there is ignored so that the search still
				// runs.
				try {
					InputMethodManager mgr = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
				} catch (Exception e) {
				}
				// Empty text does nothing here; reloading the unfiltered list goes through the
				// clear icon.
				if (et_search.getText().toString().length() > 0) {
					curretPage = 1;
					Variable.arr_brandlist = new ArrayList<brandmodel>();
					Variable.flag_loadmore = 0;
					callTask(et_search.getText().toString());
				}
			}
		});
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				fun_hide_close_icon(et_search);
			}

		});
		et_search.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					// Tap on the clear icon at the right edge resets the search
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Index 2 of getCompoundDrawables is the right-hand drawable. With a field
						// 400 px wide and a 40 px icon, a release at x >= 360 counts as a tap on
						// the icon. When no icon is set, the null drawable throws, and the catch
						// returns false.
						if (event.getX() >= (et_search.getWidth() - et_search
								.getCompoundDrawables()[2].getBounds().width())) {

							tb_search.setVisibility(View.GONE);
							et_search.setText("");
							curretPage = 1;
							Variable.arr_brandlist = new ArrayList<brandmodel>();
							Variable.flag_loadmore = 0;
							// The text was just cleared, so this reloads the unfiltered list from
							// page 1.
							callTask(et_search.getText().toString());
							return true;
						}
					}
					return false;
				} catch (Exception e) {
					return false;
				}
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Re-evaluates the clear icon on every edit, so it appears on the first character
				// and disappears when the field is emptied.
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

		// OnScrollListener implementation for ListView
		list.setOnScrollListener(new EndlessScrollListener());

		// calling AyncTask when ListView is loading for first time
		// call task for load data here
		callTask(et_search.getText().toString());

		return rootView;
	}

	// Method for calling the Asynctask with the search text
	public void callTask(String searchtext) {
		// Creates a new task on every call because an AsyncTask instance can run only once.
		fetchBrandListTask task = new fetchBrandListTask(context);
		task.execute(searchtext);
	}

	public void fun_hide_close_icon(EditText edittext) {
		// The clear icon shows only when the field is both focused and non-empty; every other case
		// removes it.
		if (edittext.hasFocus()) {

			if (edittext.getText().toString().length() > 0) {
				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.closesmall, 0);
			} else {
				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		} else {
			edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflates the cart menu, puts the feed layout in as the cart action view and wires its
		// icon and count badge.
		if (Integer.parseInt("1") == 1) {
			inflater.inflate(R.menu.main_pid3_cart, menu);
			MenuItem item = menu.findItem(R.id.cart);
			MenuItemCompat.setActionView(item, R.layout.feed);
			view = MenuItemCompat.getActionView(item);
			notifCount = (TextView) view.findViewById(R.id.count);
			img_cart = (ImageView) view.findViewById(R.id.img_cart);
			img_cart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Variable.flag_forcart = 0;
					// An empty cart only shows an alert; otherwise flag_itemlist_disp 2 is set
					// before handing off to the main activity.
					if (Variable.arr_cart_order.size() <= 0) {
						Utils.showAlert(context,
								"Currently no product in your cart");
					} else {
						Variable.flag_itemlist_disp = 2;
						Utils.callMainActivity(context);
					}
				}
			});
			changeNotificationBar();
		} else if (Integer.parseInt("1") == 2
				|| Integer.parseInt("1") == 1) {
			inflater.inflate(R.menu.share_white, menu);
		}
	}

	public static void changeNotificationBar() {
		// The badge text is the current number of entries in Variable.arr_cart_order.
		notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share:
			Utils.shareapp(context);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Pages on scroll-state changes, not in onScroll, so at most one request starts each time
	 * scrolling settles at the bottom.
	 */
	class EndlessScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// The last row is visible when the last visible position reaches count - 1.
				if (view.getLastVisiblePosition() >= view.getCount() - 1) {
					// total records is greater then current record then
					// increment else not
					if (curretPage * 50 < totalrecord) {
						// Load the next page
						curretPage++;
						// Tells the task to append and notify the existing adapter instead of
						// replacing it.
						Variable.flag_loadmore = 1;
						callTask(et_search.getText().toString());
					}

				}
			}
		}
	}

}
