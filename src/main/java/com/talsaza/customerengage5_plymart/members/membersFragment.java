/*
 * Loads members from fetchMembersListTask in pages of 20, sorted by CustName ascending, and asks
 * for the next page when the user stops scrolling at the last row. The paging state is static and
 * shared: currentPage lives here, totalRecord lives on the task, and Variable.flag_loadmore lives
 * in Variable. onCreateView resets all three before the first fetch, so the task and the scroll
 * listener start from the same counters.
 */
package com.talsaza.customerengage5_plymart.members;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Variable;

/**
 * Join requests for the forum owner's store, 20 per page; the next page loads when the list is
 * scrolled to its end.
 */
public class membersFragment extends Fragment {
	public static ListView listView;
	public static memberListAdapter adapter;
	public static int currentPage = 1;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.members_list, container, false);
		context = getActivity();

		listView = (ListView) rootView.findViewById(R.id.lv_members);
		// Reset the paging before the first fetch. A flag of 0 marks a fresh list. A total of "0"
		// keeps the scroll listener from loading more until a reply stores the real total.
		Variable.flag_loadmore = 0;
		currentPage = 1;
		fetchMembersListTask.totalRecord = "0";
		listView.setOnScrollListener(new EndlessScrollListener());

		callTask();
		return rootView;
	}

	public void callTask() {
		fetchMembersListTask fetch = new fetchMembersListTask(context);
		// The "20" page size here and the 20 in onScrollStateChanged must stay equal, or pages
		// would be skipped or repeated.
		fetch.execute("CustName", "ASC", "20", String.valueOf(currentPage));
	}

	// Callback when the list is scrolled to the bottom
	class EndlessScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// An empty list also passes this check, because the last visible position -1 equals a
			// count of 0 minus 1. In that case the total stays 0 and nothing more loads.
			if (scrollState == SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() >= view.getCount() - 1) {
				int total = 0;
				try {
					// A null or non-numeric total is caught and leaves 0, which blocks further
					// pages.
					total = Integer.parseInt(fetchMembersListTask.totalRecord);
				} catch (Exception e) {
				}
				// For example, on page 2 with a total of 45, 40 < 45, so page 3 is fetched. With a
				// total of 40, nothing more loads.
				if ((currentPage * 20) < total) {
					currentPage++;
					Variable.flag_loadmore = 1;
					callTask();
				}
			}
		}
	}
}
