/*
 * Checks whether the store delivers to a pincode and applies the returned transport fee to the
 * order totals. doInBackground posts PinCode and StoreNo to a web service and keeps the raw
 * response; onPreExecute and onPostExecute run on the UI thread, showing a blocking progress
 * dialog and then parsing the response. Variable.flag_forcart decides which screen is updated: 1
 * writes to place_order_activity's static views, and any other value writes to cartlistFragment's
 * footer. The fee and resulting total are left in static transport_amt and g_total, which
 * cartlistFragment's loyalty button reads. When a step inside the JSON handling throws, the
 * pincode is treated as undeliverable: the fee drops to 0 and ordering is disabled.
 */
package com.talsaza.customerengage5_plymart.ItemList_order;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class fetchTrasportationCosttask extends
		AsyncTask<String, Void, Void> {
	private Context mContext;
	String response;
	ProgressDialog progressBar;
	List<NameValuePair> nameValuePairList;
	/**
	 * Shared results that every completed run with a non-empty response overwrites; both catch
	 * paths reset transport_amt to 0.
	 */
	public static double transport_amt = 0.0;
	public static double g_total;
	public static String tax,total,itemno;

	public fetchTrasportationCosttask(Context context) {
		super();
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Form fields are PinCode and StoreNo, taken positionally from the execute arguments.
		BasicNameValuePair basicNameValuePair = new BasicNameValuePair(
				"PinCode", params[0]);
		BasicNameValuePair basicNameValuePair1 = new BasicNameValuePair(
				"StoreNo", params[1]);

		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(basicNameValuePair);
		nameValuePairList.add(basicNameValuePair1);

		Log.d("TEST", "params are : " + nameValuePairList);

		ServiceHandler serviceCall = new ServiceHandler();

		// The POST runs on the background thread; the response is kept in a field because
		// onPostExecute reads it only after this method returns.
		response = serviceCall.makeServiceCall(
				"https://api.orders.example/EzeeOrder.asmx/CheckPinCodeDetail_Json",
				ServiceHandler.POST, nameValuePairList);

		Log.e("TEST", "RESPONSE" + response);

		return null;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		
		// Not cancelable, so the screen cannot be used until onPostExecute dismisses the dialog.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();

	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		progressBar.dismiss();

		double qty = 0.0;

		double gtotal;

		// With an empty response nothing but the dialog changes, leaving the previous totals and
		// button state in place.
		if (response.length() > 0) {

			try {
				// Expects an object CheckPinCodeDetail holding an array InnerModule; a different
				// shape throws and reaches the outer catch, which shows the no-delivery state.
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONObject(
						"CheckPinCodeDetail").getJSONArray("InnerModule");

				try {	
					// The fee is read from the first InnerModule element; an empty array or a
					// non-numeric fee throws into the inner catch, which gives the same
					// no-delivery result.
					double singletransport_amt = Double.parseDouble(jsonArray
							.getJSONObject(0).getString("Transport_Fees"));
					

					
					// Value 1 updates the single-product place-order screen, which uses qty_order;
					// any other value updates the cart footer, which sums cart quantities.
					if (Variable.flag_forcart == 1) {
						
						if((Integer.parseInt("1")==1) && (Integer.parseInt("4")==4) || 
								((Integer.parseInt("4")==5))
								){
							
							// In this branch the fee is charged once for the order.
							transport_amt=singletransport_amt;
							
							
							
						} else	{
						
						 transport_amt = Variable.qty_order
								* singletransport_amt;
						
						
						
						}
						
						place_order_activity.ordernow.setEnabled(true);
						place_order_activity.ordernow.setBackgroundResource(R.drawable.btn_yellow_press);
						place_order_activity.txt_msg.setTextColor(Color.parseColor("#254117"));
						// Variable.subtotal is treated as a unit price, so the payable amount is
						// subtotal × qty_order + fee, e.g. 250 × 2 + 40 = 540, stored as a string
						// here and in g_total below.
						gtotal = Double.parseDouble(Variable.subtotal);
						Variable.grandtotal_placeorder=""+(gtotal * Variable.qty_order + transport_amt);
						
						
						

					
						
						double minOrderAmount=Double.parseDouble(Variable.var_minOrderAmount);
						

						
							// The loyalty row and apply button are shown and enabled only when the
							// balance is non-zero.
							if (Variable.loyaly_points == 0) {
								
								
								
								place_order_activity.tr_loyaltipoint.setVisibility(View.GONE);
								
								
								
								
								
							
								 place_order_activity.btn_apply_loyalty.setEnabled(false);
								
								
							
								
								
							

							} else {
								place_order_activity.tr_loyaltipoint.setVisibility(View.VISIBLE);
								
								
							 
								 place_order_activity.btn_apply_loyalty.setEnabled(true);

							}
							
						 place_order_activity.ordernow.setBackgroundResource(R.drawable.btn_yellow_press);
						     place_order_activity.ordernow.setEnabled(true);
						
							
						
								
							// Lists subtotal times quantity, the quantity, the fee to two decimals
							// and the payable amount unformatted.
							place_order_activity.txt_msg.setText("Shipping of products available in your area.\nSubtotal Amount: "
									+ Variable.currencysymbol
									+ " "
									+ String.valueOf( Double.parseDouble(Variable.subtotal)*Variable.qty_order)
									+"\nQuantity: "+ Variable.qty_order+
									"\nTransportation cost: " + Variable.currencysymbol
									+ " "+ String.format("%.2f", transport_amt)+"\nPayable Amount: "+Variable.currencysymbol+
									" "+ (gtotal*Variable.qty_order+transport_amt));
							
							place_order_activity.txt_msg
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.right, 0, 0, 0);
					
						
						g_total = gtotal*Variable.qty_order + transport_amt;
						
						
					
					} else {

					if (Variable.loyaly_points == 0) {
						cartlistFragment.txt_loyaltipoint
								.setText("You have 0.00 Loyalty Points.");
						cartlistFragment.tr_loyaltipoint
								.setVisibility(View.GONE);
						cartlistFragment.tr_loyaltypoints2
								.setVisibility(View.GONE);

					} else {
						cartlistFragment.tr_loyaltipoint
								.setVisibility(View.VISIBLE);
						cartlistFragment.tr_loyaltypoints2
								.setVisibility(View.VISIBLE);
						cartlistFragment.txt_loyaltipoint
								.setText("You have "
										+ String.valueOf(Variable.loyaly_points)
										+ " Loyalty Points.");
					}

					// Resets the used-points label because the totals are about to be
					// recalculated.
					cartlistFragment.txt_loyaltypointuse.setText("0.00");
					
					
					 // The base total is the first cart entry's grand total, the same value the
					 // fragment shows at start.
					 gtotal = Double
							.parseDouble(new ArrayList<ordermodel>(
									Variable.arr_cart_order.values())
									.get(0).getgrandtotal());	
					final	Double minOrderAmount=Double.parseDouble(Variable.var_minOrderAmount);
					
					// Adds the quantity of every cart entry, rebuilding the values list on each
					// pass; quantities 2 and 3 give 5.
					for (int i = 0; i < Variable.arr_cart_order.size(); i++) {

						
					 qty += Double
								.parseDouble(new ArrayList<ordermodel>(
										Variable.arr_cart_order.values())
										.get(i).getQty());
					}
					
					
					if((Integer.parseInt("1")==1) && (Integer.parseInt("4")==4) || 
							((Integer.parseInt("4")==5))
							){
						
						transport_amt=singletransport_amt;
						
						
						
					} else	{
					
					 transport_amt = qty
							* singletransport_amt;
					
					
					
					}
					
					
					// The fee is shown with a leading "+" and two decimals.
					cartlistFragment.txt_trasport_amt
							.setText("+"
									+ Variable.currencysymbol
									+ " "
									+ String.format("%.2f",
											transport_amt));
						

						if (Variable.loyaly_points == 0) {
							cartlistFragment.tr_loyaltipoint.setVisibility(View.GONE);
							cartlistFragment.btn_apply_loyalty.setEnabled(false);

						} else {
							cartlistFragment.tr_loyaltipoint.setVisibility(View.VISIBLE);
							cartlistFragment.btn_apply_loyalty.setEnabled(true);
							
						}
						
						cartlistFragment.txt_msg.setTextColor(Color.parseColor("#254117"));
						cartlistFragment.txt_msg.setText("Shipping of products available in your area");
						cartlistFragment.btn_place_order.setEnabled(true);
						cartlistFragment.btn_place_order.setBackgroundResource(R.drawable.btn_yellow_press);
						cartlistFragment.txt_msg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.right, 0, 0, 0);
						

						// The grand total is the cart total plus the fee, e.g. 500 + 40 shows
						// 540.00; g_total keeps the unrounded sum for the loyalty button.
						cartlistFragment.txt_grandtotal
								.setText(Variable.currencysymbol
										+ " "
										+ String.format("%.2f", gtotal+transport_amt));

						g_total = gtotal+transport_amt;

						cartlistFragment.txt_msg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.right,0,0, 0);
					}

				} catch (Exception e) {
					// After the response has parsed, a failure here marks the place-order screen
					// as undeliverable and disables its order and loyalty buttons.
					if (Variable.flag_forcart == 1) {

						transport_amt = 0;
						place_order_activity.txt_msg
								.setText("Currently we do not deliver products in this area");
						place_order_activity.txt_msg.setTextColor(Color.RED);
						place_order_activity.ordernow
								.setBackgroundResource(R.drawable.btn_silver_press);
						
						place_order_activity.ordernow.setEnabled(false);
						place_order_activity.tr_loyaltipoint
								.setVisibility(View.GONE);
						place_order_activity.tr_loyaltipoint
								.setVisibility(View.GONE);
						place_order_activity.btn_apply_loyalty.setEnabled(false);
						place_order_activity.txt_msg
								.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.fail, 0, 0, 0);
						place_order_activity.btn_apply_loyalty.setEnabled(false);

					}

					else {

						// On the cart screen, the fee is zeroed and the grand total returns to the
						// first entry's value, shown unformatted (e.g. 500.0), and g_total keeps
						// that value.
						cartlistFragment.txt_loyaltypointuse.setText("0.00");

						cartlistFragment.tr_loyaltipoint.setVisibility(View.GONE);
						cartlistFragment.tr_loyaltypoints2
								.setVisibility(View.GONE);
						 gtotal = Double
								.parseDouble(new ArrayList<ordermodel>(
										Variable.arr_cart_order
												.values())
										.get(0).getgrandtotal());

						transport_amt = 0;
						cartlistFragment.txt_trasport_amt
								.setText(Variable.currencysymbol
										+ " " + "0.0");

						cartlistFragment.txt_msg
								.setText("Currently we do not deliver products in this area");
						cartlistFragment.txt_msg
								.setTextColor(Color.RED);

						cartlistFragment.btn_place_order.setBackgroundResource(R.drawable.btn_silver_press);
						cartlistFragment.btn_place_order.setEnabled(false);

						// Also hides place_order_activity's loyalty row, even though this branch
						// serves the cart screen.
						place_order_activity.tr_loyaltipoint.setVisibility(View.GONE);
						place_order_activity.btn_apply_loyalty.setEnabled(false);
						cartlistFragment.txt_msg
								.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.fail, 0, 0, 0);

						cartlistFragment.txt_grandtotal
								.setText(Variable.currencysymbol
										+ " " + String.valueOf(gtotal));

						g_total = gtotal;

						cartlistFragment.txt_msg
								.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.fail, 0, 0, 0);
						cartlistFragment.btn_apply_loyalty.setEnabled(false);

					}
					
				}
				
				
			} catch (Exception e) {
				
				// Reached when the response is not the expected JSON; it applies the same
				// no-delivery state as the inner catch.
				if (Variable.flag_forcart == 1) {

					transport_amt = 0;
					place_order_activity.txt_msg
							.setText("Currently we do not deliver products in this area");
					place_order_activity.txt_msg.setTextColor(Color.RED);
					place_order_activity.ordernow
					.setBackgroundResource(R.drawable.btn_silver_press);
					place_order_activity.ordernow.setEnabled(false);
					place_order_activity.tr_loyaltipoint
							.setVisibility(View.GONE);
					place_order_activity.btn_apply_loyalty.setEnabled(false);
					place_order_activity.txt_msg
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.fail, 0, 0, 0);
					place_order_activity.tr_loyaltipoint
							.setVisibility(View.GONE);
					place_order_activity.btn_apply_loyalty.setEnabled(false);

				}

				else {

					cartlistFragment.txt_loyaltypointuse.setText("0.00");

					cartlistFragment.tr_loyaltipoint.setVisibility(View.GONE);
					cartlistFragment.tr_loyaltypoints2.setVisibility(View.GONE);
					 // The cart grand total falls back to the first entry's value with no fee, and
					 // g_total is reset to match so the loyalty discount starts from it.
					 gtotal = Double.parseDouble(new ArrayList<ordermodel>(
									Variable.arr_cart_order.values()).get(0)
									.getgrandtotal());

					transport_amt = 0;
					
					
					cartlistFragment.tr_loyaltipoint.setVisibility(View.GONE);
					cartlistFragment.btn_apply_loyalty.setEnabled(false);

					cartlistFragment.txt_trasport_amt
							.setText(Variable.currencysymbol + " "
									+ "0.0");

					cartlistFragment.txt_msg
							.setText("Currently we do not deliver products in this area");
					cartlistFragment.txt_msg.setTextColor(Color.RED);
                    cartlistFragment.btn_place_order.setBackgroundResource(R.drawable.btn_silver_press);
					
					cartlistFragment.btn_place_order.setEnabled(false);
					cartlistFragment.txt_msg
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.fail, 0, 0, 0);

					cartlistFragment.txt_grandtotal
							.setText(Variable.currencysymbol + " "
									+ String.valueOf(gtotal));

					g_total = gtotal;

					cartlistFragment.txt_msg
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.fail, 0, 0, 0);
					cartlistFragment.btn_apply_loyalty.setEnabled(false);
				}
				
			}
		}
	}
}
