/*
 * Shows a paged list of events. onCreateView resets paging, attaches an end-of-list scroll
 * listener and starts the first fetchEventTask. That task fills Variable.arr_eventlist and then
 * attaches or refreshes the adapter through this class's static adapter, lst_view and totalrecord
 * fields. Each later page is requested when the list comes to rest at its last row and fewer than
 * currentPage * 20 records have been covered. When Variable.id_from_notify is non-zero, the
 * fragment asks for one larger page and never loads more. Options-menu items set Variable
 * navigation flags and then call back into the main activity.
 */
package com.talsaza.customerengage5_plymart.event;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class eventFragment extends Fragment {
	/**
	 * Total count reported by the server. fetchEventTask writes it after each response, and the
	 * scroll listener reads it to decide whether another page exists.
	 */
	public static int totalrecord;
	/**
	 * 1-based page number sent as CurrentPage. It is static so fetchEventTask can read it to
	 * position the list after a load-more.
	 */
	public static int currentPage = 1;
	public static ArrayList<itemlistmodel> arr_aboutus = new ArrayList<itemlistmodel>();
	public static eventAdapter adapter;
	public static ListView lst_view;
	public static TextView txt_website, txt_email, txt_name, txt_address, txt_phno,
			txt_fax;
	public static WebView wv_aboutus;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		context = getActivity();
		// Zero makes the first response build a new adapter instead of notifying an existing one;
		// the scroll listener sets it to 1 before each load-more request.
		Variable.flag_loadmore = 0;
		currentPage = 1;
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.eventlist, container, false);

		// Must be assigned before callTask, because the task's onPostExecute sets the adapter on
		// this static view.
		lst_view = (ListView) rootView.findViewById(R.id.lst_view);

		LayoutInflater inflater_groupheader = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater_groupheader.inflate(R.layout.headerforum, null, false);

		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_back);
		LinearLayout ll_everything = (LinearLayout) rootView
				.findViewById(R.id.Everything);
		Utils.setBackground_black(ll);
		Utils.setBackground(ll_everything);

		lst_view.setOnScrollListener(new EndlessScrollListener());
		callTask();
		return rootView;
	}

	public void callTask() {
		// A non-zero notification id asks for up to 100 events in one page so the task can pick
		// out the matching event. The normal flow uses 20 rows per page, the same size that the
		// scroll listener and the task's setSelection assume. Arguments follow fetchEventTask's
		// order: sort column, direction, page size, page, search text, status and customer id.
		if (Variable.id_from_notify != 0) {
			new fetchEventTask(context).execute("startdatevalue", "asc",
					"100", String.valueOf(currentPage), "", "0",
					Variable.var_custIdfirst);
		} else {
			new fetchEventTask(context).execute("startdatevalue", "asc", "20",
					String.valueOf(currentPage), "", "0",
					Variable.var_custIdfirst);
		}
	}

	class EndlessScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Paging is off in the notification flow. Example with totalrecord 45: coming to rest
			// at the last row on page 1 gives 20 < 45, so page 2 loads. On page 2, 40 < 45 loads
			// page 3. On page 3, 60 < 45 fails and nothing more is requested.
			if (Variable.id_from_notify == 0) {
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() >= view.getCount() - 1) {
						if (currentPage * 20 < totalrecord) {
							currentPage++;
							Variable.flag_loadmore = 1;
							callTask();
						}

					}
				}
			}
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Integer.parseInt of "1" yields 1, so the first two conditions are false and the else
		// branch inflates share_white.
		if (Integer.parseInt("1") == 21
				&& Integer.parseInt("4") == 1) {
			inflater.inflate(R.menu.menu_pid21_event, menu);
			final View count = menu.findItem(R.id.notification).getActionView();
			final TextView tv = (TextView) count.findViewById(R.id.count);
			FrameLayout fl = (FrameLayout) count
					.findViewById(R.id.counterPanel);

			tv.setText(String.valueOf(Utils.convertMinusToPluscheck(
					Variable.var_notification_count, tv)));

			fl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Variable.flag_for_stack = 20;
					Variable.flag_itemlist_disp = 0;
					Utils.callMainActivity(context);

				}
			});

		} else if (Integer.parseInt("1") == 31
				|| (Integer.parseInt("1") == 21 && Integer
						.parseInt("4") == 4)) {
			inflater.inflate(R.menu.menu_savvy_new, menu);
		} else {
			if (Integer.parseInt("1") == 2
					|| Integer.parseInt("1") == 1) {
				inflater.inflate(R.menu.share_white, menu);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each navigation item sets flag_for_stack and flag_itemlist_disp and then calls
		// callMainActivity. Forum and post both use stack value 15 and differ only in
		// flag_itemlist_disp.
		switch (item.getItemId()) {

		case R.id.home:
			Variable.flag_itemlist_disp = 0;
			Variable.flag_for_stack = 0;
			Utils.callMainActivity(context);
			break;
		case R.id.notification:

			Variable.flag_for_stack = 20;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			break;

		case R.id.event:

			Variable.flag_for_stack = 16;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			break;

		case R.id.forum:
			Variable.flag_for_stack = 15;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			break;

		case R.id.post:
			Variable.flag_for_stack = 15;
			Variable.flag_itemlist_disp = 1;
			Utils.callMainActivity(context);
			break;

		case R.id.share:
			Utils.shareapp(context);

			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
