/*
 * Hosts the outlet list and pages through it as the user scrolls. Creating the view resets the
 * page counter, store selection and shared outlet list, then starts the first fetchOutletListTask.
 * The list view, adapter, page counter and total row count are static so that the task can read
 * and update them from its onPostExecute.
 */
package com.talsaza.customerengage5_plymart.outlets;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class outletFragment extends Fragment {
	public static outletAdapter adapter;
	public static int currentPage = 1;
	public static int totalrecord = 0;
	Context context;
	public static ListView list ;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		
		View rootView = inflater.inflate(R.layout.outletlist, container, false);
			context = getActivity();
			Variable.flag_loadmore=0;
			setHasOptionsMenu(true);
			list = (ListView) rootView.findViewById(R.id.lst_view);
			
			list.setOnScrollListener(new EndlessScrollListener());
			Variable.store_id = "";
			currentPage=1;
			// A fresh list is needed before the first task runs, since the task only ever appends
			// to it.
			Variable.arr_outletlist = new ArrayList<outletmodel>();
			callTask();
			
			
	
		return rootView;
	}
	public void callTask() {
	
		// A new task is made for each page because an AsyncTask instance can be executed only
		// once.
		fetchOutletListTask asynctask = new fetchOutletListTask(context);
		// These arguments are not read by the task, which takes the page from currentPage instead.
		asynctask.execute("",String.valueOf(currentPage));
	
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.share_white, menu);
		
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		boolean flag = false;
		switch (item.getItemId()) {
		
		case R.id.share:
			Utils.shareapp(context);	
		flag =  true;
		break;
		
		default:
			// Items other than share fall through to the default handling and its result.
			flag = super.onOptionsItemSelected(item);
			break;
	}
	
	
	return flag;
	
			
	}
	
	
	
	
	/**
	 * 
	 * Class Name: EndlessScrollListener
	 * 
	 * Description: Used for pagination; loads the next page of 50 outlets when scrolling stops and more records remain.
	 * 
	 *
	 */
	class EndlessScrollListener implements AbsListView.OnScrollListener {
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		
			// Paging is checked only once scrolling comes to rest, not on every scroll event.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
		   
			int threshold=1;
			
			int countOfVisibleItem;
			countOfVisibleItem = view.getCount();
		
			    // More is fetched when the last row is visible and the pages loaded so far, at 50
			    // rows each, are below the server total: with 120 records, page 2 gives 100 < 120
			    // so page 3 loads, then 150 < 120 fails and paging stops.
			    if (((view.getLastVisiblePosition() >= countOfVisibleItem - threshold) && (currentPage*50 < totalrecord))) {
			    
	
			    	currentPage++;
					callTask();
					// The flag is set after execute, but onPostExecute runs later on the main
					// thread, so it sees 1 and appends instead of rebuilding the adapter.
					Variable.flag_loadmore=1;
			    }
			}
		}
	
}	
}
