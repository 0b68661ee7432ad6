/*
 * Hosts the member search box and the paged member ListView. The paging and sort state lives in
 * public static fields that fetchMembersListTask reads and updates. A new query can come from the
 * search action, the clear icon or a sort menu item. Each one resets currentPage and flag_loadmore
 * to 0 and replaces Variable.arr_membersList before calling callTask, so the task binds a fresh
 * adapter. Scrolling to the bottom instead increments currentPage and sets flag_loadmore to 1, so
 * the task appends the next page to the existing adapter.
 */
package com.talsaza.customerengage5_plymart.aatmamemberdirectory;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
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
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class membersListFragment extends Fragment {
	/**
	 * Static so that fetchMembersListTask can reach the list and adapter from onPostExecute.
	 */
	public static ListView list;
	public static memberslistAdapter adapter;
	Context context;
	/**
	 * currentPage is the page index sent as "currentpage", starting at 0. totalrecord is filled in
	 * by fetchMembersListTask from the reply's TotalMembers.
	 */
	public static int currentPage = 0, totalrecord = 0;
	EditText et_search;
	/**
	 * Sent as "sortcolumn". The sort menu switches it between f_name, CompanyName and MemberID.
	 */
	public static String sortBy = "CompanyName";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater
				.inflate(R.layout.itemlist, container, false);
		
		context = getActivity();

		et_search = (EditText) rootView.findViewById(R.id.et_serach);
		list = (ListView) rootView.findViewById(R.id.lst_view);

		// With the flag at 0, the first reply creates the adapter rather than notifying one that
		// does not exist yet.
		Variable.flag_loadmore = 0;
		currentPage = 0;
		setHasOptionsMenu(true);
		list.setOnScrollListener(new EndlessScrollListener());

		callTask("");

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's search action is handled. Empty text starts no request, but
				// the action is still consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					if (et_search.getText().toString().length() > 0) {
						currentPage = 0;
						Variable.arr_membersList = new ArrayList<memberslistmodel>();
						Variable.flag_loadmore = 0;
						callTask(et_search.getText().toString());

					}
					flag = true;

				}
				return flag;

			}

		});

		// hide close icon when focus is not on EditText
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				fun_hide_close_icon(et_search);

			}
		});

		// listener for clearing data
		et_search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getCompoundDrawables returns the left, top, right and bottom drawables in that
				// order, so index 2 is the close icon. A tap counts as "clear" when it lands
				// within the icon's width from the right edge. When no icon is set the entry is
				// null, the exception is caught and the touch is left unhandled.
				final int DRAWABLE_RIGHT = 2;
				try {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (event.getX() >= (et_search.getWidth() - et_search
								.getCompoundDrawables()[DRAWABLE_RIGHT]
								.getBounds().width())) {
							et_search.setText("");
							currentPage = 0;
							Variable.arr_membersList = new ArrayList<memberslistmodel>();
							Variable.flag_loadmore = 0;

							// Both branches reload with the now-empty search text and consume the
							// touch.
							if (Variable.flag_for_stack == 0
									&& Variable.flag_itemlist_disp == 1) {
								callTask(et_search.getText().toString());
								return true;
							} else
								callTask(et_search.getText().toString());
							return true;
						}
					}
				} catch (Exception e) {
					return false;
				}
				return false;
			}
		});

		// method to show close icon for clearing data
		et_search.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				fun_hide_close_icon(et_search);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (Integer.parseInt("1") == 21)
			inflater.inflate(R.menu.main_pid_members, menu);
	}

	// Callback when the scrollview scroll to bottom
	class EndlessScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// A scroll state of 0 is AbsListView.SCROLL_STATE_IDLE. A new page is only considered
			// once scrolling stops with the last row visible and Variable.id_from_notify is 0.
			if (Variable.id_from_notify == 0 && scrollState == 0
					&& view.getLastVisiblePosition() >= view.getCount() - 1) {
				// With totalrecord 120: at currentPage 2, 100 < 120, so currentPage becomes 3 and
				// a page is requested. At currentPage 3, 150 >= 120, so loading stops.
				if ((currentPage * 50) < totalrecord) {

					currentPage++;
					Variable.flag_loadmore = 1;

					callTask(et_search.getText().toString());
				}
			}
		}
	}

	/**
	 * A new task is created on every call because an AsyncTask instance can be executed only once.
	 * Callers set currentPage, sortBy and the flags first, since the task reads them when it runs.
	 */
	public void callTask(String searchText) {
		fetchMembersListTask fetch = new fetchMembersListTask(context);
		fetch.execute(searchText);
	}

	// method to hide and show close icon in search box
	public void fun_hide_close_icon(EditText et_search) {
		if (et_search.hasFocus() == true) {
			if (et_search.getText().toString().length() > 0) {
				// for Icon in right
				et_search.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.closesmall, 0);
			} else {
				// and here no RIGHT drawable
				et_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

			}

		} else {
			// for hide icon if edit text not in focus
			et_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	/**
	 * Each sort option resets paging and the member list, then reloads using the current search
	 * text.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		
		case R.id.name:
			currentPage = 0;
			Variable.flag_loadmore = 0;

			Variable.arr_membersList = new ArrayList<memberslistmodel>();
			sortBy = "f_name";
			callTask(et_search.getText().toString());

			return true;
		case R.id.compname:
			currentPage = 0;
			Variable.flag_loadmore = 0;

			Variable.arr_membersList = new ArrayList<memberslistmodel>();
			sortBy = "CompanyName";
			callTask(et_search.getText().toString());
			return true;
		case R.id.memno:
			currentPage = 0;
			Variable.flag_loadmore = 0;

			Variable.arr_membersList = new ArrayList<memberslistmodel>();
			sortBy = "MemberID";
			callTask(et_search.getText().toString());
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
