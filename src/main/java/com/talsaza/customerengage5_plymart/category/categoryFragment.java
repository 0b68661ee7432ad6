/*
 * Shows a category list. On view creation it resets the shared item list, starts
 * fetchCategoryListTask and finds the expandable list. When the download finishes, the task fills
 * the list held in the static expListView. The options menu holds a cart icon whose badge,
 * notifCount, shows the number of entries in Variable.arr_cart_order. Tapping the icon either
 * warns that the cart is empty or hands over to the main activity. changeNotificationBar is
 * static, so it can be called without an instance, but it needs onCreateOptionsMenu to have set
 * notifCount first.
 */
package com.talsaza.customerengage5_plymart.category;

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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class categoryFragment extends Fragment {

	/**
	 * The task sets its adapter here, so this must be assigned before the task's onPostExecute
	 * runs. That holds because onPostExecute runs on the main thread after onCreateView has
	 * returned.
	 */
	public static ExpandableListView expListView;

	Context context;
	View view;
	ImageView img_cart;
	/**
	 * Stays null until onCreateOptionsMenu runs, so changeNotificationBar must only be called
	 * after the menu is built.
	 */
	static TextView notifCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.categorylist, container,
				false);

		// A new empty list each time the view is built, so items from an earlier visit are not
		// kept.
		Variable.arr_itemList = new ArrayList<>();
		context = getActivity();

		setHasOptionsMenu(true);

		fetchCategoryListTask fetchList = new fetchCategoryListTask(context);

		// The task shows its own progress dialog and later sets the adapter on expListView, which
		// is looked up just below.
		fetchList.execute();

		expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
		// Passing null removes the default expand/collapse arrow from the groups.
		expListView.setGroupIndicator(null);

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		if (Integer.parseInt("1") == 1) {

			inflater.inflate(R.menu.main_pid3_cart, menu);

			MenuItem item = menu.findItem(R.id.cart);

			// Replaces the cart item's view with the feed layout, which supplies both the count
			// text and the tappable cart image.
			MenuItemCompat.setActionView(item, R.layout.feed);
			view = MenuItemCompat.getActionView(item);
			notifCount = (TextView) view.findViewById(R.id.count);

			img_cart = (ImageView) view.findViewById(R.id.img_cart);
			img_cart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Variable.flag_forcart = 0;
					// With zero entries only an alert is shown. Otherwise flag_itemlist_disp is
					// set to 2 before Utils.callMainActivity, so the value is in place when that
					// call runs.
					if (Variable.arr_cart_order.size() <= 0) {

						Utils.showAlert(context,
								"Currently no product in your cart");

					} else {

						Variable.flag_itemlist_disp = 2;

						Utils.callMainActivity(context);
					}

				}
			});

			// Fills the badge as soon as the menu is built, for example "3" for three cart
			// entries.
			changeNotificationBar();

		} else if (Integer.parseInt("1") == 2
				|| Integer.parseInt("1") == 1) {

			inflater.inflate(R.menu.share_white, menu);

		}

	}

	// Notification Counter
	public static void changeNotificationBar() {

		// Reads the cart size at the moment of the call, so an empty cart shows "0".
		notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean optionSelected = true;

		switch (item.getItemId()) {
		case R.id.share:
			Utils.shareapp(context);
			break;

		default:
			// Items not handled here go to the superclass, and its result is returned.
			optionSelected = super.onOptionsItemSelected(item);
			break;

		}
		return optionSelected;
	}
}
