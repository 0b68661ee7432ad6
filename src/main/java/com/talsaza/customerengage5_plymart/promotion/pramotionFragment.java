/*
 * Shows promotions in a list with a header, plus a cart badge in the action bar. onCreateView
 * enables the options menu, stores the activity as context and wires the list through initialize.
 * Only then does it start fetchPromotionListTask, whose completion writes to the static
 * lst_dashboard. onCreateOptionsMenu installs the cart action view, whose badge text comes from
 * the shared cart list. Tapping the cart either warns that it is empty or restarts the main
 * activity in cart mode.
 */
package com.talsaza.customerengage5_plymart.promotion;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

public class pramotionFragment extends Fragment {

	Context context;
	View view;
	/**
	 * This field is static so fetchPromotionListTask can set the adapter without holding a
	 * fragment reference. It points to the list of the most recently created fragment.
	 */
	public static ListView lst_dashboard;
	/**
	 * Badge text used by changeNotificationBar; it stays null until onCreateOptionsMenu has run.
	 */
	static  TextView notifCount;
	ImageView img_cart;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.promotionlist, container,
				false);

		// Initializing context
		setHasOptionsMenu(true);
		context = getActivity();

		// Initializing all view component and OnClickListener

		initialize(rootView);

		fetchPromotionListTask fetchPromoList = new fetchPromotionListTask(context);
		fetchPromoList.execute();

		return rootView;
	}

	public void initialize(View rooView) {

		lst_dashboard = (ListView) rooView.findViewById(R.id.lst_view);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.header, null, false);
		// The header is added before any adapter is set, and the ListView places it above the
		// promotion rows.
		lst_dashboard.addHeaderView(header);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// The parsed constant matches, so this branch is taken. In the inner test the second pair
		// differs (4 against 5), so the non-black cart menu is inflated.
		if(Integer.parseInt("1")==1){
			if((Integer.parseInt("1")==1 &&
					Integer.parseInt("4")==5 )){
				inflater.inflate(R.menu.main_pid3_cart_black, menu);
			}
			else{
				inflater.inflate(R.menu.main_pid3_cart, menu);
			}

			// Get the cart MenuItem and give it the badge layout
			MenuItem item = menu.findItem(R.id.cart);


			MenuItemCompat.setActionView(item,
					R.layout.feed);
			view = MenuItemCompat.getActionView(item);

			notifCount = (TextView) view.findViewById(R.id.count);
			img_cart = (ImageView) view
					.findViewById(R.id.img_cart);
			img_cart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// flag_forcart is reset before the cart check, so it is cleared on both paths.
					Variable.flag_forcart = 0;
					if (Variable.arr_cart_order.size() <= 0) {
						Utils.showAlert(context,
								"Currently no product in your cart");
					} else {
						// Mode 2 is set before the restart; promotion rows set mode 1 instead.
						Variable.flag_itemlist_disp = 2;
						Intent i = new Intent(context,
								MainActivity.class);
						((Activity) context).startActivity(i);
						((Activity) context).finish();
					}
				}
			});

			changeNotificationBar();
		}
		else if(Integer.parseInt("1")==2 || Integer.parseInt("1")==1)
		{
			inflater.inflate(R.menu.share_white, menu);
		}
	}

	/**
	 * Callers must wait until the menu exists, because notifCount is only assigned in
	 * onCreateOptionsMenu. For example, three cart orders show "3".
	 */
	public static void changeNotificationBar() {
		notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.share:
				Utils.shareapp(context);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

}
