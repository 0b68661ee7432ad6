/*
 * Hosts the loyalty point screen: it inflates a list with a footer showing the customer's total
 * points, then starts fetchLoyaltyPointListTask, which later fills the static list through the
 * static adapter field. The options menu is chosen from fixed ids, and changeNotificationBar lets
 * other code refresh the cart count badge when the menu created one. The static list and adapter
 * are shared with the task, and list is reassigned on every onCreateView, so it points at the
 * latest view.
 */
package com.talsaza.customerengage5_plymart.loyaltypoint;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class loyaltypointsFragment extends Fragment
{

	static TextView notifCount;
	View view;
	public static ListView list ;
	public static  loyalypointsAdapter adapter;
	public static int curretPage = 1;
	public static  int totalrecord = 0;

	ImageView img_cart;

	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.loyaltylist, container, false);

		context = getActivity();

		// Paging state is reset on every new view so a fresh screen starts at page one rather than
		// in load-more mode.
		curretPage = 1;
		Variable.flag_loadmore = 0;
		
		setHasOptionsMenu(true);
		list = (ListView) rootView.findViewById(R.id.lst_view);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.headerforum, null, false);
		// The footer is attached here, before the task later calls setAdapter on this list.
		list.addFooterView(v);
		TextView et_title = (TextView) v.findViewById(R.id.et_title);
		// The text is built once from Variable.loyaly_points at creation, so it does not change
		// when the fetched list arrives.
		et_title.setText("Total  Loyalty Points:   "+Variable.currencysymbol+" "+Variable.loyaly_points);
		et_title.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);

		// The task builds its request from Variable fields, so the empty search text has no effect
		// on what is fetched.
		callTask("");
	
		return rootView;

	}


	
	public void callTask(String searchtext) {
		fetchLoyaltyPointListTask task = new fetchLoyaltyPointListTask(context);
		task.execute(searchtext);
		
	}

	/**
	 * Shows the closesmall icon at the right edge only while the field has focus and holds text; a
	 * focused empty field and an unfocused field with text both have all compound drawables
	 * cleared.
	 */
	public  void fun_hide_close_icon(EditText edittext) {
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




	/**
	 * With the literal ids as written, parseInt gives 1 and 4, so neither of the first two
	 * conditions holds and the last branch inflates the share_white menu; this call then leaves
	 * notifCount unassigned.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Menu depends on the build's project id ("1") and retailer id ("4")
		if (Integer.parseInt("1") == 21
				&& Integer.parseInt("4") == 1)
		{
			
			inflater.inflate(R.menu.menu_pid21, menu);

			// The notification item's action view holds the badge text and a tappable panel;
			// tapping it sets the navigation flags before reopening the main activity.
			View cntr = menu.findItem(R.id.notification).getActionView();
			notifCount=(TextView)cntr.findViewById(R.id.count);
            FrameLayout notify=(FrameLayout) cntr.findViewById(R.id.counterPanel);
            notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count,notifCount)));
            notify.setOnClickListener(new View.OnClickListener() {

               @Override
                public void onClick(View v) {
            	   Variable.flag_for_stack = 20;
            	   Variable.flag_itemlist_disp = 0;
            	   Utils.callMainActivity(context);
                }
            });



		}
		else if(Integer.parseInt("1") == 31 || (Integer.parseInt("1") == 21
				&& Integer.parseInt("4") == 4))
		{
			inflater.inflate(R.menu.menu_savvy_new, menu);

		}
		else
			{if (Integer.parseInt("1") == 2
					||Integer.parseInt("1") == 1)
				inflater.inflate(R.menu.share_white, menu);}
	}
	 /**
	  * Shows the cart size on the badge; the null check covers menus that never created the badge.
	  */
	 public static void changeNotificationBar()
	   {
	    	
	    if (notifCount != null)
	    	notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
	   }

	/**
	 * Only the share item is consumed here; every other id is passed to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch(item.getItemId()) {
			case R.id.share:
				Utils.shareapp(context);
				result = true;
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}


}
