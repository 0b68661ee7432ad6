/*
 * Shows the branch list screen. On creation it resets paging to page one, adds a "Branches" header
 * row, attaches a scroll listener and starts fetchBranchListTask, which fills the static list and
 * adapter held here. Paging state is shared with that task through statics: curretPage counts
 * pages requested, totalrecord takes the server's row count, and Variable.flag_loadmore tells the
 * task whether to refresh the existing adapter or build a new one. The menu adds a cart icon with
 * an item count badge.
 */
package com.talsaza.customerengage5_plymart.branch;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class branchFragment extends Fragment {
	/**
	 * These fields are static so that fetchBranchListTask can reach the list and adapter once its
	 * background work has finished.
	 */
	public static ListView list;

	public static int curretPage = 1;
	public static int totalrecord=0;
	View view ;
	Context context;
	ImageView img_cart;
	public static branchAdapter adapter;
	static TextView notifCount; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{ 
		View rootView = inflater.inflate(R.layout.outletlist,
				container, false);

		context = getActivity();
		curretPage =1;
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_every);
		Utils.setBackground_black(ll);
		LinearLayout ll_detail_cart = (LinearLayout) rootView.findViewById(R.id.ll_detail_cart);
		Utils.setBackground(ll_detail_cart);

		// Clears load-more mode, so the first result set builds a fresh adapter instead of
		// refreshing an old one.
		Variable.flag_loadmore = 0;
		list=(ListView) rootView.findViewById(R.id.lst_view);
		LayoutInflater  inflater2 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View headerView = inflater2.inflate(R.layout.headerforum, null, false);
		list.addHeaderView(headerView);

		TextView txt_heading = (TextView)headerView.findViewById(R.id.et_title);
		txt_heading.setText("Branches");


		list.setOnScrollListener(new EndlessScrollListener());

		callTask("");
		return rootView;
	}





	// Loads the next page once the list comes to rest at its last item.
	class EndlessScrollListener implements AbsListView.OnScrollListener {


		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {


		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// This fires only when scrolling stops with the last row visible. getCount
				// includes the header row, so this is the last item of the whole list.
				if (view.getLastVisiblePosition() >= view.getCount() - 1){
					// Another page is requested while pages of 1000 cover fewer rows than the
					// total. With totalrecord 2500 this allows pages 2 and 3, then stops, because
					// 3000 is not below 2500.
					if((curretPage*1000)<totalrecord){
						curretPage++;

						Variable.flag_loadmore = 1;
						callTask("");
					}
				}
			}

		}



	}





	public void callTask(String searchtext)
	{


		fetchBranchListTask obj = new fetchBranchListTask(context);
		obj.execute(searchtext);
	}


	/**
	 * Shows the close icon at the right of the field only while it has focus and contains text. In
	 * every other case it clears all compound drawables.
	 */
	public void fun_hide_close_icon(EditText edittext)
	{
		if(edittext.hasFocus())
		{
			if(edittext.getText().toString().length()>0)
			{
				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.closesmall, 0);
			}else
			{
				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}else{
			edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		if(Integer.parseInt("1")==1)
		{
			inflater.inflate(R.menu.main_pid3_cart, menu);
			MenuItem item = menu.findItem(R.id.cart); 
			MenuItemCompat.setActionView(item, R.layout.feed); 
			view = MenuItemCompat.getActionView(item);
			notifCount = (TextView)view.findViewById(R.id.count);
			img_cart = (ImageView)view.findViewById(R.id.img_cart);
			img_cart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Variable.flag_forcart=0;
					// An empty cart shows an alert. Otherwise flag_itemlist_disp is set to 2
					// before the main activity is called.
					if(Variable.arr_cart_order.size() <= 0)
					{
						Utils.showAlert(context, "Currently no product in your cart");
					}else
					{
						Variable.flag_itemlist_disp = 2;
						Utils.callMainActivity(context);
					}
				}
			});
			changeNotificationBar();
		}else{
			inflater.inflate(R.menu.main, menu);	
		}
	}



	/**
	 * Must run only after onCreateOptionsMenu has set notifCount. It copies the current cart size
	 * into the badge.
	 */
	public static void changeNotificationBar()
	{
		notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
	}


}
