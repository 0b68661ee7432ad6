/*
 * Shows the products dashboard, where three text links and an options menu switch screens by
 * storing a code in the static Variable.flag_for_stack. The links then call
 * Utils.callMainActivity. The menu items instead call the static MainActivity.displayView with the
 * same code they just stored. The share item passes the host activity to Utils.shareapp.
 */
package com.talsaza.customerengage5_plymart.dashboard;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

public class monmdashboardFragment extends Fragment {

	LinearLayout ll_all, ll_cbm, ll_recomn, ll_request, ll_contactus;
	LinearLayout ll_aboutus;
	EditText et_search;
	Button btn_search;
	Context context;
	ImageView img_cart;
	TextView txt_img;
	View view;
	double prev_val = 0;
	String base64img = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.dashboard_list_item_products, container, false);
		// Stored for the click handlers and the share item, which run after this method returns.
		context = getActivity();
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ll_detail);
		// Needed for the system to call onCreateOptionsMenu and onOptionsItemSelected below for
		// this fragment.
		setHasOptionsMenu(true);
		TextView txt_category = (TextView) rootView.findViewById(R.id.n_txt_categories);
		TextView txt_brands = (TextView) rootView.findViewById(R.id.n_txt_brands);
		TextView txt_allproducts = (TextView) rootView.findViewById(R.id.n_txt_all_products);
		txt_category.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The codes used here are categories 2, brands 3 and all products 1.
				Variable.flag_for_stack = 2;
				Utils.callMainActivity(context);
			}
		});
		txt_brands.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Variable.flag_for_stack = 3;
				Utils.callMainActivity(context);
			}
		});
		txt_allproducts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Variable.flag_for_stack = 1;
				Utils.callMainActivity(context);
			}
		});
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_white_search_products, menu);
    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
            switch (item.getItemId()) {
                case R.id.share:
                	Utils.shareapp(context);
                    return true;
				// Offers stores 35 in flag_for_stack and also passes 35 to displayView. Changing
				// one number without the other would leave the stored code out of step with the
				// screen shown.
				case R.id.offers:
					Variable.flag_for_stack = 35;
					MainActivity.displayView(35);
					return true;
				case R.id.yourlike:
					Variable.flag_for_stack = 10;
					MainActivity.displayView(10);
					return true;
				case R.id.products:
					Variable.flag_for_stack = 34;
					MainActivity.displayView(34);
					return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
	    }
}
