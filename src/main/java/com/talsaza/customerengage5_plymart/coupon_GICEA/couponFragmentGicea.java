/*
 * Shows the customer's assigned coupons in a list and handles the options menu. onCreateView
 * inflates the layout, publishes the ListView in a static field, replaces the shared coupon list
 * in Variable with an empty one, and starts fetchassignedcouponListTask for
 * Variable.var_custIdfirst. The task later fills that list and sets the static adapter, so these
 * static fields link the fragment and the task.
 */
package com.talsaza.customerengage5_plymart.coupon_GICEA;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class couponFragmentGicea extends Fragment {
	/**
	 * These are static so that fetchassignedcouponListTask can create or refresh the adapter
	 * without a reference to the fragment instance.
	 */
	public static assignedCouponAdapter adpt;
	/**
	 * The fetch task reads curretPage to choose which row to scroll to after a load-more.
	 */
	public static int curretPage = 1, totalrecord = 0;

	public static ListView lst_dashboard;

	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.dashboard, container,
				false);
		
		context=getActivity();
		setHasOptionsMenu(true);
		
		
		lst_dashboard = (ListView) rootView.findViewById(R.id.lst_view);
		// Emptying the list before the fetch means each new view starts with only the coupons the
		// next response returns.
		Variable.arr_assigncouponList_gicea = new ArrayList<AssignedcouponItemgicea>();
		
		fetchassignedcouponListTask task=new fetchassignedcouponListTask(context);
		task.execute(Variable.var_custIdfirst);
 
		return rootView;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		if (Integer.parseInt("1") == 2) {

			inflater.inflate(R.menu.share_white, menu);
		} else if (Integer.parseInt("1") == 21) {
			if (Integer.parseInt("4") == 1) {
				inflater.inflate(R.menu.menu_pid21, menu);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each navigation item sets Variable.flag_for_stack and flag_itemlist_disp, then calls
		// Utils.callMainActivity; post uses the same stack flag as forum but sets
		// flag_itemlist_disp to 1. Handled items return true, and any other item goes to the
		// superclass.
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
