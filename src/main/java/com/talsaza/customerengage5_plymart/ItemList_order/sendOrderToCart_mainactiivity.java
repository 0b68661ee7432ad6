/*
 * Sends the same ten-field cart update as sendOrderToCart to the same service and rebuilds
 * Variable.arr_cart_order from the reply, but refreshes no screen except the item list's
 * notification bar. Each InnerModule row becomes an ordermodel keyed only by its cart id, and any
 * parsing error is swallowed without logging or navigation.
 */
package com.talsaza.customerengage5_plymart.ItemList_order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.ItemList.itemlistFragment;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class sendOrderToCart_mainactiivity extends AsyncTask<String, Void, Void> {
	private Context mContext;
	ProgressDialog progressBar;
	String response;
	List<NameValuePair> parameters;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;
	/**
	 * This class's own static, separate from sendOrderToCart.cart_saving.
	 */
	public static Double cart_saving = 0.00;
	String comment;

	public sendOrderToCart_mainactiivity(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Takes the same ten strings, in the same order, as sendOrderToCart.
	 */
	@Override
	protected Void doInBackground(String... params) {
		parameters = new ArrayList<NameValuePair>();
		parameters
				.add(new BasicNameValuePair("Cart_id", params[0]));
		parameters.add(new BasicNameValuePair("Item_mst_id",
				params[1]));
		parameters.add(new BasicNameValuePair("Cust_mst_id",
				params[2]));
		parameters.add(new BasicNameValuePair("storeno", params[3]));
		parameters.add(new BasicNameValuePair("Qty", params[4]));
		parameters.add(new BasicNameValuePair("IsDelete", params[5]));

		parameters.add(new BasicNameValuePair("ItemLength",
				params[6]));
		parameters
				.add(new BasicNameValuePair("ItemWidth", params[7]));
		parameters.add(new BasicNameValuePair("ItemThickness",
				params[8]));
		parameters.add(new BasicNameValuePair("ItemQtyNos",
				params[9]));
		Log.d("TEST", "HERE : " + parameters);

		ServiceHandler serviceCall = new ServiceHandler();

		response = serviceCall.makeServiceCall(
				"http://orders.example/EzeeOrder.asmx/InsertUpdateCartDataWithItems_Json",
				ServiceHandler.POST, parameters);
		Log.d("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Shown on the UI thread before doInBackground, so it exists when onPostExecute dismisses
		// it; setCancelable(false) keeps it up until the reply arrives.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();

		// An empty reply leaves the existing cart map untouched; a non-empty one replaces it
		// first, so a reply that fails to parse leaves it empty or partly filled.
		if (response.length() > 0) {

			Variable.arr_cart_order = new HashMap<String, ordermodel>();

			try {
				JSONObject jObj = new JSONObject(response);
				JSONObject jData = jObj.getJSONObject("OuterModule");

				String ArtID, Name, Price, Unit, Quantity, TotPrice, grandtotal, ImageUrl, length, thickness, width, nos, uomtype, promoprice;

				grandtotal = jData.getString("GrandTotal");
				JSONArray jArray = jData.getJSONArray("InnerModule");

				cart_saving = (double) 0;

				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jObj_child = jArray.getJSONObject(i);
					ordermodel model = new ordermodel();
					ArtID = jObj_child.getString("Item_mst_id");
					Unit = jObj_child.getString("Cart_id");
					Name = jObj_child.getString("ItemDesc");
					Price = jObj_child.getString("price");
					Quantity = jObj_child.getString("Qty");
					TotPrice = jObj_child.getString("Total");
					ImageUrl = jObj_child.getString("ImageURL");
					length = jObj_child.getString("ItemLength");
					thickness = jObj_child.getString("ItemThikness");
					width = jObj_child.getString("ItemWidth");
					nos = jObj_child.getString("ItemQtyNos");
					uomtype = jObj_child.getString("UOMType");
					promoprice = jObj_child.getString("PromoPrice");

					model.setcartid(Unit);
					model.setitem_mst_id(ArtID);
					model.setItemDesc(Name);
					model.setPrice(Price);
					model.settotprice(TotPrice);
					model.setQty(Quantity);
					model.setgrandtotal(grandtotal);
					model.setImageURL(ImageUrl);
					model.setItemwidth(width);
					model.setItemlength(length);
					model.setItemthickness(thickness);
					model.setItemQty(nos);
					model.setUomtype(uomtype);
					model.setPromoPrice(promoprice);

					// Keyed by cart id, so a later row with the same cart id replaces the earlier
					// one.
					Variable.arr_cart_order.put(Unit, model);

					// The notification bar is refreshed after every row and so sees the partly
					// built map; its errors are ignored so the loop continues.
					try {
						itemlistFragment.changeNotificationBar();
					} catch (Exception e) {
					}
					
				}
				
			} catch (Exception e) {
			}

		}
	}

}
