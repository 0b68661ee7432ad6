/*
 * Shows the delivery address form and submits an order through buyNowTask, with an item id and
 * quantity, when Variable.flag_forcart is 1, or through placeordertask otherwise. onCreate binds
 * the views and starts a background fetch of the store's terms and conditions. It then wires the
 * buttons: the pincode check runs fetchTrasportationCosttask, the loyalty button recomputes the
 * payable amount from that task's static totals, and the order button validates the form before
 * starting an order task. Much of the state is shared through static fields on Variable and
 * through this class's public static views.
 */
package com.talsaza.customerengage5_plymart.ItemList_order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class place_order_activity extends Activity {
	/**
	 * Address inputs are read on submit. et_reedem, like the other loyalty views, is looked up
	 * only in cart mode and otherwise stays null.
	 */
	EditText name, add1, add2, city, state, zip, tinno, et_reedem;

	/**
	 * These views are public static, so they can be reached without a reference to the activity;
	 * each onCreate replaces them with the new screen's views.
	 */
	public static Button btn_apply_loyalty;
	/**
	 * Holds the stored pincode or the one last sent for a shipping check. The order button compares against it, so
	 * editing the zip after a check forces a new check.
	 */
	String zipcode = "";
	Context context = null;
	LinearLayout ll_loyalty;
	public static Button ordernow;
	public static TextView txt_grandtotal, txt_subtotal, txt_sav_amt,
			txt_msg, txt_tv_title, txt_loyaltipoint,
			txt_loyaltypointuse1;
	public static TableRow tot_sav, tr_loyaltipoint;
	WebView txt_title;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.placeorder);
		context = this;

		name = (EditText) findViewById(R.id.Name);
		add1 = (EditText) findViewById(R.id.add1);
		add2 = (EditText) findViewById(R.id.add2);
		zip = (EditText) findViewById(R.id.zip);
		city = (EditText) findViewById(R.id.city);
		state = (EditText) findViewById(R.id.state);

		ll_loyalty = (LinearLayout) findViewById(R.id.ll_loyaltipoint);
		// Cart mode (flag_forcart 1) is the only path that binds the loyalty views and wires the
		// redeem button.
		if (Variable.flag_forcart == 1) {
			ll_loyalty.setVisibility(View.VISIBLE);
			txt_loyaltipoint = (TextView) findViewById(R.id.txt_loyaltypoint);
			txt_loyaltypointuse1 = (TextView) findViewById(R.id.txt_loyaltypoint_used1);
			tr_loyaltipoint = (TableRow) findViewById(R.id.tr_loyaltypoint);
			btn_apply_loyalty = (Button) findViewById(R.id.btn_apply_redeem);
			// The redeem button starts disabled, and the row showing the redeemed amount starts
			// hidden in both balance branches below.
			btn_apply_loyalty.setEnabled(false);
			et_reedem = (EditText) findViewById(R.id.et_reedem);
			tr_loyaltipoint.setVisibility(View.GONE);

			// A zero balance shows 0.00 points; any other balance prints Variable.loyaly_points as
			// it is.
			if (Variable.loyaly_points == 0) {
				txt_loyaltipoint.setText("You have 0.00 Loyalty Points.");
				tr_loyaltipoint.setVisibility(View.GONE);
			} else {
				txt_loyaltipoint.setText("You have "
						+ String.valueOf(Variable.loyaly_points)
						+ " Loyalty Points.");
			}

			btn_apply_loyalty.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// An empty entry alerts and clears the shown reward. A request above the
					// balance alerts, resets the used points to 0 and also clears the shown
					// reward.
					if (et_reedem.getText().toString().trim().length() > 0) {
						if (Variable.loyaly_points < Double
								.parseDouble(et_reedem.getText().toString()
										.trim())) {
							Utils.showAlert(context,
									"You don't have this enough Lotalty Points.");
							Variable.loyaly_points_used = 0;
							txt_loyaltypointuse1.setText("");
						} else {
							// The requested points are stored in Variable as shared state, which
							// the pincode check resets to 0.
							Variable.loyaly_points_used = Integer
									.parseInt(et_reedem.getText().toString()
											.trim().toString());

							// Points are converted to money per hundred points: 200 points with
							// cost_for_hundred_loyaly_points at 5 gives 200 / 100 * 5 = 10.
							double cost_for_used_loyalty = Variable.loyaly_points_used
									/ 100
									* Variable.cost_for_hundred_loyaly_points;

							txt_loyaltypointuse1.setText(Variable.currencysymbol
									+ " "
									+ String.valueOf(cost_for_used_loyalty));
							// A reward that comes to 0 cancels the redemption and leaves the
							// summary message unchanged.
							if (cost_for_used_loyalty == 0) {
								Variable.loyaly_points_used = 0;
							} else {

								// The payable amount is the grand total held in
								// fetchTrasportationCosttask minus the reward, for example 510 -
								// 10 = 500. The subtotal line shows Variable.subtotal times
								// Variable.qty_order, and the transport cost is shown to two
								// decimals.
								double fynal = fetchTrasportationCosttask.g_total
										- cost_for_used_loyalty;
								txt_msg.setText("Shipping of products available in your area."
										+ "\nSubtotal Amount: "
										+ Variable.currencysymbol
										+ " "
										+ String.valueOf(Double
												.parseDouble(Variable.subtotal)
												* Variable.qty_order)
										+ "\nQuantity: "
										+ Variable.qty_order
										+ "\nTransportation cost: "
										+ Variable.currencysymbol
										+ " "
										+ String.format("%.2f",
												fetchTrasportationCosttask.transport_amt)
										+ "\nLoyaly Rewards: "
										+ Variable.currencysymbol
										+ " "
										+ String.valueOf(cost_for_used_loyalty)
										+ "\nPayable Amount: "
										+ Variable.currencysymbol
										+ " "
										+ String.valueOf(fynal));

							}
						}
					} else {
						Utils.showAlert(context, "Please enter Loyalty points");
						txt_loyaltypointuse1.setText("");
					}
				}
			});

		} else {
			ll_loyalty.setVisibility(View.GONE);
		}
		tinno = (EditText) findViewById(R.id.et_tinno);
		// the TIN field is shown only for layout type 1 with colour theme 4
		if (Integer.parseInt("1") == 1) {

			if (Integer.parseInt("4") == 4) {
				tinno.setVisibility(View.VISIBLE);
				if (Variable.tinno.trim().length() > 0) {
					tinno.setText(Variable.tinno);
				}
			} else {
				tinno.setVisibility(View.GONE);
			}
		} else {
			tinno.setVisibility(View.GONE);
		}
		ordernow = (Button) findViewById(R.id.ordernow);
		txt_msg = (TextView) findViewById(R.id.txt_del_avail_msg);
		final TextView txt_price1 = (TextView) findViewById(R.id.txt_price1);
		Button btn_checkzip = (Button) findViewById(R.id.btn_check_zip);
		ImageView back = (ImageView) findViewById(R.id.img_view_back);
		txt_title = (WebView) findViewById(R.id.wv_msg);
		txt_tv_title = (TextView) findViewById(R.id.txt_tv_title);
		// The terms request starts right away with the store id, and its progress dialog covers
		// the screen until the reply arrives.
		gettermsconditionsmsg getmsg = new gettermsconditionsmsg(context);
		getmsg.execute(new String[] { Variable.store_id });

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// From cart mode the back arrow resets the item list level and goes through
				// Utils.callMainActivity; otherwise it just closes this screen.
				if (Variable.flag_forcart == 1) {
					Variable.flag_itemlist_disp = 0;
					Utils.callMainActivity(context);

				} else {

					((Activity) context).finish();
				}
			}
		});

		// The order button starts grey and disabled; the pincode branch below then decides its
		// final state.
		ordernow.setBackgroundResource(R.drawable.btn_silver_press);
		ordernow.setEnabled(false);

		if (Variable.flag_forcart == 1) {
			txt_price1.setText("");
			txt_price1.setText("Check shipping availability in your area");
		} else {
			txt_price1.setText("Pincode");
		}

		// A stored pincode counts as already checked: the zip is locked, the check button and
		// message are hidden, and ordering is allowed at once.
		if (Variable.pincode.length() > 0) {
			zip.setText(Variable.pincode);
			zipcode = Variable.pincode;
			zip.setEnabled(false);
			ordernow.setBackgroundResource(R.drawable.btn_yellow_press);
			txt_msg.setVisibility(View.GONE);
			btn_checkzip.setVisibility(View.GONE);
			ordernow.setEnabled(true);

		} else {
			// Without a stored pincode the button is still enabled but keeps the grey look. In
			// cart mode the order click then refuses any zip that differs from the last checked
			// one.
			ordernow.setEnabled(true);
			ordernow.setBackgroundResource(R.drawable.btn_silver_press);
			zip.setEnabled(true);
			txt_msg.setVisibility(View.VISIBLE);
			btn_checkzip.setVisibility(View.VISIBLE);
			txt_msg.setVisibility(View.VISIBLE);
		}

		btn_checkzip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each check clears any redeemed points and the redeem entry, because a new check
				// may change the totals they were based on.
				Variable.loyaly_points_used = 0;
				if (zip.getText().toString().length() > 0) {
					zipcode = zip.getText().toString();
					// the loyalty views exist only in cart mode
					if (et_reedem != null) {
						et_reedem.setText("");
					}
					fetchTrasportationCosttask obj = new fetchTrasportationCosttask(
							context);
					// Passes the zip and store id to the shipping-cost task. zipcode already holds
					// this zip, so a cart-mode order is allowed for it.
					obj.execute(zip.getText().toString(), Variable.store_id);

				} else {
					// An empty zip shows a red failure message and disables ordering and, when the
					// button exists, redemption.
					txt_msg.setTextColor(Color.RED);
					txt_msg.setText("Please enter valid pincode to check products shipping in your area");
					ordernow.setBackgroundResource(R.drawable.btn_silver_press);
					ordernow.setEnabled(false);
					txt_msg.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.fail, 0, 0, 0);
					if (btn_apply_loyalty != null) {
						btn_apply_loyalty.setEnabled(false);
					}
				}
			}
		});

		ordernow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Integer.parseInt("1") == 1) {

					if (Integer.parseInt("4") == 4) {
						// A non-empty TIN is copied to Variable.tinno before validation, while an
						// empty field leaves the previous value in place.
						if (tinno.getText().toString().trim().length() > 0) {
							Variable.tinno = tinno.getText().toString().trim();
						}
					}
				}
				// Nothing is sent unless fun_validation passes.
				if (fun_validation()) {

					if (Variable.flag_forcart == 1) {
						// A cart-mode order goes through only when the zip field still matches the
						// last checked or stored pincode.
						if (zipcode.equals(zip.getText().toString())) {
							buyNowTask obj = new buyNowTask(context);
							// The buy-now arguments are the customer id, both address lines, city,
							// state, zip and email, then a fixed "2", then the item id and
							// quantity from Variable.
							obj.execute(Variable.var_custId, add1.getText()
									.toString(), add2.getText().toString(),
									city.getText().toString(), state.getText()
											.toString(), zip.getText()
											.toString(), Variable.var_custEmailId,
									"2", String.valueOf(Variable.item_id_order),
									String.valueOf(Variable.qty_order));

						} else {
							Utils.showAlert(
									context,
									"Please check for valid pincode to see products shipping in your area");
						}
					} else {
						// The other order path sends the same first eight values, without the item
						// id and quantity.
						placeordertask obj = new placeordertask(context);
						obj.execute(Variable.var_custId, add1.getText()
								.toString(), add2.getText().toString(), city
								.getText().toString(), state.getText()
								.toString(), zip.getText().toString(),
								Variable.var_custEmailId, "2");
					}
				}
			}

		});
	}

	protected boolean fun_validation() {

		boolean flag = false;

		if (Utils.hasText(name)) {

			if (Utils.hasText(add1)) {

				if (Utils.hasText(zip)) {

					if (Utils.hasText(city)) {

						if (Utils.hasText(state)) {

							flag = true;

						} else {
							state.requestFocus();
							Utils.showAlert(context, "Please enter state");
						}
					} else {
						city.requestFocus();
						Utils.showAlert(context, "Please enter city");
					}
				} else {
					zip.requestFocus();
					Utils.showAlert(context, "Please enter zip");
				}
			} else {
				add1.requestFocus();
				Utils.showAlert(context, "Please enter Address 1");
			}
		} else {
			name.requestFocus();
			Utils.showAlert(context, "Please enter Name");
		}
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps flag_itemlist_disp down one level (3 to 2, 2 to 1, 1 to 0) and leaves other
		// values as they are. It then reopens MainActivity and closes this screen, and returning
		// true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (Variable.flag_itemlist_disp == 1) {
				Variable.flag_itemlist_disp = 0;
			} else if (Variable.flag_itemlist_disp == 2) {
				Variable.flag_itemlist_disp = 1;
			} else if (Variable.flag_itemlist_disp == 3) {
				Variable.flag_itemlist_disp = 2;

			}

			Intent i = new Intent(context, MainActivity.class);
			((Activity) context).startActivity(i);
			((Activity) context).finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public static void openCartView() {

	}

	/**
	 * Fetches the order terms for a store. onPreExecute shows a dialog that cannot be cancelled,
	 * doInBackground posts the store number, and onPostExecute dismisses the dialog and renders
	 * the reply. As an inner class it can reach txt_title and txt_tv_title.
	 */
	public class gettermsconditionsmsg extends
			AsyncTask<String, Void, Void> {
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		String response;
		String comment;
		List<NameValuePair> nameValuePairList;
		ProgressDialog progressBar;
		private Context mContext;

		public gettermsconditionsmsg(Context context) {

			mContext = context;
		}

		@Override
		protected Void doInBackground(String... arg) {
		            // The store id passed to execute is sent as the single POST parameter StoreNo.
		            NameValuePair nameValuePairStoreNo = new BasicNameValuePair("StoreNo",arg[0]);
		            nameValuePairList=new ArrayList<NameValuePair>();
		            nameValuePairList.add(nameValuePairStoreNo);
					
		                     
		            Log.d("TEST","HERE : "+nameValuePairList); 
					
					ServiceHandler serviceCall = new ServiceHandler();
					response = serviceCall
							.makeServiceCall(
									"https://orders-service.example/EzeeOrder.asmx/GetTermsConditionsForOrder_Json",
									ServiceHandler.POST, nameValuePairList);
					Log.d("TEST", "RESPONSE" + response);
					return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before parsing, so it closes even when the reply cannot be
			// parsed.
			progressBar.dismiss();
			int length = response.length();
			try {
				if (length > 0) {
					// Any non-empty reply sets flag_itemlist_disp to 2, which onKeyDown steps back
					// to 1.
					Variable.flag_itemlist_disp = 2;
					JSONObject messageJson = new JSONObject(response);
					// The reply is expected in the form {"Message": {"Terms": ...}}; a missing key
					// or invalid JSON is caught below and leaves the views unchanged.
					JSONObject jsonMSG = messageJson
							.getJSONObject("Message");
					String msg = jsonMSG.getString("Terms");
					if(msg.trim().length()>0){
					// Non-empty terms are wrapped in a minimal HTML page and loaded into the
					// WebView.
					txt_title.loadData("<HTML><BODY>"+Html.fromHtml(msg)+"</HTML></BODY>", "text/html", "UTF-8");
				} else {
						// Blank terms hide both the WebView and its title.
						txt_title.setVisibility(View.GONE);
						txt_tv_title.setVisibility(View.GONE);
					}
				}

			} catch (Exception e) {
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(false);
			progressBar.setMessage("Please Wait...");
			progressBar.show();
		}

	}

}
