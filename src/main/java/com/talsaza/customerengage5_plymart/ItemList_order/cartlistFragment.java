/*
 * Builds the cart screen: a list of cart items backed by cartAdapter, with a footer showing
 * subtotal, savings, loyalty points, transport cost and grand total. The footer widgets are held
 * in public static fields so fetchTrasportationCosttask can rewrite them after a pincode check.
 * Totals start from the grand total of the first ordermodel in Variable.arr_cart_order. The
 * check-pincode button starts that task, and the loyalty button subtracts redeemed points from the
 * task's g_total. Place Order stays disabled until a successful check enables it, and it only
 * proceeds while the pincode field still matches the last checked pincode.
 */
package com.talsaza.customerengage5_plymart.ItemList_order;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import java.util.ArrayList;

public class cartlistFragment extends Fragment {
	public static ListView lst_view;
	public static LinearLayout ll_detail_cart;
	


	Context context;
	View view;
	/**
	 * Static so fetchTrasportationCosttask can update the footer views; they refer to the views of
	 * the most recently created instance of this fragment.
	 */
	public static TextView txt_price, txt_loyaltipoint, txt_loyaltypointuse,
			txt_loyaltypointuse1, txt_msg, txt_trasport_amt, txt_grandtotal,
			txt_subtotal, txt_sav_amt;
	public static TableRow tr_loyaltipoint, tot_sav, tr_loyaltypoints2;

	public static Button btn_apply_loyalty, btn_place_order;
	public static EditText et_reedem, et_pincode;
	public static TextView notifCount;
	String zipcode = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cartlist, container, false);
		lst_view = (ListView) rootView.findViewById(R.id.lst_view);
		ll_detail_cart = (LinearLayout) rootView
				.findViewById(R.id.ll_detail_cart);
		


		// The title counts the entries of arr_cart_order, so a map holding 3 entries shows "My
		// Cart(3)".
		MainActivity.titleTV.setText(Utils.formateString("My Cart("
				+ Variable.arr_cart_order.size() + ")"));

		// Sets flag_itemlist_disp from flag_for_stack: 0 maps to 0 and any other value maps to 2.
		if (Variable.flag_for_stack == 0) {

			Variable.flag_itemlist_disp = 0;

		} else {
			Variable.flag_itemlist_disp = 2;

		}
		context = getActivity();

		// The footer is inflated without a parent and then attached with addFooterView further
		// down, so it scrolls below the last cart item.
		LinearLayout footerView = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.footer_cart, null);
		txt_loyaltipoint = (TextView) footerView
				.findViewById(R.id.txt_loyaltypoint);
		txt_loyaltypointuse = (TextView) footerView
				.findViewById(R.id.txt_loyaltypoint_used);
		txt_loyaltypointuse1 = (TextView) footerView
				.findViewById(R.id.txt_loyaltypoint_used1);
		tr_loyaltipoint = (TableRow) footerView
				.findViewById(R.id.tr_loyaltypoint);
		tr_loyaltypoints2 = (TableRow) footerView
				.findViewById(R.id.tr_loyaltypoint2);
		btn_apply_loyalty = (Button) footerView
				.findViewById(R.id.btn_apply_redeem);
		et_pincode = (EditText) footerView.findViewById(R.id.et_pincode);
		et_reedem = (EditText) footerView.findViewById(R.id.et_reedem);
		txt_msg = (TextView) footerView.findViewById(R.id.txt_del_avail_msg);
		txt_msg.setVisibility(View.GONE);
		tot_sav = (TableRow) footerView.findViewById(R.id.tr_totsav);
		txt_sav_amt = (TextView) footerView.findViewById(R.id.txt_sav_amt);
		txt_price = (TextView) footerView.findViewById(R.id.txt_price_amt);
		txt_trasport_amt = (TextView) footerView
				.findViewById(R.id.txt_transport_amt);
		txt_grandtotal = (TextView) footerView.findViewById(R.id.txt_grand_tot);
		txt_subtotal = (TextView) footerView.findViewById(R.id.txt_subtotal);
		btn_place_order = (Button) footerView.findViewById(R.id.btn_place_order);
		Button btn_checkzip = (Button) footerView.findViewById(R.id.btn_check_zip);
		
		
		
		 
		
		// The order button starts disabled with the silver background; only a successful pincode
		// check in fetchTrasportationCosttask turns it yellow and enables it.
		btn_place_order.setBackgroundResource(R.drawable.btn_silver_press);
		btn_place_order.setEnabled(false);

		// The savings row is hidden only when cart_saving is exactly 0; otherwise it shows two
		// decimals with no space after the symbol, e.g. 12.5 becomes symbol + "12.50".
		if (sendOrderToCart.cart_saving == 0) {
			tot_sav.setVisibility(View.GONE);
		} else {
			tot_sav.setVisibility(View.VISIBLE);

			txt_sav_amt.setText(Variable.currencysymbol
					+ String.format("%.2f", sendOrderToCart.cart_saving));
		}
		// Both loyalty rows start hidden whatever the balance; after a successful cart check the
		// task shows them when points are non-zero.
		tr_loyaltipoint.setVisibility(View.GONE);
		tr_loyaltypoints2.setVisibility(View.GONE);

		if (Variable.loyaly_points == 0) {
			txt_loyaltipoint.setText("You have 0.00 Loyalty Points.");
			tr_loyaltipoint.setVisibility(View.GONE);
			tr_loyaltypoints2.setVisibility(View.GONE);

		} else {
			txt_loyaltipoint.setText("You have "
					+ String.valueOf(Variable.loyaly_points)
					+ " Loyalty Points.");
		}

		btn_apply_loyalty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A blank entry resets loyaly_points_used to 0 and asks for points, leaving the
				// displayed totals untouched.
				if (et_reedem.getText().toString().trim().length() > 0) {
					// Asking for more than the balance clears the redemption and restores the
					// grand total to the g_total left by the last transport check.
					if (Variable.loyaly_points < Double.parseDouble(et_reedem
							.getText().toString().trim())) {
						Utils.showAlert(context,
								"You don't have enough Loyalty Points.");
						txt_loyaltypointuse1.setText("");
						Variable.loyaly_points_used = 0;
						txt_grandtotal.setText(Variable.currencysymbol
								+ " " + String.format("%.2f", fetchTrasportationCosttask.g_total));
						
						

					} else {
					
						// The int cast drops any fraction, so "150.7" is recorded as 150 points.
						Variable.loyaly_points_used=(int) Double.parseDouble(et_reedem.getText().toString().trim());
						
						// The discount is (points used / 100) times the price of a hundred points;
						// for example, 200 points at 5 per hundred gives 2 × 5 = 10.
						double cost_for_used_loyalty = (Variable.loyaly_points_used / 100)
								* Variable.cost_for_hundred_loyaly_points;

						
						// A discount of zero clears the redemption and its label without changing
						// the grand total.
						if(cost_for_used_loyalty==0){
							Variable.loyaly_points_used = 0;
							txt_loyaltypointuse1.setText("");
				}
				else
				{
					// Both labels show the discount unformatted, while the grand total below is
					// formatted to two decimals.
					txt_loyaltypointuse.setText("-" + Variable.currencysymbol
						+ " " + cost_for_used_loyalty);
					txt_loyaltypointuse1.setText("-" + Variable.currencysymbol
							+ " " + cost_for_used_loyalty);
						
					// The discount comes off g_total from the latest fetchTrasportationCosttask
					// run, e.g. 110.00 − 10 = 100.00.
					double fynal = fetchTrasportationCosttask.g_total - cost_for_used_loyalty;

					
					txt_grandtotal.setText(Variable.currencysymbol
								+ " " + String.format("%.2f", fynal));
					
								
				}
						
						
					}

				} else {
					
					Variable.loyaly_points_used = 0;
					
					Utils.showAlert(context, "Please enter Loyalty points");
				}
			}
		});

		btn_checkzip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every check resets loyaly_points_used, so any redemption must be applied again
				// after a new pincode check.
				txt_msg.setVisibility(View.VISIBLE);
				Variable.loyaly_points_used = 0;
				

				// An empty pincode clears the redemption, shows a red failure message, disables
				// ordering and returns transport and both totals to the first cart entry's grand
				// total.
				if (et_pincode.getText().toString().length() <= 0) {
					et_reedem.setText("");
					txt_loyaltypointuse1.setText("");
					txt_msg.setTextColor(Color.RED);
					txt_msg.setText("Please enter valid pincode to check products shipping in your area");
					btn_place_order.setBackgroundResource(R.drawable.btn_silver_press);
					btn_place_order.setEnabled(false);
					txt_msg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fail, 0, 0, 0);
					txt_trasport_amt.setText(Variable.currencysymbol + " "
							+ "0.0");
					
					txt_grandtotal
					.setText(Variable.currencysymbol
							+ " "
							+ new ArrayList<ordermodel>(
									Variable.arr_cart_order.values())
									.get(0).getgrandtotal());
					txt_subtotal
					.setText(Variable.currencysymbol
							+ " "
							+ new ArrayList<ordermodel>(
									Variable.arr_cart_order.values())
									.get(0).getgrandtotal());

				} else {
					
					// Variable.pincode is recorded before the request so the order button can
					// later compare it with the field.
					Variable.pincode=et_pincode.getText().toString();

					fetchTrasportationCosttask task = new fetchTrasportationCosttask(
							context);
					// Arguments are passed pincode first and store id second, matching params[0]
					// and params[1] in doInBackground.
					task.execute(et_pincode.getText().toString(),
							Variable.store_id);
				}

			}
		});

		btn_place_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ordering proceeds only while the field still holds the last pincode sent for
				// checking; editing it afterwards blocks the order until another check.
				if (Variable.pincode.equals(et_pincode.getText().toString())) {

					Intent i = new Intent(context,
							place_order_activity.class);
					context.startActivity(i);

				} else {
					Utils.showAlert(context,
							"Please check for valid pincode to see products shipping in your area");
				}

			}
		});

		// Subtotal and grand total both start from the first ordermodel's grand-total string as
		// is, and grnd_total keeps the same value parsed as a float.
		txt_subtotal
				.setText(Variable.currencysymbol
						+ " "
						+ new ArrayList<ordermodel>(Variable.arr_cart_order.values())
								.get(0).getgrandtotal());
		txt_grandtotal
				.setText(Variable.currencysymbol
						+ " "
						+ new ArrayList<ordermodel>(Variable.arr_cart_order.values())
								.get(0).getgrandtotal());
		Variable.grnd_total=	Float.parseFloat(new ArrayList<ordermodel>(Variable.arr_cart_order.values())
				.get(0).getgrandtotal());
		lst_view.addFooterView(footerView);
		cartAdapter adpt = new cartAdapter(context);
		lst_view.setAdapter(adpt);
		// FOCUS_AFTER_DESCENDANTS lets the EditTexts in the footer take focus ahead of the list
		// itself.
		lst_view.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	/** Displays the badge with the number of items in the cart */
	public static void changeNotificationBar() {
		// Requires notifCount to have been assigned a view before it is called.
		notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		}
		return super.onOptionsItemSelected(item);
	}

}
