/*
 * Loads one page of the inventory item list from a web service in the background and appends the
 * parsed items to the shared Variable.arr_itemList. onPreExecute shows a blocking progress dialog.
 * doInBackground turns the positional string arguments into fifteen POST parameters and keeps the
 * raw reply in response. onPostExecute closes the dialog, parses the JSON into itemlistmodel
 * objects and binds them to itemlistFragment's list view. Static state in Variable (user,
 * promotion filters, load-more and buildmart flags) steers parsing and error handling, and
 * itemlistFragment.totalrecord receives the server's total record count.
 */
package com.talsaza.customerengage5_plymart.ItemList;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes String arguments, reports no progress and returns nothing; results travel through fields
 * and static state rather than the task result.
 */
public class fetchItemListTask extends AsyncTask<String, Void, Void> {

	List<NameValuePair> nameValuePairList;
	/**
	 * Raw service reply. It is written on the background thread and read in onPostExecute, which
	 * AsyncTask runs afterwards on the UI thread.
	 */
	String response;
	private Context mContext;
	ProgressDialog progressBar;

	/**
	 * Search text from the call arguments, kept so the error path in onPostExecute can tell
	 * whether a search was under way.
	 */
	String searchval = "";

	public fetchItemListTask(Context context) {

		mContext = context;
	}

	@Override
	protected Void doInBackground(String... strdata) {
		

		// Arguments are positional: index 0 is not read, and indices 1 to 14 map in order to
		// DeptID through YourLikeflag. Callers must pass at least 15 strings or this throws
		// ArrayIndexOutOfBoundsException. The store number comes from Variable.store_id instead.
		BasicNameValuePair p1 = new BasicNameValuePair("storeno",  Variable.store_id);
		BasicNameValuePair p2 = new BasicNameValuePair("DeptID", strdata[1]);
		BasicNameValuePair p3 = new BasicNameValuePair("StyleID",  strdata[2]);
		BasicNameValuePair p4 = new BasicNameValuePair("SizeID",  strdata[3]);

		BasicNameValuePair p5 = new BasicNameValuePair("PromoDisc_Start",  strdata[4]);
		BasicNameValuePair p6 = new BasicNameValuePair("PromoDisc_End",  strdata[5]);
		BasicNameValuePair p7 = new BasicNameValuePair("SpecialOfferID",  strdata[6]);

		BasicNameValuePair p8 = new BasicNameValuePair("JustForYouflag", strdata[7]);
		BasicNameValuePair p9 = new BasicNameValuePair("NewArrivalflag",  strdata[8]);
		BasicNameValuePair p10 = new BasicNameValuePair("ItemType", strdata[9]);

		BasicNameValuePair p11 = new BasicNameValuePair("SearchText", strdata[10]);
		searchval = strdata[10];
		BasicNameValuePair p12 = new BasicNameValuePair("NoofRows",  strdata[11]);
		BasicNameValuePair p13 = new BasicNameValuePair("Currentpage",  strdata[12]);
		curpage = strdata[12];

		BasicNameValuePair p14 = new BasicNameValuePair("SortColumn",  strdata[13]);

		BasicNameValuePair p15 = new BasicNameValuePair("YourLikeflag",  strdata[14]);


		// Parameters are added in the order p1 to p15 and handed to ServiceHandler in that order.
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(p1);
		nameValuePairList.add(p2);
		nameValuePairList.add(p3);

		nameValuePairList.add(p4);
		nameValuePairList.add(p5);
		nameValuePairList.add(p6);

		nameValuePairList.add(p7);
		nameValuePairList.add(p8);
		nameValuePairList.add(p9);

		nameValuePairList.add(p10);
		nameValuePairList.add(p11);
		nameValuePairList.add(p12);

		nameValuePairList.add(p13);
		nameValuePairList.add(p14);
		nameValuePairList.add(p15);

		Log.d("TEST", "HERE : " + nameValuePairList);
		ServiceHandler jParser = new ServiceHandler();

		if(Integer.parseInt("1") == 2){
			//Master assigned inventory list
			response = jParser.makeServiceCall("http://api.service.example/EzeeOrder.asmx/GetMasterAssignedInventoryList_json", ServiceHandler.POST, nameValuePairList);
		}else{
			//Regular inventory list
			response = jParser.makeServiceCall("http://api.service.example/EzeeOrder.asmx/GetInventoryList_json", ServiceHandler.POST, nameValuePairList);	
		}
		Log.d("TEST", "RESPONSE" + response);
		// The reply travels in the response field, so the task result is null.
		return null;
	}

	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;
	/**
	 * Page number as text, parsed in onPostExecute; a non-numeric value would throw
	 * NumberFormatException there.
	 */
	String curpage;

	@Override
	protected void onPostExecute(Void unused) {
		super.onPostExecute(unused);

		// Closes the dialog from onPreExecute before any parsing, so it closes on success and on
		// failure alike.
		progressBar.dismiss();

		if (response.length() > 0) {
			try {

				JSONObject jObj = new JSONObject(response);

				JSONObject jData = jObj.getJSONObject("Inventory-Details");

				JSONObject jDataOuter = jData.getJSONObject("OuterModule");

				// Total count from the server; the toast below compares it with how many items the
				// shared list now holds.
				itemlistFragment.totalrecord = Integer.parseInt(jDataOuter.getString("NoOfRecords"));

				JSONArray jArray = jDataOuter.getJSONArray("InnerModule");

				int value_for_fetch;

				// Guests browsing promotions or special offers see at most 5 items
				if(Variable.var_registercell.equals(Constant.guest_user_id) && (Variable.promodisc_start > 0 || Variable.promodisc_end > 0 || Variable.specialofferid != 0)){
					// Example: a guest viewing a promotion gets value_for_fetch = 5 when 12 items
					// come back, and 3 when 3 come back.
					value_for_fetch = Math.min(5, jArray.length());
				}
				else{
					value_for_fetch = jArray.length();
				}
				for (int i = 0; i < value_for_fetch; i++) {

					// getString throws JSONException for any missing key. That jumps to the outer
					// catch and skips this item and all later ones; items already appended stay in
					// the list.
					JSONObject jObj_child = jArray.getJSONObject(i);

					String imgurl_logo = jObj_child.getString("BrandIcon");
					String arrival = jObj_child.getString("Arrival");
					String Comment = jObj_child.getString("Comment");

					String CommentStatus = jObj_child.getString("CommentStatus");

					String commentcount = jObj_child.getString("CommentCount");

					String DeptDesc = jObj_child.getString("DeptDesc");
					String DeptID = jObj_child.getString("DeptID");
					String DetailedDesc = jObj_child.getString("DetailedDesc");
					String DiscGroup_Id = jObj_child.getString("DiscGroup_Id");
					String DiscGroupName = jObj_child.getString("DiscGroupName");
					String ImageURL = jObj_child.getString("ImageURL");
					String item_mst_id = jObj_child.getString("item_mst_id");
					String ItemDesc = jObj_child.getString("ItemDesc");
					String ItemType = jObj_child.getString("ItemType");

					String JustForYou = jObj_child.getString("JustForYou");
					String LikeCount = jObj_child.getString("LikeCount");
					String LikeStatus = jObj_child.getString("LikeStatus");

					String Points = jObj_child.getString("Points");
					String Price = jObj_child.getString("Price");
					String Promo = jObj_child.getString("Promo");

					String PromoDisc = jObj_child.getString("PromoDisc");
					String PromoEnd = jObj_child.getString("PromoEnd");
					String PromoPrice = jObj_child.getString("PromoPrice");

					String PromoStart = jObj_child.getString("PromoStart");
					String Qty = jObj_child.getString("Qty");
					String QtyOnHold = jObj_child.getString("QtyOnHold");

					String Size = jObj_child.getString("Size");
					String SOEnd = jObj_child.getString("SOEnd");
					String SOStart = jObj_child.getString("SOStart");

					String Status = jObj_child.getString("Status");
					String Style = jObj_child.getString("Style");
					String UOM = jObj_child.getString("UOM");

					String UOMID = jObj_child.getString("UOMID");

					String  outletID = jObj_child.getString("OutLetNo");
					String  outletName = jObj_child.getString("OutLetName");
					String FavFlag =  jObj_child.getString("FavFlag");
					String maxlength = jObj_child.getString("MaxLength");

					// Joins the four address parts with " , " between each pair, giving "street ,
					// city , state , zip".
					String outletaddress = jObj_child.getString("OutLetAddress") + " , " + jObj_child.getString("OutLetCity") + " , " + jObj_child.getString("OutLetState") + " , " + jObj_child.getString("OutLetZip");

					String IsLength = jObj_child.getString("IsLength");
					String IsThickness =  jObj_child.getString("IsThikness");
					String IsWidth = jObj_child.getString("IsWidth");
					String IsQty = jObj_child.getString("IsQty");

					String ItemLength = jObj_child.getString("ItemLength");
					String ItemThickness = jObj_child.getString("ItemThikness");
					String ItemWidth = jObj_child.getString("ItemWidth");

					// A price of 0 is shown as " - ". A non-numeric price makes parseDouble throw,
					// which is swallowed here, so the raw text is kept and the item is still
					// added. An unparseable PromoPrice also skips the Price check, since both
					// checks share this try.
					try{
						if(Double.parseDouble(PromoPrice) == 0){
							PromoPrice = " - ";
						}
						if(Double.parseDouble(Price) == 0){
							Price = " - ";
						}
					}catch(Exception e){

					}

					itemlistmodel model = new itemlistmodel();
					model.setlogo_url(imgurl_logo);
					model.setarrival(arrival);
					model.setcomment(Comment);
					model.setCommentStatus(CommentStatus);
					model.setDeptDesc(DeptDesc);
					model.setDeptID(DeptID);

					model.setDetailedDesc(DetailedDesc);
					model.setDiscGroup_Id(DiscGroup_Id);
					model.setDiscGroupName(DiscGroupName);
					model.setImageURL(ImageURL);
					model.setitem_mst_id(item_mst_id);
					model.setItemDesc(ItemDesc);
					model.setItemType(ItemType);
					model.setJustForYou(JustForYou);
					model.setLikeCount(LikeCount);
					model.setLikeStatus(LikeStatus);
					model.setPoints(Points);
					model.setPrice(Price);
					model.setPromo(Promo);
					model.setPromoDisc(PromoDisc);
					model.setPromoEnd(PromoEnd);
					model.setPromoPrice(PromoPrice);
					model.setPromoStart(PromoStart);
					model.setQty(Qty);
					model.setQtyOnHold(QtyOnHold);
					model.setSize(Size);
					model.setSOEnd(SOEnd);
					model.setSOStart(SOStart);
					model.setStatus(Status);
					model.setStyle(Style);
					model.setUOM(UOM);

					model.setUOMID(UOMID);
					model.setoutletNo(outletID);
					model.setoutletName(outletName);
					model.setoutletaddress(outletaddress);
					model.setFavFlag(FavFlag);
					model.setItemlength(ItemLength);
					model.setItemwidth(ItemWidth);
					model.setItemthickness(ItemThickness);
					model.setIsitemlength(IsLength);
					model.setIsitemwidth(IsWidth);
					model.setIsitemthickness(IsThickness);
					model.setIsitemqty(IsQty);
					model.setMaxlength(maxlength);
					model.setSeqNo(commentcount);

					// Appends to the static list without clearing it, so successive pages
					// accumulate there.
					Variable.arr_itemList.add(model);
				}

				// Example: after two pages of 20 items, with 85 records on the server, the toast
				// reads 40/85.
				Utils.toast(mContext, Variable.arr_itemList.size() + "/"
						+ itemlistFragment.totalrecord);

			} catch (Exception e) {

				// Reached on malformed JSON or a missing key. This branch is taken for a non-empty
				// search while flag_for_stack is non-zero and justforyouflag is false; both
				// branches handle the reply the same way.
				if ((searchval.length() > 0) && (Variable.flag_for_stack != 0)
						&& (Variable.justforyouflag != true)) {

					try {

						// Clears the buildmart flag so a failed load does not leave it set.
						if(Variable.flag_buildmart != 0){
							Variable.flag_buildmart = 0;
						}

						// Reparses the reply so the server's result message can be shown, followed
						// by the generic alert if the reply holds Inventory-Details. A reply that
						// is not JSON lands in the inner catch, which shows the same alert.
						JSONObject jObj = new JSONObject(response);

						Utils.showResultMessage(jObj, mContext);
						if (jObj.has("Inventory-Details")) {
							Utils.showAlert_itemlist(mContext, "Unable to load the item list. Please try again.");
						}

					} catch (Exception e1) {
						Utils.showAlert_itemlist(mContext, "Unable to load the item list. Please try again.");
					}
				} else {

					try {
						
						if(Variable.flag_buildmart != 0){
							Variable.flag_buildmart = 0;
						}
						
						JSONObject jObj = new JSONObject(response);

						Utils.showResultMessage(jObj, mContext);
						if (jObj.has("Inventory-Details")) {
							Utils.showAlert_itemlist(mContext, "Unable to load the item list. Please try again.");
						}

					} catch (Exception e1) {
						Utils.showAlert_itemlist(mContext, "Unable to load the item list. Please try again.");
					}

				}
			}
			Log.d("TEST", "HERE SIZE IS : " + Variable.arr_itemList.size());
			// Runs even after a parse failure, so the list view is refreshed or rebound with
			// whatever items the shared list holds.
			if (Variable.flag_loadmore == 1) {
				itemlistFragment.adpt.notifyDataSetChanged();

				// Scrolls to the last row before the new page, counting 20 rows per page. Example:
				// curpage 3 gives (3 - 1) * 20 - 1 = 39.
				itemlistFragment.expListView
						.setSelection((Integer.parseInt(curpage) - 1) * 20 - 1);

			} else {
				// On a first load, a new adapter wraps the shared list and replaces the one on the
				// list view.
				itemlistFragment.adpt = new itemlistAdapter(mContext,
						Variable.arr_itemList);
				itemlistFragment.expListView
						.setAdapter(itemlistFragment.adpt);
			}

		} else {
			// An empty reply clears the buildmart flag and shows the no-data alert without
			// touching the list.
			if(Variable.flag_buildmart != 0){
				Variable.flag_buildmart = 0;
			}
			Utils.showAlert_itemlist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Non-cancelable, so the user cannot dismiss it; only onPostExecute closes it.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}
}
