/*
 * Binds catalog item models from the shared static list to recycled list rows and wires each row's
 * controls: quantity and dimension inputs, cart and buy buttons, like, comment, share, inquiry and
 * image clicks. TextWatchers cache typed input in position-indexed arrays, and getView detaches
 * them before restoring text and reattaches them afterwards, so a recycled row never writes into
 * another position's cache. When an item has editable width, thickness, length or count,
 * calculateCBMQuantity combines entered and stored values through Utils.calculateCBM and writes a
 * two-decimal quantity that cart and buy submit. Network work runs in inner AsyncTasks that show a
 * blocking progress dialog, post form pairs through ServiceHandler, and parse the JSON reply on
 * the UI thread to update the model or views. Order details reach other screens through static
 * Variable fields, and every share channel builds its text into the shared sharedata field.
 */
package com.talsaza.customerengage5_plymart.ItemList;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.ItemList_order.ordermodel;
import com.talsaza.customerengage5_plymart.ItemList_order.place_order_activity;
import com.talsaza.customerengage5_plymart.ItemList_order.sendOrderToCart;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class itemlistAdapter extends BaseAdapter {

	/**
	 * One flag per list position telling whether that item is already in Variable.arr_cart_order.
	 * It is recomputed on each bind outside the dimension-order mode, set when an add-to-cart
	 * succeeds, and sized once from itemlistFragment.totalrecord.
	 */
	private boolean[] mHighlightedPositions;
	public static final String FIRST_COLUMN = "First";
	public static final String SECOND_COLUMN = "Second";
	public static final String THIRD_COLUMN = "Third";
	public static final String FOURTH_COLUMN = "Fourth";
	private Context context;
	/**
	 * PNG bytes of the row image captured by the share button; shareViaWhatsApp passes them to
	 * makeImage, so they must be filled before the share dialog opens.
	 */
	byte[] bytes;
	/**
	 * Static, so constructing another adapter replaces the list that every existing adapter and
	 * all of its inner tasks read by position.
	 */
	public static ArrayList<itemlistmodel> navDrawerItems;

	/**
	 * Image path returned by fetchUrlTask; postToWall sends it as the picture, so it stays empty
	 * until that task has parsed a reply.
	 */
	String facebookUrl = "";
	/**
	 * Text built by whichever share method ran last; shareViaEmail, shareViaWhatsApp and
	 * postToWall all overwrite it, and the e-mail send button reads it only when clicked.
	 */
	String sharedata = "";
	String name;
	/**
	 * Customer id sent with cart, like, comment and share calls. Every getView reassigns it from
	 * Variable.flag_isFrom_buildmart, so it holds the value chosen at the most recent bind.
	 */
	String custid;
	private Facebook facebook;
	/**
	 * Preferences named AndroidSSO_data that hold the Facebook access token and its expiry between
	 * sessions.
	 */
	private SharedPreferences mPrefs;
	String FILENAME = "AndroidSSO_data";
	private AsyncFacebookRunner mAsyncRunner;
	/**
	 * List inside the most recently opened inquiry dialog; assigned by showCommentBox1 and filled
	 * by fetchInqury.onPostExecute.
	 */
	ListView lv;
	LinearLayout ll;
	private ArrayList<HashMap<String, String>> list;
	DisplayImageOptions options2;
	ImageLoaderConfiguration config;
	ImageLoader imageLoader;
	/**
	 * Per-position text caches for the row inputs: plain quantity, length, width, thickness, piece
	 * count and computed quantity. The TextWatchers write them and getView reads them back, so
	 * typed values survive view recycling.
	 */
	private String[] arrTemp;
	private String[] arr_l;
	private String[] arr_w;
	private String[] arr_t;
	private String[] arr_q;
	private String[] arr_nos;

	/**
	 * Each position-indexed array gets itemlistFragment.totalrecord slots, read once here; a list
	 * with more items than that makes getView index past the arrays.
	 */
	public itemlistAdapter(Context context,
			ArrayList<itemlistmodel> navDrawerItems) {
		this.context = context;
		itemlistAdapter.navDrawerItems = navDrawerItems;
		// One Facebook client per adapter, created with Constant.APP_ID; shareViaFacebook and
		// postToWall reuse it, so a restored session carries over between shares.
		facebook = new Facebook(Constant.APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		mHighlightedPositions = new boolean[itemlistFragment.totalrecord];
		arrTemp = new String[itemlistFragment.totalrecord];
		arr_l = new String[itemlistFragment.totalrecord];
		arr_w = new String[itemlistFragment.totalrecord];
		arr_t = new String[itemlistFragment.totalrecord];
		arr_q = new String[itemlistFragment.totalrecord];
		arr_nos = new String[itemlistFragment.totalrecord];
	}

	@Override
	public int getCount() {

		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the row's ViewHolder when convertView is recycled, then rebinds everything for the
	 * given position: visibility by mode and guest status, cached input text, cart state, prices,
	 * labels, images and new click listeners. Listeners capture the final position and rowHolder,
	 * so each bind replaces the previous row's handlers with ones for the new position.
	 */
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = null;

		// Child views are looked up only when a row is first inflated; the inquiry-button
		// visibility and buy styling set in this block are therefore not recomputed when the row
		// is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.catalog_list_row, parent, false);

			holder = new ViewHolder();
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_order);
			holder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			holder.cart = (Button) convertView.findViewById(R.id.btn_cart);
			holder.buy = (Button) convertView.findViewById(R.id.btn_buy);
			holder.buttoninquiry = (Button) convertView.findViewById(R.id.buttoninquiry);

			// Guests, whose Variable.var_registercell equals Constant.guest_user_id, never see the
			// inquiry button; registered users see it only while Variable.flag_order is false.
			if (Variable.var_registercell.equals(Constant.guest_user_id)) {
				holder.buttoninquiry.setVisibility(View.GONE);
			} else {
				if (Variable.flag_order == false) {
					holder.buttoninquiry.setVisibility(View.VISIBLE);
				} else {
					holder.buttoninquiry.setVisibility(View.GONE);
				}
			}

			// Styling depends on comparing parsed literal strings; as written the first test
			// holds, giving buy a solid background with white text, while the ==5 and ==3 tests
			// that follow are false.
			if (Integer.parseInt("1") == 1
					&& Integer.parseInt("4") == 4) {
				holder.buy.setBackgroundColor(Color.parseColor("#7E3517"));
				holder.buy.setTextColor(Color.parseColor("#ffffff"));
			}
			if (Integer.parseInt("1") == 1
					&& Integer.parseInt("4") == 5) {
				holder.buy.setBackgroundResource(R.drawable.shadow);
				holder.buy.setTextColor(Color.parseColor("#347235"));
			} else if (Integer.parseInt("1") == 1
					&& Integer.parseInt("4") == 3) {
				holder.buy.setBackgroundColor(Color.parseColor("#4AA02C"));
				holder.buy.setTextColor(Color.parseColor("#ffffff"));
			}

			holder.et_qty = (EditText) convertView.findViewById(R.id.et_qty);
			holder.et_qty_plymart = (EditText) convertView
					.findViewById(R.id.et_qty_plymart);
			holder.mass_of_unit = (TextView) convertView
					.findViewById(R.id.txt_uom_type);
			holder.mass_of_unit2 = (TextView) convertView
					.findViewById(R.id.txt_uom_type_nos);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_outletname = (TextView) convertView
					.findViewById(R.id.txt_outletname);
			holder.txt_count = (TextView) convertView
					.findViewById(R.id.txt_count);
			holder.txtPrice = (TextView) convertView
					.findViewById(R.id.txt_new_price);
			holder.fav = (Button) convertView.findViewById(R.id.fav);
			holder.txtPromoPrice = (TextView) convertView
					.findViewById(R.id.txt_promo_price);
			holder.txtBrandname = (TextView) convertView
					.findViewById(R.id.txt_brandname);
			holder.newlabel = (TextView) convertView
					.findViewById(R.id.NewLabel);
			holder.price_lbl = (TextView) convertView
					.findViewById(R.id.txt_price);
			holder.displimg = (ImageView) convertView
					.findViewById(R.id.webImg);
			holder.promo_img = (ImageView) convertView
					.findViewById(R.id.promo_img);
			holder.logo_img = (ImageView) convertView
					.findViewById(R.id.icon_brand);
			holder.txt_extradata = (TextView) convertView
					.findViewById(R.id.txt_extradata);
			holder.txt_comment_count = (TextView) convertView
					.findViewById(R.id.txt_comment_count);
			holder.likeBtn = (Button) convertView.findViewById(R.id.Button1);
			holder.commentBtn = (Button) convertView.findViewById(R.id.Button2);
			holder.WatsAppBtn = (Button) convertView.findViewById(R.id.button7);
			holder.offers = (TextView) convertView.findViewById(R.id.txt_offer);
			holder.tb_row_l = (TableRow) convertView.findViewById(R.id.tb_l);
			holder.tb_row_w = (TableRow) convertView.findViewById(R.id.tb_w);
			holder.tb_row_t = (TableRow) convertView.findViewById(R.id.tb_t);
			holder.tb_row_q = (TableRow) convertView.findViewById(R.id.tb_c);
			holder.et_l = (EditText) convertView.findViewById(R.id.et_l);
			holder.et_t = (EditText) convertView.findViewById(R.id.et_t);
			holder.et_w = (EditText) convertView.findViewById(R.id.et_w);
			holder.et_q = (EditText) convertView.findViewById(R.id.et_q);
			holder.ll_s_1 = (LinearLayout) convertView
					.findViewById(R.id.ll_11);
			holder.ll_s_2 = (LinearLayout) convertView
					.findViewById(R.id.ll_12);

			// Storing the holder as the view's tag is what lets the recycled path skip all the
			// findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final alias of the holder so the anonymous listeners below can reach this row's views.
		final ViewHolder rowHolder = holder;

		// fetchInqury starts before showCommentBox1 runs, but its onPostExecute runs on the UI
		// thread only after this click handler returns, by which time showCommentBox1 has assigned
		// lv, so earlier inquiries land in the new dialog's list.
		holder.buttoninquiry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fetchInqury inquryTask = new fetchInqury(context, position, "");
				inquryTask.execute();
				showCommentBox1(position, rowHolder.buttoninquiry);
			}
		});

		// Guests see only the second section; with the literal comparison as written ll2 stays
		// visible and ll_s_1 is collapsed. Registered users see both sections.
		if (Variable.var_registercell.equals(Constant.guest_user_id)) {
			if (Integer.parseInt("1") == 2) {
				holder.ll2.setVisibility(View.GONE);
			} else {
				holder.ll_s_1.setVisibility(View.GONE);
				holder.ll_s_2.setVisibility(View.VISIBLE);
			}
		} else {
			holder.ll_s_1.setVisibility(View.VISIBLE);
			holder.ll_s_2.setVisibility(View.VISIBLE);
		}

		// ref records which position this holder now shows; the cart button's tag carries the same
		// position for the click handler's non-dimension path, which reads it back with getTag.
		holder.ref = position;
		holder.cart.setTag(position);

		// Each dimension field selects all of its text on the next focus and shows the cursor once
		// tapped, so a new value replaces the old one.
		holder.et_l.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rowHolder.et_l.setSelectAllOnFocus(true);

				rowHolder.et_l.setCursorVisible(true);
			}
		});

		holder.et_q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rowHolder.et_q.setSelectAllOnFocus(true);

				rowHolder.et_q.setCursorVisible(true);
			}
		});

		holder.et_t.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rowHolder.et_t.setSelectAllOnFocus(true);

				rowHolder.et_t.setCursorVisible(true);

			}
		});

		holder.et_w.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rowHolder.et_w.setSelectAllOnFocus(true);

				rowHolder.et_w.setCursorVisible(true);
			}
		});

		// Order layout when Variable.flag_order is true. With the literals as written the inner
		// test fails, so the dimension layout ll is shown, and the item's isitemlength,
		// isitemthickness, isitemwidth and isitemqty strings choose between the computed-quantity
		// box and the plain quantity box.
		if (Variable.flag_order == true
				&& Integer.parseInt("1") == 1) {
			if (Integer.parseInt("4") != 4
					&& Integer.parseInt("4") != 5) {
				if (Variable.flag_order == true) {
					holder.txt_extradata.setVisibility(View.GONE);
					holder.et_qty_plymart.setVisibility(View.GONE);
					holder.et_qty.setVisibility(View.VISIBLE);
					holder.et_qty.setEnabled(true);
					holder.ll.setVisibility(View.GONE);
				}
			} else {
				holder.ll.setVisibility(View.VISIBLE);
				holder.et_qty_plymart.setVisibility(View.VISIBLE);
				holder.et_qty.setVisibility(View.GONE);

				// Each flag is a string; Boolean.parseBoolean treats only a case-insensitive
				// "true" as true, so null, empty or any other text hides the matching input row.
				if (Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemlength) == true) {
					holder.tb_row_l.setVisibility(View.VISIBLE);
				} else {
					holder.tb_row_l.setVisibility(View.GONE);
				}

				if (Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemthickness) == true) {
					holder.tb_row_t.setVisibility(View.VISIBLE);
				} else {
					holder.tb_row_t.setVisibility(View.GONE);
				}

				if (Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemwidth) == true) {
					holder.tb_row_w.setVisibility(View.VISIBLE);
				} else {
					holder.tb_row_w.setVisibility(View.GONE);
				}
				if (Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemqty) == true) {
					holder.tb_row_q.setVisibility(View.VISIBLE);
				} else {
					holder.tb_row_q.setVisibility(View.GONE);
				}

				// When at least one dimension is editable, txt_extradata lists the fixed ones.
				// Only three patterns are covered: just length editable shows width and thickness,
				// just thickness editable shows width and length, just width editable shows
				// thickness and length; any other mix hides the text.
				if (Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemlength)
						|| Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemthickness)
						|| Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemwidth)
						|| Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemqty)) {
					if (Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemlength) == true
							&& Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemthickness) != true
							&& Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemwidth) != true) {
						// Html.fromHtml turns &quot; into a double-quote mark, so width 4 and
						// thickness 0.75 render as W 4" x T 0.75"; in the other patterns an
						// apostrophe follows the length value.
						holder.txt_extradata.setText(Html.fromHtml(" W "
								+ navDrawerItems.get(position).getItemwidth()
								+ "&quot; x  T "
								+ navDrawerItems.get(position).getItemthickness()
								+ "&quot; "));
						holder.txt_extradata.setVisibility(View.VISIBLE);
					} else if (Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemlength) != true
							&& Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemthickness) == true
							&& Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemwidth) != true) {
						holder.txt_extradata.setText(Html.fromHtml(" W "
								+ navDrawerItems.get(position).getItemwidth()
								+ "&quot; x L "
								+ navDrawerItems.get(position).getItemlength()
								+ " ' "));
						holder.txt_extradata.setVisibility(View.VISIBLE);
					} else if (Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemlength) != true
							&& Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemthickness) != true
							&& Boolean.parseBoolean(navDrawerItems.get(holder.ref).isitemwidth) == true) {
						holder.txt_extradata.setText(Html.fromHtml(" T "
								+ navDrawerItems.get(position).getItemthickness()
								+ "&quot; x L "
								+ navDrawerItems.get(position).getItemlength()
								+ " ' "));
						holder.txt_extradata.setVisibility(View.VISIBLE);
					} else {
						holder.txt_extradata.setVisibility(View.GONE);
					}
					holder.et_qty_plymart.setVisibility(View.VISIBLE);
					holder.et_qty.setVisibility(View.GONE);

				} else {
					// No editable dimension: the stored dimensions are compared as strings against
					// "0.00", so a zero written any other way, such as "0", counts as non-zero and
					// is displayed.
					if (navDrawerItems.get(position).getItemwidth().toString()
							.equals("0.00")
							&& navDrawerItems.get(position).getItemthickness()
									.toString().equals("0.00")
							&& navDrawerItems.get(position).getItemlength()
									.toString().equals("0.00")) {
						holder.txt_extradata.setVisibility(View.GONE);
					} else {
						holder.txt_extradata.setVisibility(View.VISIBLE);

						// When any stored dimension is "0.00", the three checks run in order and
						// each match overwrites the text, so the last match wins. Example: width
						// "0.00", thickness "1.00", length "0.00" first sets T and L, then the
						// length check replaces it with W 0.00 and T 1.00.
						if (navDrawerItems.get(position).getItemwidth()
								.toString().equals("0.00")
								|| navDrawerItems.get(position)
										.getItemthickness().toString()
										.equals("0.00")
								|| navDrawerItems.get(position).getItemlength()
										.toString().equals("0.00")) {
							if (navDrawerItems.get(position).getItemwidth()
									.toString().equals("0.00")) {
								holder.txt_extradata.setText(Html
										.fromHtml(" T "
												+ navDrawerItems.get(position)
														.getItemthickness()
												+ "&quot; x L "
												+ navDrawerItems.get(position)
														.getItemlength()
												+ " ' "));
							}

							if (navDrawerItems.get(position).getItemthickness()
									.toString().equals("0.00")) {
								holder.txt_extradata.setText(Html
										.fromHtml(" W "
												+ navDrawerItems.get(position)
														.getItemwidth()
												+ "&quot; x L "
												+ navDrawerItems.get(position)
														.getItemlength()
												+ " ' "));
							}

							if (navDrawerItems.get(position).getItemlength()
									.toString().equals("0.00")) {
								holder.txt_extradata.setText(Html
										.fromHtml(" W "
												+ navDrawerItems.get(position)
														.getItemwidth()
												+ "&quot; x  T "
												+ navDrawerItems.get(position)
														.getItemthickness()
												+ "&quot; "));
							}
						} else {
							holder.txt_extradata.setText(Html.fromHtml(" W "
									+ navDrawerItems.get(position).getItemwidth()
									+ "&quot; x  T "
									+ navDrawerItems.get(position)
											.getItemthickness()
									+ "&quot; x L "
									+ navDrawerItems.get(position).getItemlength()
									+ " ' "));
						}
					}
					// Without editable dimensions the quantity is typed directly into et_qty,
					// which cart and buy then read.
					holder.et_qty_plymart.setVisibility(View.GONE);
					holder.et_qty.setVisibility(View.VISIBLE);

				}
			}
			// In order mode cart, buy and the unit label are shown whichever quantity box was
			// chosen above.
			holder.cart.setVisibility(View.VISIBLE);
			holder.buy.setVisibility(View.VISIBLE);
			holder.mass_of_unit.setText(navDrawerItems.get(position).getUOM());
			holder.mass_of_unit.setVisibility(View.VISIBLE);

		} else {
			// Outside order mode every quantity input, the dimension layout and the cart and buy
			// buttons are hidden; the unit text is still set although its view is gone.
			holder.txt_extradata.setVisibility(View.GONE);
			holder.et_qty_plymart.setVisibility(View.GONE);
			holder.et_qty.setVisibility(View.GONE);
			holder.mass_of_unit.setText(navDrawerItems.get(position).getUOM());
			holder.ll.setVisibility(View.GONE);
			holder.cart.setVisibility(View.GONE);
			holder.buy.setVisibility(View.GONE);
			holder.et_qty.setVisibility(View.GONE);
			holder.mass_of_unit.setVisibility(View.GONE);
		}

		// custid is a field, so this per-bind choice also becomes the customer id that later like,
		// comment and share calls send.
		if (Variable.flag_isFrom_buildmart) {
			custid = Variable.var_custId_buildmart;
		} else {
			custid = Variable.var_custId;
		}
		// Watchers from the previous bind are detached before the cached text is restored;
		// otherwise setText would fire watchers that still write into the old position's slots
		// and, for the dimension fields, recompute that row's quantity.
		holder.et_qty.removeTextChangedListener(holder.w_qty);
		holder.et_qty_plymart.removeTextChangedListener(holder.w_nos);
		holder.et_l.removeTextChangedListener(holder.w_l);
		holder.et_w.removeTextChangedListener(holder.w_w);
		holder.et_t.removeTextChangedListener(holder.w_t);
		holder.et_q.removeTextChangedListener(holder.w_q);

		// Restores the text cached for this position; a slot never typed into is null, which
		// setText shows as an empty field.
		holder.et_qty.setText(arrTemp[position]);

		holder.et_l.setText(arr_l[position]);

		holder.et_w.setText(arr_w[position]);

		holder.et_t.setText(arr_t[position]);

		holder.et_q.setText(arr_q[position]);

		holder.et_qty_plymart.setText(arr_nos[holder.ref]);

		// TYPE_CLASS_NUMBER asks for a digit keyboard, which matters because the dimension-mode
		// buy path reads this text with Integer.parseInt.
		holder.et_qty.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		// Each watcher copies the new text into its position's slot on every change; the instance
		// is stored in the holder so the next bind can remove exactly this watcher.
		holder.et_qty.addTextChangedListener(holder.w_qty = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				arrTemp[position] = s.toString();

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Also fires when calculateCBMQuantity writes a computed value, so arr_nos keeps computed
		// quantities as well as typed ones.
		holder.et_qty_plymart.addTextChangedListener(holder.w_nos = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				arr_nos[position] = s.toString();

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Dimension watchers cache the text and immediately recompute the quantity, which updates
		// et_qty_plymart and, through that field's watcher, arr_nos.
		holder.et_l.addTextChangedListener(holder.w_l = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				arr_l[position] = s.toString();

				calculateCBMQuantity(rowHolder, position);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// On leaving the length field the entry is checked against the maximum length from
		// Variable.arr_itemList at the same position; a maximum of zero or less skips the check.
		// Example: maximum "12" and entry "15" show the alert and clear the field, and the
		// clearing runs the length watcher, so the cache and computed quantity reset too.
		holder.et_l.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (Double.parseDouble(Variable.arr_itemList.get(position).getMaxlength()) > 0) {
						if (rowHolder.et_l.getText().toString().trim().length() > 0) {
							// Double.parseDouble throws on text that is not a number, such as a
							// lone ".", so the focus listener fails for such entries.
							Double enter_length = Double
									.parseDouble(rowHolder.et_l.getText()
											.toString());

							if (enter_length >  Double.parseDouble(Variable.arr_itemList.get(position).getMaxlength())){
								Utils.showAlert(
										context,
										"Item not available in this length");
								rowHolder.et_l.setText("");

							} else {
								calculateCBMQuantity(rowHolder, position);
							}
						}

					}

				}
			}
		});

		holder.et_w.addTextChangedListener(holder.w_w = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				arr_w[position] = s.toString();
				calculateCBMQuantity(rowHolder, position);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		holder.et_t.addTextChangedListener(holder.w_t = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				arr_t[position] = s.toString();
				calculateCBMQuantity(rowHolder, position);

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		holder.et_q.addTextChangedListener(holder.w_q = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				arr_q[position] = s.toString();
				calculateCBMQuantity(rowHolder, position);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});

		// Looked up by item_mst_id, so cart membership follows the item, not the row position.
		boolean blnExists = Variable.arr_cart_order
				.containsKey(navDrawerItems.get(position).getitem_mst_id());

		// The comment-count badge shows getSeqNo only when it is non-empty and not zero; a
		// non-numeric value makes Integer.parseInt throw during the bind.
		if (navDrawerItems.get(position).getSeqNo().length() > 0 && (Integer.parseInt(navDrawerItems.get(position).getSeqNo()) != 0)) {
			holder.txt_comment_count.setText(navDrawerItems.get(position)
					.getSeqNo());
			holder.txt_comment_count.setVisibility(View.VISIBLE);
		} else {
			holder.txt_comment_count.setVisibility(View.GONE);
		}

		/* Start Plymart Qty */
		if (Variable.flag_order == true
				&& Integer.parseInt("1") == 1
				&& (Integer.parseInt("4") == 4 || Integer
						.parseInt("4") == 5)) {
			// do nothing
		} else {

			// Outside the dimension-order mode the cart state is recomputed from
			// Variable.arr_cart_order on every bind: an item already in the cart gets a locked
			// quantity box, the checkout background and blue text; otherwise the box is editable
			// with the add-to-cart look.
			if (blnExists) {
				mHighlightedPositions[holder.ref] = true;
			} else {
				mHighlightedPositions[holder.ref] = false;
			}

			if (mHighlightedPositions[holder.ref]) {
				holder.et_qty.setEnabled(false);
				holder.cart.setBackgroundResource(R.drawable.cart_checkout);
				holder.cart.setTextColor(Color.BLUE);

				// The loop writes the cart quantity into et_qty when a key matches this item, and
				// the watcher attached above copies it into arrTemp. Non-matching entries only set
				// a hint of 0, which appears only while the text is empty.
				Map map = Variable.arr_cart_order;

				Iterator entries = map.entrySet().iterator();

				while (entries.hasNext()) {
					Map.Entry entry = (Map.Entry) entries.next();
					String key = (String) entry.getKey();
					ordermodel value = (ordermodel) entry.getValue();

					boolean blnExists1 = key
							.equals(navDrawerItems.get(position)
									.getitem_mst_id());

					if (blnExists1) {
						holder.et_qty.setText("" + value.getQty());
						holder.et_qty.setSelection(holder.et_qty.getText()
								.length());
					} else {
						holder.et_qty.setHint("0");

					}
				}
			} else {
				holder.et_qty.setEnabled(true);
				holder.cart.setBackgroundResource(R.drawable.addtocart);
				holder.cart.setTextColor(Color.BLACK);

			}

		}

		// Currency symbol plus a space is prefixed to the price label on every bind.
		holder.price_lbl.setText(Variable.currencysymbol + " ");

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Images show the loadimg drawable while loading and on failure, and are cached in memory
		// and on disk; both displayImage calls below pass these options.
		options2 = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.loadimg)
				.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
				.cacheOnDisk(true).build();

		new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options2).build();

		// setOffer runs before setNewFlag, so a new-arrival label replaces any promotion or
		// special-offer background that setOffer put on promo_img.
		setOffer(holder.offers, position, holder.txtPrice,
				holder.txtPromoPrice, holder.promo_img);
		setLikeStatus(holder.txt_count, position, holder.likeBtn);
		setNewFlag(holder.newlabel, position, holder.promo_img);

		if (Integer.parseInt("1") == 1
				&& Integer.parseInt("4") == 4) {
			holder.title.setText(Utils.formateString(navDrawerItems
					.get(position).getItemDesc()));
		} else {
			holder.title.setText(Utils.formateString(navDrawerItems
					.get(position).getItemDesc()));
		}

		holder.txt_outletname.setText(" "
				+ navDrawerItems.get(position).getoutletName());
		String textToDisplay;

		// Title text: with the literals as written the middle branch applies and the title is the
		// formatted description alone; the last branch appends " @ " and the outlet name and
		// colors that part.
		if (Integer.parseInt("4") == 3
				&& Integer.parseInt("1") == 1) {
			textToDisplay = Utils.formateString(navDrawerItems.get(position)
					.getItemDesc());
			holder.promo_img.setVisibility(View.GONE);
			holder.logo_img.setVisibility(View.GONE);
		} else {
			if ((Integer.parseInt("4") == 5
					|| Integer.parseInt("4") == 4)
					&& Integer.parseInt("1") == 1) {
				textToDisplay = Utils.formateString(navDrawerItems.get(position)
						.getItemDesc());
			} else {
				textToDisplay = Utils.formateString(navDrawerItems.get(position)
						.getItemDesc())
						+ " @ "
						+ navDrawerItems.get(position).getoutletName();

				// Example: description "Oak Board" and outlet "Main" give "Oak Board @ Main";
				// splitting on '@' yields s2 " Main", which replace wraps as <font
				// color='#7f462c'>  Main</font>. If the description itself contains '@', s2 is
				// instead the text between the first two '@' signs.
				String[] separated = textToDisplay.split("@");

				String s1 = separated[0];
				String s2 = separated[1];

				String s2_new = " " + s2;

				String htmlText = textToDisplay
						.replace(
								s2,
								"<font color='#7f462c'>" + s2_new
										+ "</font>");

				textToDisplay = htmlText;
			}

			holder.promo_img.setVisibility(View.VISIBLE);
			holder.logo_img.setVisibility(View.VISIBLE);

		}

		// Html.fromHtml renders the font tag from the last branch; in the other branches only HTML
		// entities in the description are affected.
		holder.title.setText(Html.fromHtml(textToDisplay));
		holder.txtBrandname.setVisibility(View.GONE);

		final String img_URL = navDrawerItems.get(position).getImageURL();
		final String img_URL_logo = navDrawerItems.get(position).getlogo_url();

		// Both URLs pass through Utils.formateString before loading; the outlet logo uses the same
		// options as the product image.
		imageLoader.displayImage(Utils.formateString(img_URL),
				holder.displimg, options2);

		imageLoader.displayImage(Utils.formateString(img_URL_logo),
				holder.logo_img, options2);

		holder.likeBtn.setEnabled(true);

		// Like sends the outlet number, item id and custid through likeItemTask, which updates
		// both the model and the two views passed here.
		holder.likeBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				int pos = position;
				String val = navDrawerItems.get(pos).getitem_mst_id()
						.toString();
				Log.d("TEST", "HERE POSITION IS : " + pos
						+ "   ND VALUE IS : " + val);
				like(position, val, rowHolder.txt_count, rowHolder.likeBtn);
			}
		});

		navDrawerItems.get(position).getCommentStatus().equals("0");
		// Opens the comment editor, prefilled with the item's stored comment.
		holder.commentBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showCommentBox(position, rowHolder.commentBtn);

			}
		});

		// Share needs the row image already drawn: it copies the displayed bitmap as PNG bytes
		// into the bytes field, where shareViaWhatsApp later reads them, then opens the share
		// chooser. PNG is lossless, so the quality value 90 has no effect.
		holder.WatsAppBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (rowHolder.displimg.getDrawable() == null) {
					Utils.showAlert(context, "Please wait till picture shown to you for display");
				} else {

					Bitmap myBitmap = ((BitmapDrawable) rowHolder.displimg
							.getDrawable()).getBitmap();
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					myBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);

					bytes = stream.toByteArray();

					showShareDialog(position, rowHolder.offers, img_URL);

				}

			}
		});

		// Tapping the image runs fetchItemDescriptionTask with the outlet number, item id, image
		// URL, position as text and the title currently shown.
		holder.displimg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				fetchItemDescriptionTask task = new fetchItemDescriptionTask(
						context);
				Log.d("TEST_VARIABLE",
						"item_mst_id"
								+ navDrawerItems.get(position).getitem_mst_id());

				task.execute(navDrawerItems.get(position).getoutletNo(),
						navDrawerItems.get(position).getitem_mst_id(),
						navDrawerItems.get(position).getImageURL(),
						String.valueOf(position), rowHolder.title.getText()
								.toString());
			}
		});

		// The favourite marker uses INVISIBLE rather than GONE, so its space in the row is kept.
		if (navDrawerItems.get(position).getFavFlag()
				.equalsIgnoreCase("1")) {
			holder.fav.setVisibility(View.VISIBLE);
		} else {
			holder.fav.setVisibility(View.INVISIBLE);
		}

		// Add to cart. In the dimension-order mode the item goes straight to sendOrderToCart and
		// the inputs are cleared; otherwise it is refused when already in Variable.arr_cart_order
		// and the row is marked as in cart. Guests are sent to Utils.guest_user_signup instead,
		// after Variable.flag_for_stack is saved into flag_for_stack_guest.
		holder.cart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Variable.flag_order == true
						&& Integer.parseInt("1") == 1
						&& (Integer.parseInt("4") == 4 || Integer
								.parseInt("4") == 5)) {

					if (Boolean.parseBoolean(navDrawerItems.get(rowHolder.ref).isitemlength) == false
							&& Boolean.parseBoolean(navDrawerItems.get(rowHolder.ref).isitemthickness) == false
							&& Boolean.parseBoolean(navDrawerItems.get(rowHolder.ref).isitemwidth) == false
							&& Boolean.parseBoolean(navDrawerItems.get(rowHolder.ref).isitemqty) == false) {
						// The plain quantity must be neither empty nor "0" after trimming; "00"
						// passes this check.
						if (rowHolder.et_qty.getText().toString().trim()
								.equals("") == false
								&& rowHolder.et_qty.getText().toString().trim()
										.equals("0") == false) {
							if (Variable.var_registercell
									.equals(Constant.guest_user_id)) {
								Variable.flag_for_stack_guest = Variable.flag_for_stack;
								Variable.flag_for_guest_signup = 2;
								Utils.guest_user_signup(context);
							} else {
								Utils.toast(context, "Added to cart");
								// sendOrderToCart receives ten strings in a fixed order: "0", item
								// id, customer id, store id, quantity, "False", then length,
								// width, thickness and piece count, all "0.00" when no dimension
								// applies.
								sendOrderToCart sendOrder = new sendOrderToCart(
										context);
								sendOrder.execute("0",
										navDrawerItems.get(position)
												.getitem_mst_id(), custid,
										Variable.store_id, rowHolder.et_qty
												.getText().toString(), "False",
										"0.00", "0.00", "0.00", "0.00");

								// Clearing et_l and the other dimension fields fires their
								// watchers, which recompute and write a value into et_qty_plymart,
								// so et_qty_plymart is cleared last; clearing it earlier would
								// leave a computed quantity in the box.
								rowHolder.et_l.setText("");
								rowHolder.et_t.setText("");
								rowHolder.et_w.setText("");
								rowHolder.et_q.setText("");
								rowHolder.et_qty.setText("");
								rowHolder.et_qty_plymart.setText("");
							}
						} else {
							rowHolder.et_qty.requestFocus();
							Utils.showAlert(context, "Please add quantity");
						}
					} else {
						// Only visible dimension fields are required: isShown is false for fields
						// in hidden rows, so an empty hidden field does not block the order. The
						// computed quantity must be non-empty in every case.
						if (rowHolder.et_qty_plymart.getText().toString()
								.trim().length() == 0
								|| (rowHolder.et_l.isShown() == true && rowHolder.et_l
										.getText().toString().trim().equals("") == true)
								|| (rowHolder.et_w.isShown() == true && rowHolder.et_w
										.getText().toString().trim().equals("") == true)
								|| (rowHolder.et_t.isShown() == true && rowHolder.et_t
										.getText().toString().trim().equals("") == true)
								|| (rowHolder.et_q.isShown() == true && rowHolder.et_q
										.getText().toString().trim().equals("") == true)) {
							rowHolder.et_w.requestFocus();
							Utils.showAlert(context,
									"Please fill required fields for order");
						} else {
							// Editable dimensions are read from the inputs, with empty or
							// unparsable text becoming 0; fixed ones come from the model through
							// Double.valueOf, which throws for non-numeric strings.
							Double width, t, l;
							if (Boolean.parseBoolean(navDrawerItems.get(position)
									.getIsitemwidth()) == true) {
								try {
									width = rowHolder.et_w
											.getText()
											.toString()
											.trim()
											.length() > 0 ? Double
											.parseDouble(rowHolder.et_w
													.getText().toString()) : 0;
								} catch (Exception ex) {
									width = 0.00;
								}
							} else {
								width = Double
										.valueOf(navDrawerItems.get(position)
												.getItemwidth());
							}

							if (Boolean.parseBoolean(navDrawerItems.get(
									position).getIsitemthickness()) == true) {
								try {
									t = rowHolder.et_t
											.getText()
											.toString()
											.trim()
											.length() > 0 ? Double
											.parseDouble(rowHolder.et_t
													.getText().toString()) : 0;
								} catch (Exception ex) {
									t = 0.00;
								}
							} else {
								t = Double.valueOf(navDrawerItems.get(position)
										.getItemthickness());
							}

							if (Boolean.parseBoolean(navDrawerItems
									.get(position).getIsitemlength()) == true) {
								try {
									l = rowHolder.et_l
											.getText()
											.toString()
											.trim()
											.length() > 0 ? Double
											.parseDouble(rowHolder.et_l
													.getText().toString()) : 0;
								} catch (Exception ex) {
									l = 0.00;
								}
							} else {
								l = Double.valueOf(navDrawerItems.get(position)
										.getItemlength());
							}

							// The piece count defaults to 1 and takes et_q's number when the
							// length flag is set and the text parses; "abc" keeps 1.
							int q;
							if (Boolean.parseBoolean(navDrawerItems.get(
									position).getIsitemlength()) == true) {
								q = 1;
								try {
									q = rowHolder.et_q
											.getText()
											.toString()
											.trim()
											.length() > 0 ? Integer
											.parseInt(rowHolder.et_q.getText()
													.toString()) : 1;
								} catch (Exception ex) {

								}
							} else {
								q = 1;
							}

							if (Variable.var_registercell
									.equals(Constant.guest_user_id)) {
								Variable.flag_for_stack_guest = Variable.flag_for_stack;
								Variable.flag_for_guest_signup = 2;
								Utils.guest_user_signup(context);
							} else {

								String qty_nos = String.valueOf(q);
								Utils.toast(context, "Added to cart");
								sendOrderToCart sendOrder = new sendOrderToCart(
										context);
								// Here the quantity is the computed text from et_qty_plymart, and
								// the dimensions are sent as String.valueOf of doubles, so 12 is
								// sent as "12.0".
								sendOrder.execute("0",
										navDrawerItems.get(position)
												.getitem_mst_id(), custid,
										Variable.store_id, rowHolder.et_qty_plymart
												.getText().toString(), "False",
										String.valueOf(l), String.valueOf(width),
										String.valueOf(t), qty_nos);

								rowHolder.et_l.setText("");
								rowHolder.et_t.setText("");
								rowHolder.et_w.setText("");
								rowHolder.et_q.setText("");
								rowHolder.et_qty.setText("");
								rowHolder.et_qty_plymart.setText("");
							}

						}

					}

				} else {
					// Reads the position from the tag set on the last bind, shadowing the captured
					// position.
					int position = (Integer) v
							.getTag();

					boolean blnExists = Variable.arr_cart_order
							.containsKey(navDrawerItems.get(position)
									.getitem_mst_id());

					if (blnExists) {
						Utils.toast(context, "Item already in cart");
					} else {

						if (rowHolder.et_qty.getText().toString().trim()
								.equals("0")
								|| rowHolder.et_qty.getText().toString().trim()
										.equals("")) {
							Utils.showAlert(context, "Please add quantity");
						} else {
							if (Variable.var_registercell
									.equals(Constant.guest_user_id)) {
								Variable.flag_for_stack_guest = Variable.flag_for_stack;
								Variable.flag_for_guest_signup = 2;
								Utils.guest_user_signup(context);
							} else {
								// The row shows the in-cart look at once; the next bind recomputes
								// mHighlightedPositions from Variable.arr_cart_order, so the mark
								// stays only if that map then contains the item.
								rowHolder.cart.setTextColor(Color.BLUE);
								mHighlightedPositions[rowHolder.ref] = true;
								rowHolder.cart
										.setBackgroundResource(R.drawable.cart_checkout);
								Utils.toast(context, "Added to cart");

								sendOrderToCart sendOrder = new sendOrderToCart(
										context);
								sendOrder.execute("0",
										navDrawerItems.get(position)
												.getitem_mst_id(), custid,
										Variable.store_id, rowHolder.et_qty
												.getText().toString(), "False",
										"0.00", "0.00", "0.00", "0.00");

							}
						}
					}
				}

			}
		});

		// Buy stores the order details in static Variable fields (pincode reset, quantity, unit
		// price, item id) and opens place_order_activity, which reads them; guests go to sign-up
		// instead.
		holder.buy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Set before any validation, so it stays 1 even when the quantity check fails.
				Variable.flag_forcart = 1;

				if (Variable.flag_order == true
						&& Integer.parseInt("1") == 1
						&& (Integer.parseInt("4") == 4 || Integer
								.parseInt("4") == 5)) {
					if (Boolean.parseBoolean(navDrawerItems.get(rowHolder.ref).isitemlength) == false
							&& Boolean.parseBoolean(navDrawerItems.get(rowHolder.ref).isitemthickness) == false
							&& Boolean.parseBoolean(navDrawerItems.get(rowHolder.ref).isitemwidth) == false
							&& Boolean.parseBoolean(navDrawerItems.get(rowHolder.ref).isitemqty) == false) {
						if (rowHolder.et_qty.getText().toString().trim()
								.equals("") == false
								&& rowHolder.et_qty.getText().toString().trim()
										.equals("0") == false) {
							Variable.pincode = "";

							// Integer.parseInt accepts only whole numbers, matching the digit
							// keyboard set on et_qty.
							Variable.qty_order = Integer
									.parseInt(rowHolder.et_qty.getText()
											.toString().trim());
							String promo = navDrawerItems.get(position)
									.getPromo().trim();

							// Promotional items use the promo price as the unit price; commas are
							// stripped so the text can be parsed later, for example "1,250.00"
							// becomes "1250.00".
							if (promo.trim().equalsIgnoreCase("P")
									|| promo.trim().equalsIgnoreCase("p")) {
								Variable.subtotal = navDrawerItems
										.get(position).getPromoPrice()
										.replace(",", "");
							} else {
								Variable.subtotal = navDrawerItems
										.get(position).getPrice()
										.replace(",", "");
							}

							Variable.qty_order = Integer
									.parseInt(rowHolder.et_qty.getText()
											.toString().trim());
							// item_mst_id must be an integer string, or Integer.parseInt throws
							// and the order screen is not opened.
							Variable.item_id_order = Integer
									.parseInt(navDrawerItems.get(position)
											.getitem_mst_id().toString());

							if (Variable.var_registercell
									.equals(Constant.guest_user_id)) {
								Variable.flag_for_stack_guest = Variable.flag_for_stack;
								Variable.flag_for_guest_signup = 2;
								Utils.guest_user_signup(context);
							} else {
								Intent i = new Intent(context,
										place_order_activity.class);
								context.startActivity(i);
							}

						} else {
							rowHolder.et_qty.requestFocus();
							Utils.showAlert(context, "Please add quantity");
						}
					} else {
						if (rowHolder.et_qty_plymart.getText().toString()
								.trim().length() == 0
								|| (rowHolder.et_l.isShown() == true && rowHolder.et_l
										.getText().toString().trim().equals("") == true)
								|| (rowHolder.et_w.isShown() == true && rowHolder.et_w
										.getText().toString().trim().equals("") == true)
								|| (rowHolder.et_t.isShown() == true && rowHolder.et_t
										.getText().toString().trim().equals("") == true)
								|| (rowHolder.et_q.isShown() == true && rowHolder.et_q
										.getText().toString().trim().equals("") == true)) {
							rowHolder.et_w.requestFocus();
							Utils.showAlert(context,
									"Please fill required fields for order");
						} else {

							Variable.pincode = "";

							// The computed quantity has two decimals, for example "3.14", so this
							// path parses it as a double.
							Variable.qty_order = Double
									.parseDouble(rowHolder.et_qty_plymart.getText()
											.toString().trim());
							String promo = navDrawerItems.get(position)
									.getPromo().trim();

							if (promo.trim().equalsIgnoreCase("P")
									|| promo.trim().equalsIgnoreCase("p")) {
								Variable.subtotal = navDrawerItems
										.get(position).getPromoPrice()
										.replace(",", "");
							} else {
								Variable.subtotal = navDrawerItems
										.get(position).getPrice()
										.replace(",", "");
							}

							Variable.qty_order = Double
									.parseDouble(rowHolder.et_qty_plymart.getText()
											.toString().trim());
							Variable.item_id_order = Integer
									.parseInt(navDrawerItems.get(position)
											.getitem_mst_id().toString());

							if (Variable.var_registercell
									.equals(Constant.guest_user_id)) {
								Variable.flag_for_guest_signup = 2;
								Variable.flag_for_stack_guest = Variable.flag_for_stack;
								Utils.guest_user_signup(context);
							} else {
								Intent i = new Intent(context,
										place_order_activity.class);
								context.startActivity(i);
							}

						}

					}
				} else {
					// Outside the dimension-order mode the regular price is used even for
					// promotional items, and the quantity comes from et_qty.
					if (rowHolder.et_qty.getText().toString().trim()
							.equals("") == false
							&& rowHolder.et_qty.getText().toString().trim()
									.equals("0") == false) {

						Variable.pincode = "";

						Variable.qty_order = Double.parseDouble(rowHolder.et_qty
								.getText().toString().trim());
						Variable.subtotal = navDrawerItems.get(position)
								.getPrice().replace(",", "");

						Variable.qty_order = Double
								.parseDouble(rowHolder.et_qty.getText().toString()
										.trim());
						Variable.item_id_order = Integer
								.parseInt(navDrawerItems.get(position)
										.getitem_mst_id().toString());

						if (Variable.var_registercell
								.equals(Constant.guest_user_id)) {
							Variable.flag_for_guest_signup = 2;
							Variable.flag_for_stack_guest = Variable.flag_for_stack;
							Utils.guest_user_signup(context);
						} else {
							Intent i = new Intent(context,
									place_order_activity.class);
							context.startActivity(i);
						}

					} else {
						rowHolder.et_qty.requestFocus();
						Utils.showAlert(context, "Please add quantity");
					}
				}

			}
		});

		return convertView;
	}

	/**
	 * Sets the price texts and the promo image background from three cases: promotion flag "P" in
	 * any case, a discount group with no promotion flag, or neither. Promo prices whose text is
	 * "0.0", "0.00", "0" or ".00" are shown as a dash.
	 */
	public void setOffer(TextView txtOffer, int position, TextView txtPrice,
			TextView txtPromoPrice, ImageView promo_img) {
		int Cyan = Color.rgb(240, 255, 255);
		int blue = Color.rgb(50, 78, 224);
		int Green = Color.rgb(30, 67, 64);

		String discount = navDrawerItems.get(position).getDiscGroup_Id().trim();
		String promo = navDrawerItems.get(position).getPromo().trim();

		// Promotion case: with an end date the regular price is struck through beside the promo
		// price and its end date; without one only the regular price per unit is shown.
		if (navDrawerItems.get(position).getPromo().equalsIgnoreCase("P")) {
			txtOffer.setVisibility(View.VISIBLE);

			String endDate = navDrawerItems.get(position).getPromoEnd()
					.toString();
			if (endDate.equals("") == false) {
				txtPrice.setVisibility(View.VISIBLE);
				txtPrice.setText(navDrawerItems.get(position).getPrice());
				txtPrice.setPaintFlags(txtPrice.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);

				// Zero-like promo prices are matched as exact strings; "0.000" would still be
				// printed as a price.
				if (navDrawerItems.get(position).getPromoPrice().equals("0.0") == false
						&& navDrawerItems.get(position).getPromoPrice()
								.equals("0.00") == false
						&& navDrawerItems.get(position).getPromoPrice()
								.equals("0") == false
						&& navDrawerItems.get(position).getPromoPrice()
								.equals(".00") == false) {
					txtPromoPrice.setText(" "
							+ navDrawerItems.get(position).getPromoPrice()
							+ " per " + navDrawerItems.get(position).getUOM()
							+ " till " + Utils.parseDateTodayMMyyyy(endDate)
							+ ".");
					// txtOffer gets the full promotion sentence even though it is hidden a few
					// steps later; the e-mail, WhatsApp and Facebook shares read this text from
					// the view to include the offer.
					txtOffer.setText("Promotion price: "
							+ Variable.currencysymbol
							+ " "
							+ navDrawerItems.get(position).getPromoPrice()
							+ " per " + navDrawerItems.get(position).getUOM()
							+ " till " + Utils.parseDateTodayMMyyyy(endDate)
							+ ".");
				} else {
					txtPromoPrice.setText(" -"
							+ "  per " + navDrawerItems.get(position).getUOM()
							+ " till " + Utils.parseDateTodayMMyyyy(endDate)
							+ ".");
					txtOffer.setText("Promotion price: "
							+ Variable.currencysymbol
							+ " -"
							+ "  per " + navDrawerItems.get(position).getUOM()
							+ " till " + Utils.parseDateTodayMMyyyy(endDate)
							+ ".");
				}
				txtPromoPrice.setTextColor(Green);
				promo_img.setVisibility(View.VISIBLE);
				promo_img.setBackgroundResource(R.drawable.promotion);
				txtOffer.setVisibility(View.GONE);
			} else {
				txtPromoPrice.setTextColor(Color.BLACK);
				txtOffer.setVisibility(View.GONE);
				txtPrice.setVisibility(View.GONE);
				if (navDrawerItems.get(position).getPromoPrice().equals("0.0") == false
						&& navDrawerItems.get(position).getPromoPrice()
								.equals("0.00") == false
						&& navDrawerItems.get(position).getPromoPrice()
								.equals("0") == false
						&& navDrawerItems.get(position).getPromoPrice()
								.equals(".00") == false) {
					txtPromoPrice.setText(navDrawerItems.get(position)
							.getPrice()
							+ " per "
							+ navDrawerItems.get(position).getUOM());
				} else {
					txtPromoPrice.setText(" -" + "  per "
							+ navDrawerItems.get(position).getUOM());
				}
				txtPromoPrice.setTextColor(Color.BLACK);
				promo_img.setBackgroundResource(android.R.color.transparent);

			}
		} else if (discount.equals("") == false && promo.equals("") == true) {
			// Integer.valueOf throws for a non-numeric discount group id. A positive id shows the
			// group name with the special-offer end date and the special-offer image; zero or less
			// falls back to the plain price.
			int dis = Integer.valueOf(discount);
			if (dis > 0) {
				txtPrice.setVisibility(View.GONE);
				txtOffer.setVisibility(View.VISIBLE);

				String endDate_special = navDrawerItems.get(position)
						.getSOEnd().toString();
				txtOffer.setText(navDrawerItems.get(position).getDiscGroupName()
						.toString().trim()
						+ " "
						+ " till "
						+ Utils.parseDateTodayMMyyyy(endDate_special) + ".");

				txtPromoPrice.setTextColor(Color.BLACK);
				promo_img.setBackgroundResource(R.drawable.specialoffer);
				txtPromoPrice.setText(Utils.formateString(navDrawerItems.get(
						position).getPrice())
						+ " per " + navDrawerItems.get(position).getUOM());
				txtOffer.setTextColor(blue);
			} else {
				txtPrice.setVisibility(View.GONE);
				txtPromoPrice.setTextColor(Color.BLACK);
				txtOffer.setVisibility(View.GONE);
				txtPrice.setVisibility(View.GONE);
				if (navDrawerItems.get(position).getPromoPrice().equals("0.0") == false
						&& navDrawerItems.get(position).getPromoPrice()
								.equals("0.00") == false
						&& navDrawerItems.get(position).getPromoPrice()
								.equals("0") == false
						&& navDrawerItems.get(position).getPromoPrice()
								.equals(".00") == false) {
					txtPromoPrice.setText(navDrawerItems.get(position)
							.getPrice()
							+ " per "
							+ navDrawerItems.get(position).getUOM());
				} else {
					txtPromoPrice.setText(navDrawerItems.get(position)
							.getPrice()
							+ " per "
							+ navDrawerItems.get(position).getUOM());
				}
				txtPromoPrice.setTextColor(Color.BLACK);
				promo_img.setBackgroundResource(android.R.color.transparent);

			}
		} else {
			// Neither promotion nor discount: the regular price per unit is shown; both inner
			// branches produce the same text.
			txtPromoPrice.setTextColor(Color.BLACK);
			txtOffer.setVisibility(View.GONE);
			txtPrice.setVisibility(View.GONE);
			if (navDrawerItems.get(position).getPromoPrice().equals("0.0") == false
					&& navDrawerItems.get(position).getPromoPrice()
							.equals("0.00") == false
					&& navDrawerItems.get(position).getPromoPrice()
							.equals("0") == false
					&& navDrawerItems.get(position).getPromoPrice()
							.equals(".00") == false) {
				txtPromoPrice.setText(navDrawerItems.get(position).getPrice()
						+ " per " + navDrawerItems.get(position).getUOM());
			} else {
				txtPromoPrice.setText(navDrawerItems.get(position).getPrice()
						+ " per " + navDrawerItems.get(position).getUOM());
			}
			txtPromoPrice.setTextColor(Color.BLACK);
			promo_img.setBackgroundResource(android.R.color.transparent);

		}
	}

	/**
	 * Shows the like count only when it parses to more than zero, and picks the icon from the
	 * stored status: "False" in any case shows the normal icon and enables the button; any other
	 * value shows the liked icon, enabled only when Variable.permitunlike is exactly "true". A
	 * non-numeric count throws.
	 */
	public void setLikeStatus(TextView txtLikeStatus, int position,
			Button btn_like) {

		if (Integer.parseInt(navDrawerItems.get(position).getLikeCount()) > 0) {
			txtLikeStatus.setText(navDrawerItems.get(position).getLikeCount());
		} else {
			txtLikeStatus.setText("");
		}

		if (navDrawerItems.get(position).getLikeStatus()
				.equalsIgnoreCase("False")) {
			btn_like.setBackgroundResource(R.drawable.likenormal);
			btn_like.setEnabled(true);
		} else {
			btn_like.setBackgroundResource(R.drawable.liked1);
			if (Variable.permitunlike.equals("true")) {
				btn_like.setEnabled(true);
			} else {
				btn_like.setEnabled(false);
			}
		}
	}

	/**
	 * An arrival code containing 'A' or 'a' puts the red new label on promo_img's background;
	 * txtNewFlag itself is hidden in both cases.
	 */
	public void setNewFlag(TextView txtNewFlag, int position, ImageView promo_img) {

		if (navDrawerItems.get(position).getarrival().contains("A")
				|| navDrawerItems.get(position).getarrival().contains("a")) {
			txtNewFlag.setVisibility(View.GONE);

			promo_img.setBackgroundResource(R.drawable.label_new_red);

		} else {
			txtNewFlag.setVisibility(View.GONE);
		}
	}

	/**
	 * Arguments are outlet number, item id and custid in that order, matching the StoreNo, SKU and
	 * CustomerID pairs built in likeItemTask.
	 */
	public void like(int position, String itemid, TextView txtcount,
			Button btnlike) {
		likeItemTask task = new likeItemTask(context, position, txtcount,
				btnlike);
		task.execute(navDrawerItems.get(position).getoutletNo(),
				String.valueOf(itemid), custid);

	}

	/**
	 * Shows the share chooser; each option dismisses the dialog, records the share through
	 * sharingCount with a type code ("3" e-mail, "1" Facebook, "2" WhatsApp) and then starts that
	 * channel.
	 */
	public void showShareDialog(final int position, final TextView offer,
			final String imgurl) {

		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.setContentView(R.layout.alert_share);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);

		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TableRow btn_email = (TableRow) dialoglayout
				.findViewById(R.id.tableRow2);
		TableRow btn_facebook = (TableRow) dialoglayout
				.findViewById(R.id.tableRow3);
		TableRow btn_whatsapp = (TableRow) dialoglayout
				.findViewById(R.id.tableRow4);

		btn_email.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialoglayout.dismiss();
				String val = navDrawerItems.get(position)
						.getitem_mst_id().toString();

				sharingCount task = new sharingCount(context);
				task.execute(navDrawerItems.get(position).getoutletNo(), val,
						custid, "3");

				shareViaEmail(position, offer);

			}
		});

		btn_facebook.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialoglayout.dismiss();

				String val = navDrawerItems.get(position)
						.getitem_mst_id().toString();
				sharingCount task = new sharingCount(context);
				task.execute(navDrawerItems.get(position).getoutletNo(), val,
						custid, "1");

				// Facebook needs the server's image path first: fetchUrlTask stores it in
				// facebookUrl and then calls shareViaFacebook from its onPostExecute.
				fetchUrlTask task2 = new fetchUrlTask(context, position, offer
						.getText().toString());
				task2.execute(navDrawerItems.get(position).getoutletNo(), val,
						custid);

			}
		});

		btn_whatsapp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialoglayout.dismiss();

				String val = navDrawerItems.get(position)
						.getitem_mst_id().toString();
				sharingCount task = new sharingCount(context);
				task.execute(navDrawerItems.get(position).getoutletNo(), val,
						custid, "2");

				shareViaWhatsApp(position, offer.getText().toString(), imgurl);

			}
		});

		dialoglayout.show();

	}

	/**
	 * Edits the item's comment; OK with blank text only alerts, otherwise commentItemTask sends it
	 * and stores it in the model on success. Clear empties the field without closing the dialog.
	 */
	public void showCommentBox(final int position, final Button btn_comment) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_comment);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);

		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		dialoglayout.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		final EditText et_comment = (EditText) dialoglayout
				.findViewById(R.id.et_comment);

		// Prefilled from the model, which commentItemTask updates after a successful send.
		et_comment.setText(navDrawerItems.get(position).getcomment().toString());
		final Button btn_continue = (Button) dialoglayout
				.findViewById(R.id.btn_ok);
		final Button btn_cancel = (Button) dialoglayout
				.findViewById(R.id.btn_clear);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				et_comment.setText("");
			}
		});

		btn_continue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Blank or whitespace-only text is rejected before any request, and the dialog
				// stays open for typing.
				if (et_comment.getText().toString().trim().length() <= 0) {
					Utils.showAlert(context,
							"Please add some comment for this product");
				} else {
					String val = navDrawerItems.get(position)
							.getitem_mst_id().toString();
					dialoglayout.dismiss();

					commentItemTask task = new commentItemTask(context,
							position, btn_comment);
					task.execute(navDrawerItems.get(position).getoutletNo(),
							val, custid, et_comment.getText().toString());

				}

			}
		});

		dialoglayout.show();

	}

	/**
	 * Builds an editable mail form: sender prefilled from Variable.var_custEmailId, subject from
	 * the description, body from the HTML in sharedata. Send checks connectivity and addresses,
	 * then sendmailTak posts sharedata plus an image tag; the text of et_body is not what gets
	 * sent.
	 */
	public void shareViaEmail(final int position, final TextView offer) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.activity_sendmail);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);

		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		final WebView wv1 = (WebView) dialoglayout
				.findViewById(R.id.wv_healthcard);
		final EditText et_emailid = (EditText) dialoglayout
				.findViewById(R.id.et_emailid);
		final EditText et_to = (EditText) dialoglayout.findViewById(R.id.et_to);

		final EditText et_subject = (EditText) dialoglayout
				.findViewById(R.id.et_subject);
		final EditText et_body = (EditText) dialoglayout
				.findViewById(R.id.et_body);

		// With a stored customer address the cursor starts in the To field; otherwise in the
		// sender field.
		if (Variable.var_custEmailId.length() > 0) {
			et_emailid.setText(Variable.var_custEmailId);
			et_to.requestFocus();
		} else {
			et_emailid.setText("");
			et_emailid.requestFocus();
		}

		et_subject.setText("" + navDrawerItems.get(position).getItemDesc());
		final Button btn_send = (Button) dialoglayout
				.findViewById(R.id.btn_submit);

		// With the literals as written this test is false, so the body carries the outlet address;
		// the other branch carries Constant.URL_PLAYSTORE and Constant.EMAILID instead. In both,
		// an empty offer text drops the offer line.
		if (Integer.parseInt("1") == 1
				&& Integer.parseInt("4") == 3) {

			if (offer.getText().toString().length() <= 0) {
				sharedata = "<b>"
						+ navDrawerItems.get(position).getItemDesc()
						+ "</b><br/><br/>Regular price is "
						+ Variable.currencysymbol
						+ navDrawerItems.get(position).getPrice()
						+ "<br/><br/>"
						+ "<font color=\"#0000FF\">Available At "
						+ navDrawerItems.get(position).getoutletName()
						+ "</font>"
						+ "<br/>"
						+ Constant.URL_PLAYSTORE
						+ "<br/>"
						+ Constant.EMAILID
						+ "\nShared through "
						+ Variable.var_brandShortName
						+ " Mobile APP."
						+ "\nGet the APP\nPlay Store: "
						+ Variable.var_playstore
						+ "\nApp Store: " + Variable.var_appstore;
			} else {
				sharedata = "<b>"
						+ navDrawerItems.get(position).getItemDesc()
						+ "</b><br/><br/>Regular price is "
						+ Variable.currencysymbol
						+ navDrawerItems.get(position).getPrice()
						+ "<br/>"
						+ offer.getText().toString()
						+ "<br/>"
						+ "<font color=\"#0000FF\">Available At "
						+ navDrawerItems.get(position).getoutletName()
						+ "</font>"
						+ "<br/>"
						+ Constant.URL_PLAYSTORE
						+ "<br/>"
						+ Constant.EMAILID
						+ "\nShared through "
						+ Variable.var_brandShortName
						+ " Mobile APP."
						+ "\nGet the APP\nPlay Store: "
						+ Variable.var_playstore
						+ "\nApp Store: " + Variable.var_appstore;
			}

		} else {

			if (offer.getText().toString().length() <= 0) {
				sharedata = "<b>"
						+ navDrawerItems.get(position).getItemDesc()
						+ "</b><br/><br/>Regular price is "
						+ Variable.currencysymbol
						+ navDrawerItems.get(position).getPrice()
						+ "<br/><br/>"
						+ "<font color=\"#0000FF\">Available At "
						+ navDrawerItems.get(position).getoutletName()
						+ "</font>"
						+ "<br/>"
						+ navDrawerItems.get(position).getoutletaddress()
						+ "\nShared through "
						+ Variable.var_brandShortName
						+ " Mobile APP."
						+ "\nGet the APP\nPlay Store: "
						+ Variable.var_playstore
						+ "\nApp Store: " + Variable.var_appstore;
			} else {
				sharedata = "<b>"
						+ navDrawerItems.get(position).getItemDesc()
						+ "</b><br/><br/>Regular price is "
						+ Variable.currencysymbol
						+ navDrawerItems.get(position).getPrice()
						+ "<br/>"
						+ offer.getText().toString()
						+ "<br/>"
						+ "<font color=\"#0000FF\">Available At "
						+ navDrawerItems.get(position).getoutletName()
						+ "</font>"
						+ "<br/>"
						+ navDrawerItems.get(position).getoutletaddress()
						+ "\nShared through "
						+ Variable.var_brandShortName
						+ " Mobile APP."
						+ "\nGet the APP\nPlay Store: "
						+ Variable.var_playstore
						+ "\nApp Store: " + Variable.var_appstore;
			}

		}

		// The image URL is HTML-escaped before it goes into the src attribute, so a quote in it
		// becomes &quot; instead of ending the attribute.
		final String str_img = "<img src='"
				+ TextUtils.htmlEncode(String.valueOf(navDrawerItems.get(position).getImageURL())) + "'>";

		// Html.fromHtml shows the body formatted, and newline characters inside sharedata are
		// treated as ordinary HTML whitespace.
		et_body.setText(Html.fromHtml(sharedata));

		btn_send.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				boolean flag = false;
				String INVALID_EMAILID = "";

				final String to_email = et_to.getText().toString();
				final String from_email = et_emailid.getText().toString();

				// Without a connection the click does nothing.
				if (Utils.isConnectingToInternet(context)) {

					String[] separated = to_email.split("\\:");
					for (int i = 0; i < separated.length; i++) {
						String s1 = separated[i];

						if (Utils.isValidEmail(s1)) {
							flag = true;
						} else {
							flag = false;
							if (INVALID_EMAILID.length() <= 0) {
								INVALID_EMAILID = s1;
							} else {
								INVALID_EMAILID += " , " + s1;
							}

						}
					}

					if (Utils.hasText(et_to)) {
						if (flag && INVALID_EMAILID.length() <= 0) {
							dialoglayout.dismiss();
							sendmailTak task = new sendmailTak(context);
							task.execute(to_email, from_email,
									et_subject.getText().toString(), sharedata
											+ "<br/><br/>" + str_img);
						} else {
							if (INVALID_EMAILID.length() <= 0) {
								Utils.showAlert(
										context,
										"From/To Email ID Can't be blank.");
							} else {
								Utils.showAlert(context,"Invalid Email Format");
							}

						}

					} else {
						Utils.showAlert(context,
								"To Email ID Can't be blank.");
					}
				}

			}
		});

		// Previews the item image inside the dialog by loading the img tag as HTML.
		android.webkit.WebSettings settings = wv1.getSettings();
		settings.setJavaScriptEnabled(true);
		wv1.loadDataWithBaseURL("", "" + str_img, "text/html", "UTF-8; charset=UTF-8", "");

		dialoglayout.show();

	}

	/**
	 * Sends sharedata as text and the image that makeImage writes from the bytes field as a
	 * stream, in an intent limited to the com.whatsapp package and wrapped in a chooser. The
	 * context is cast to Activity, so the adapter must be built with one.
	 */
	public void shareViaWhatsApp(final int position, String offer,
			String imgurl) {
		try {
			context.getPackageManager().getPackageInfo("com.whatsapp",
					PackageManager.GET_META_DATA);

		} catch (Exception e) {

		}
		Intent waIntent = new Intent();

		waIntent.setPackage("com.whatsapp");
		waIntent.setType("image/*");

		// Same branch choice as the e-mail body, but as plain text with newlines instead of HTML.
		if (Integer.parseInt("1") == 1
				&& Integer.parseInt("4") == 3) {
			if (offer.toString().trim().length() <= 0) {

				sharedata = navDrawerItems.get(position).getItemDesc()
						+ "\n"
						+ "\nRegular price is "
						+ Variable.currencysymbol
						+ navDrawerItems.get(position).getPrice()
						+ "\nAvailable At "
						+ navDrawerItems.get(position).getoutletName()
						+ "\n"
						+ Constant.URL_PLAYSTORE
						+ "\n"
						+ Constant.EMAILID
						+ "\n\nShared through "
						+ Variable.var_brandShortName
						+ " Mobile APP."
						+ "\nGet the APP\nPlay Store: "
						+ Variable.var_playstore
						+ "\nApp Store: " + Variable.var_appstore;

			} else {

				sharedata = navDrawerItems.get(position).getItemDesc()
						+ "\n"
						+ "\nRegular price is "
						+ Variable.currencysymbol
						+ navDrawerItems.get(position).getPrice()
						+ "\n"
						+ offer
						+ "\nAvailable At "
						+ navDrawerItems.get(position).getoutletName()
						+ "\n"
						+ Constant.URL_PLAYSTORE
						+ "\n"
						+ Constant.EMAILID
						+ "\n\nShared through "
						+ Variable.var_brandShortName
						+ " Mobile APP."
						+ "\nGet the APP\nPlay Store: "
						+ Variable.var_playstore
						+ "\nApp Store: " + Variable.var_appstore;

			}

		} else {

			if (offer.toString().trim().length() <= 0) {

				sharedata = navDrawerItems.get(position).getItemDesc()
						+ "\n"
						+ "\nRegular price is "
						+ Variable.currencysymbol
						+ navDrawerItems.get(position).getPrice()
						+ "\nAvailable At "
						+ navDrawerItems.get(position).getoutletName()
						+ "\n"
						+ navDrawerItems.get(position).getoutletaddress()
						+ "\n\nShared through "
						+ Variable.var_brandShortName
						+ " Mobile APP."
						+ "\nGet the APP\nPlay Store: "
						+ Variable.var_playstore
						+ "\nApp Store: " + Variable.var_appstore;

			} else {

				sharedata = navDrawerItems.get(position).getItemDesc()
						+ "\n"
						+ "\nRegular price is "
						+ Variable.currencysymbol
						+ navDrawerItems.get(position).getPrice()
						+ "\n"
						+ offer
						+ "\nAvailable At "
						+ navDrawerItems.get(position).getoutletName()
						+ "\n"
						+ navDrawerItems.get(position).getoutletaddress()
						+ "\n\nShared through "
						+ Variable.var_brandShortName
						+ " Mobile APP."
						+ "\nGet the APP\nPlay Store: "
						+ Variable.var_playstore
						+ "\nApp Store: " + Variable.var_appstore;

			}

		}

		waIntent.putExtra(Intent.EXTRA_TEXT, sharedata);

		// makeImage returns null on failure, and the intent then carries a null stream.
		Uri uri = makeImage(bytes);

		waIntent.putExtra(Intent.EXTRA_STREAM, uri);

		((Activity) context).startActivity(Intent.createChooser(waIntent,
				"Share with"));

	}

	/**
	 * Downloads the URL with a POST into img/test.png under external storage, overwriting the
	 * previous file, and returns that file's Uri. The Uri is assigned before the transfer starts;
	 * only the logged filepath records whether the byte count matched the Content-Length.
	 */
	public Uri Downloadfromurl(String Url) {
		String filepath = null;
		Uri uri = null;
		try {
			URL url = new URL(Url);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.connect();
			File SDCardRoot = Environment.getExternalStorageDirectory();
			File folder = new File(SDCardRoot.toString()
					+ "/img");
			folder.mkdirs();
			String filename = "test.png";
			File file = new File(folder, filename);
			if (file.createNewFile()) {
				file.createNewFile();
			}
			uri = Uri.fromFile(file);
			FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = null;
			int totalSize = 0;
			int downloadedSize = 0;
			try {
				inputStream = urlConnection.getInputStream();
				totalSize = urlConnection.getContentLength();
				byte[] buffer = new byte[1024];
				int bufferLength = 0;
				// Copies in 1024-byte chunks until read returns no more bytes, tallying
				// downloadedSize for the final comparison.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
					downloadedSize += bufferLength;
					Log.i("Progress:", "downloadedSize:" + downloadedSize
							+ "totalSize:" + totalSize);
				}
			} finally {
				// The finally block closes the file and stream and disconnects even when reading
				// throws; the IOException then reaches the outer catch.
				fileOutput.close();
				if (inputStream != null)
					inputStream.close();
				urlConnection.disconnect();
			}
			// getContentLength is -1 when the server sends no length, in which case the counts
			// cannot match and filepath stays null.
			if (downloadedSize == totalSize)
				filepath = file.getPath();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			filepath = null;
			e.printStackTrace();
		}
		Log.i("filepath:", " " + filepath);
		return uri;

	}

	/**
	 * Writes the bytes to test/test.png under external storage, replacing any earlier file, and
	 * returns its file Uri. Any exception, including the NullPointerException from writing a null
	 * array, is logged and yields null.
	 */
	public Uri makeImage(byte[] bytes) {
		Uri path = null;
		try {
			File newFolder = new File(Environment.getExternalStorageDirectory(),
					"test");
			if (!newFolder.exists()) {
				newFolder.mkdir();
			}
			File file = null;
			try {
				file = new File(newFolder, "test.png");
				file.createNewFile();
				FileOutputStream fo = new FileOutputStream(file);
				fo.write(bytes);
				fo.close();

				Log.d("TEST", "file created perfectly");

				if (file.exists()) {
					path = Uri.fromFile(file);
				}

			} catch (final Exception ex) {
				Log.d("TEST", "ex: " + ex);
			}
		} catch (final Exception e) {
			Log.d("TEST", "ex: " + e);
		}

		return path;
	}

	/**
	 * Restores the saved token and expiry from the AndroidSSO_data preferences, starts
	 * authorization when the session is not valid, and saves new credentials in onComplete.
	 * postToWall is called right after authorize returns, not from its callback.
	 */
	public void shareViaFacebook(final int position, String offer) {
		mPrefs = context.getSharedPreferences("AndroidSSO_data", 0);

		final String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);

		if (access_token != null) {
			facebook.setAccessToken(access_token);

		}

		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		if (!facebook.isSessionValid()) {
			facebook.authorize(((Activity) context), new String[] { "email",
					"publish_stream" }, new Facebook.DialogListener() {

				public void onCancel() {
				}

				public void onComplete(Bundle values) {
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("access_token", facebook.getAccessToken());
					editor.putLong("access_expires",
							facebook.getAccessExpires());
					editor.commit();
				}

				public void onError(DialogError error) {
				}

				public void onFacebookError(FacebookError fberror) {
				}
			});
		}

		postToWall(position, offer);

	}

	/**
	 * Opens the stream.publish dialog with the price text, plus the offer when present, as
	 * description, the item and outlet names as name, facebookUrl as picture and
	 * Constant.URL_PLAYSTORE as link.
	 */
	public void postToWall(final int position, String offer) {
		Bundle parameters = new Bundle();

		if (offer.toString().trim().length() <= 0) {
			sharedata = "Regular price: "
					+ Variable.currencysymbol
					+ " "
					+ navDrawerItems.get(position).getPrice().toString()
					+ "Available At "
					+ navDrawerItems.get(position).getoutletaddress();
		} else {
			sharedata = "Regular price: "
					+ Variable.currencysymbol
					+ " "
					+ navDrawerItems.get(position).getPrice().toString()
					+ " "
					+ offer
					+ " Available At "
					+ navDrawerItems.get(position).getoutletaddress();
		}

		parameters.putString("description", sharedata);

		parameters.putString(
				"name",
				navDrawerItems.get(position).getItemDesc() + " At "
						+ navDrawerItems.get(position).getoutletName());

		parameters.putString("picture", facebookUrl);

		parameters.putString("link", Constant.URL_PLAYSTORE);

		facebook.dialog(context, "stream.publish", parameters,
				new Facebook.DialogListener() {

					public void onFacebookError(FacebookError e) {
						e.printStackTrace();
					}

					public void onError(DialogError e) {
						e.printStackTrace();
					}

					public void onComplete(Bundle values) {
					}

					public void onCancel() {
					}
				});

	}

	/**
	 * Posts StoreNo, Inventory_id and CustomerId and expects JSON with Records.Path; the path
	 * becomes facebookUrl and the Facebook share starts. Any parse failure is swallowed, so
	 * nothing is shared.
	 */
	public class fetchUrlTask extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		String response, comment;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		List<NameValuePair> nameValuePairList;

		int position;
		String offer;
		Uri uri;

		public fetchUrlTask(Context context, int position, String offer) {
			mContext = context;
			this.position = position;
			this.offer = offer;
		}

		@Override
		protected Void doInBackground(String... params) {

			BasicNameValuePair storeNopair = new BasicNameValuePair("StoreNo",
					params[0]);
			BasicNameValuePair inventoryIdpair = new BasicNameValuePair(
					"Inventory_id", params[1]);
			BasicNameValuePair customerIdpair = new BasicNameValuePair(
					"CustomerId", params[2]);

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(storeNopair);
			nameValuePairList.add(inventoryIdpair);
			nameValuePairList.add(customerIdpair);

			Log.d("TEST", "HERE : " + nameValuePairList);

			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall
					.makeServiceCall(
							"http://orders.example/EzeeOrder.asmx/GetInventoryImage_Json",
							ServiceHandler.POST, nameValuePairList);

			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before parsing, so it closes whether or not parsing
			// succeeds.
			progressBar.dismiss();
			if (response.length() > 0) {
				try {
					JSONObject jobj_head = new JSONObject(response);
					JSONObject jObj_contctArray = jobj_head
							.getJSONObject("Records");
					String url = jObj_contctArray.getString("Path");
					facebookUrl = url;
					shareViaFacebook(position, offer);

				} catch (Exception ex) {

				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each task's dialog is non-cancelable and built with the task's context, so that
			// context must be able to show dialogs; the user waits until onPostExecute dismisses
			// it.
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(false);
			progressBar.setMessage("Please Wait...");
			progressBar.show();
		}
	}

	/**
	 * Sends a like to the server; the reply's NewDataSet.Table holds IsLike, where 1 means liked,
	 * and STATUS, which carries the new like count. Both go back into the model so later binds
	 * agree, then the count and button are updated the same way setLikeStatus does.
	 */
	public class likeItemTask extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		String response;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		List<NameValuePair> nameValuePairList;
		int position;
		Button btn_like;
		TextView txt_count;

		public likeItemTask(Context context, int position, TextView txt_count,
				Button btn_like) {
			mContext = context;
			this.position = position;
			this.txt_count = txt_count;
			this.btn_like = btn_like;
		}

		@Override
		protected Void doInBackground(String... params) {

			BasicNameValuePair storeNopair = new BasicNameValuePair("StoreNo",
					params[0]);
			BasicNameValuePair skupair = new BasicNameValuePair("SKU",
					params[1]);

			BasicNameValuePair customerIdpair = new BasicNameValuePair(
					"CustomerID", params[2]);

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(storeNopair);
			nameValuePairList.add(skupair);
			nameValuePairList.add(customerIdpair);

			Log.d("TEST", "HERE : " + nameValuePairList);

			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall(
					"http://orders.example/EzeeOrder.asmx/LikeInventory_Json", ServiceHandler.POST,
					nameValuePairList);

			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			int length = response.length();

			try {
				if (length > 0) {

					JSONObject jsonObj = new JSONObject(response);

					JSONObject jInner = jsonObj.getJSONObject("NewDataSet")
							.getJSONObject("Table");

					String likestatus = jInner.getString("IsLike");
					String likeCount = jInner.getString("STATUS");

					navDrawerItems.get(position).getLikeStatus();
					navDrawerItems.get(position).getLikeCount();

					// Example: IsLike "1" becomes "True" and "0" becomes "False"; a non-numeric
					// value throws and the catch leaves the model and views unchanged.
					if (Integer.parseInt(likestatus) == 1) {
						likestatus = "True";
					} else {
						likestatus = "False";
					}

					navDrawerItems.get(position)
							.setLikeCount(likeCount);
					navDrawerItems.get(position).setLikeStatus(likestatus);

					navDrawerItems.get(position).getLikeStatus();
					navDrawerItems.get(position).getLikeCount();

					if (Integer.parseInt(likeCount) > 0) {
						txt_count.setText(likeCount);
					} else {
						txt_count.setText("");
					}

					if (likestatus.equalsIgnoreCase("False")) {
						btn_like.setBackgroundResource(R.drawable.likenormal);
					} else {
						btn_like.setBackgroundResource(R.drawable.liked1);
						if (Variable.permitunlike.equals("true")) {
							btn_like.setEnabled(true);
						} else {
							btn_like.setEnabled(false);
						}
					}

				}

			} catch (Exception ex) {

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

	/**
	 * Reports one share with its channel Type code; the reply is not read, so only the progress
	 * dialog shows.
	 */
	public class sharingCount extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		String response, comment;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		List<NameValuePair> nameValuePairList;

		public sharingCount(Context context) {
			mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {

			BasicNameValuePair storeNopair = new BasicNameValuePair("StoreNo",
					params[0]);
			BasicNameValuePair skupair = new BasicNameValuePair("SKU",
					params[1]);

			BasicNameValuePair customerIdpair = new BasicNameValuePair(
					"CustomerID", params[2]);

			BasicNameValuePair typepair = new BasicNameValuePair("Type",
					params[3]);

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(storeNopair);
			nameValuePairList.add(skupair);
			nameValuePairList.add(customerIdpair);
			nameValuePairList.add(typepair);

			Log.d("TEST", "HERE : " + nameValuePairList);

			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall(
					"http://orders.example/EzeeOrder.asmx/SocialMediaCount_Json", ServiceHandler.POST,
					nameValuePairList);

			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			if (response.length() > 0) {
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

	/**
	 * Posts ToEmail, FromEmail, Subject and Body; the reply's Message.Result text is shown as an
	 * alert, and malformed replies are ignored.
	 */
	public class sendmailTak extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		String response, comment;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		List<NameValuePair> nameValuePairList;

		public sendmailTak(Context context) {
			mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {

			BasicNameValuePair toEmailpair = new BasicNameValuePair("ToEmail",
					params[0]);
			BasicNameValuePair fromEmailpair = new BasicNameValuePair(
					"FromEmail", params[1]);

			BasicNameValuePair subjectpair = new BasicNameValuePair("Subject",
					params[2]);

			BasicNameValuePair bodypair = new BasicNameValuePair("Body",
					params[3]);

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(toEmailpair);
			nameValuePairList.add(fromEmailpair);
			nameValuePairList.add(subjectpair);
			nameValuePairList.add(bodypair);

			Log.d("TEST", "HERE : " + nameValuePairList);

			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall(
					"http://orders.example/EzeeOrder.asmx/SendInventoryEmail_Json", ServiceHandler.POST,
					nameValuePairList);

			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			if (response.length() > 0) {
				try {
					JSONObject jsonObj = new JSONObject(response);

					// Getting mesage from JSON Object
					JSONObject jInner = jsonObj.getJSONObject("Message");

					String msg = jInner.getString("Result");

					Utils.showAlert(mContext, "" + msg);

				} catch (Exception ex) {

				}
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

	/**
	 * Posts the comment with outlet, item and customer ids. On a status of "success" in any case,
	 * the model's comment and its status ("1" when non-empty) are updated so the next
	 * showCommentBox prefills it; any other status asks the user to retry.
	 */
	public class commentItemTask extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		String response, comment;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		List<NameValuePair> nameValuePairList;
		int position;
		Button comment_btn;

		public commentItemTask(Context context, int position, Button comment_btn) {
			mContext = context;
			this.position = position;
			this.comment_btn = comment_btn;
		}

		@Override
		protected Void doInBackground(String... params) {

			BasicNameValuePair storeNopair = new BasicNameValuePair("StoreNo",
					params[0]);
			BasicNameValuePair skupair = new BasicNameValuePair("SKU",
					params[1]);

			BasicNameValuePair customerIdpair = new BasicNameValuePair(
					"CustomerID", params[2]);

			BasicNameValuePair commentpair = new BasicNameValuePair("comments",
					params[3]);

			// Kept so onPostExecute stores exactly the text that was sent.
			comment = params[3];

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(storeNopair);
			nameValuePairList.add(skupair);
			nameValuePairList.add(customerIdpair);
			nameValuePairList.add(commentpair);

			Log.d("TEST", "HERE : " + nameValuePairList);

			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall(
					"http://orders.example/EzeeOrder.asmx/AddEditDeleteComments_Json", ServiceHandler.POST,
					nameValuePairList);

			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			int length = response.length();

			try {
				if (length > 0) {

					JSONObject jsonObj = new JSONObject(response);

					JSONObject jInner = jsonObj.getJSONObject("NewDataSet")
							.getJSONObject("Table");

					String str_result = jInner.getString("status");

					if (str_result.equalsIgnoreCase("success") == true) {

						navDrawerItems.get(position)
								.setcomment(comment);

						if (comment.length() > 0) {
							navDrawerItems.get(position)
									.setCommentStatus("1");
						} else {
							navDrawerItems.get(position)
									.setCommentStatus("0");
						}

					} else {
						Utils.showAlert(mContext,
								"Comment sending fail ! Please try again");
					}

				}

			} catch (Exception ex) {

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

	/**
	 * Combines width, thickness, length and piece count through Utils.calculateCBM and writes the
	 * result into et_qty_plymart with two decimals. Editable values come from the inputs, where
	 * empty or invalid text becomes 0 for dimensions and 1 for the count; fixed values come from
	 * the model and throw if not numeric. Setting the text fires et_qty_plymart's watcher, which
	 * updates arr_nos.
	 */
	public void calculateCBMQuantity(ViewHolder holder, final int position) {

		Double width, t, l;
		int q;
		if (Boolean.parseBoolean(navDrawerItems.get(position)
				.getIsitemwidth()) == true) {
			try {
				width = Double.parseDouble(holder.et_w.getText().toString());
			} catch (Exception ex) {
				width = 0.00;
			}

		} else {
			width = Double.valueOf(navDrawerItems.get(position).getItemwidth());
		}

		if (Boolean.parseBoolean(navDrawerItems.get(position)
				.getIsitemthickness()) == true) {
			try {
				t = Double.parseDouble(holder.et_t.getText().toString());
			} catch (Exception ex) {
				t = 0.00;
			}

		} else {
			t = Double
					.valueOf(navDrawerItems.get(position).getItemthickness());
		}

		if (Boolean.parseBoolean(navDrawerItems.get(position).getIsitemlength()) == true) {
			try {
				l = Double.parseDouble(holder.et_l.getText().toString());
			} catch (Exception ex) {
				l = 0.00;
			}

		} else {
			l = Double.valueOf(navDrawerItems.get(position).getItemlength());

		}

		// q starts at 1, so a failed parse keeps one piece.
		if (Boolean.parseBoolean(navDrawerItems.get(position).getIsitemqty()) == true) {
			q = 1;
			try {
				q = Integer.parseInt(holder.et_q.getText().toString());
			} catch (Exception ex) {

			}

		} else {
			q = 1;
		}

		double cft = Utils.calculateCBM(width, l, t, q);

		// Locale.US fixes the decimal point, for example 3.14159 becomes "3.14" whatever the
		// device locale, so the buy path's Double.parseDouble can read it back.
		holder.et_qty_plymart.setText(""
				+ String.format(Locale.US, "%.2f", cft));

	}

	/**
	 * Holds a row's child views plus ref, the position last bound, and the six TextWatchers now
	 * attached, so getView can detach them before rebinding.
	 */
	public static class ViewHolder {
		public EditText et_qty, et_qty_plymart;
		public TextView title, txtDesc, price_lbl, offers, newlabel,
				txtPrice, txtPromoPrice, txtBrandname, txt_outletname,
				txt_count, mass_of_unit, mass_of_unit2, txt_extradata,
				txt_comment_count;
		public Button cart, buy, detail, WatsAppBtn, commentBtn, likeBtn, fav,buttoninquiry;
				
		public ImageView displimg, img_help, promo_img,logo_img;
		public LinearLayout ll, ll2;
		LinearLayout ll_s_1,ll_s_2;
		int ref;
		public TableRow tb_row_l, tb_row_t, tb_row_w, tb_row_q;
		public EditText et_l, et_t, et_w, et_q;
		TextWatcher w_qty, w_nos, w_l, w_w, w_t, w_q;

	}

	/**
	 * Posts StoreNo, CustID, SKU and InquiryDetails for the item at position; any non-empty reply
	 * shows a confirmation and starts fetchInqury to reload the list in the open dialog.
	 */
	public class sendinquiryTask extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		String response, comment;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		List<NameValuePair> nameValuePairList;
		int position;

		public sendinquiryTask(Context context, int position, String comment) {
			mContext = context;
			this.position = position;
			this.comment = comment;
		}

		@Override
		protected Void doInBackground(String... params) {

			BasicNameValuePair storeNoPair = new BasicNameValuePair("StoreNo",
					navDrawerItems.get(position).getoutletNo());

			BasicNameValuePair custIdPair;
			// With the literal as written this comparison is false, so Variable.var_custId is
			// sent, not the custid field.
			if (Integer.parseInt("1") == 21)
				custIdPair = new BasicNameValuePair("CustID",
						Variable.var_custId_buildmart);
			else
				custIdPair = new BasicNameValuePair("CustID", Variable.var_custId);

			BasicNameValuePair skuPAir = new BasicNameValuePair("SKU",
					navDrawerItems.get(position).getitem_mst_id());
			
			BasicNameValuePair inquiryDetailsPAir = new BasicNameValuePair("InquiryDetails",
					comment);

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(storeNoPair);
			nameValuePairList.add(custIdPair);
			nameValuePairList.add(skuPAir);
			nameValuePairList.add(inquiryDetailsPAir);

			Log.d("TEST", "HERE : " + nameValuePairList);

			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall
					.makeServiceCall(
							"http://orders.example/EzeeOrder.asmx/SaveProductInquiries_Json",
							ServiceHandler.POST, nameValuePairList);

			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			if (response.length() > 0) {
				try {
					Utils.showAlert(
							context,
							"Your inqury for this product is sent to store!");

					fetchInqury inqury = new fetchInqury(mContext, position, "");
					inqury.execute();
					
				} catch (Exception ex) {

				}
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

	/**
	 * Loads the customer's inquiries for the item, rebuilds Variable.arr_inqury and shows it in lv
	 * through inquiryAdapter, hiding lv when there are none. lv must already be assigned by
	 * showCommentBox1.
	 */
	public class fetchInqury extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		String response, comment;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		List<NameValuePair> nameValuePairList;
		int position;

		public fetchInqury(Context context, int position, String comment) {
			mContext = context;
			this.position = position;
			this.comment = comment;
		}

		@Override
		protected Void doInBackground(String... params) {

			BasicNameValuePair storeNoPair = new BasicNameValuePair("StoreNo",
					navDrawerItems.get(position).getoutletNo());

			BasicNameValuePair custIdPair;
			if (Integer.parseInt("1") == 21)
				custIdPair = new BasicNameValuePair("CustID",
						Variable.var_custId_buildmart);
			else
				custIdPair = new BasicNameValuePair("CustID", Variable.var_custId);

			BasicNameValuePair skuPAir = new BasicNameValuePair("SKU",
					navDrawerItems.get(position).getitem_mst_id());

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(storeNoPair);
			nameValuePairList.add(custIdPair);
			nameValuePairList.add(skuPAir);

			Log.d("TEST", "HERE : " + nameValuePairList);

			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall
					.makeServiceCall(
							"http://orders.example/EzeeOrder.asmx/GetAllBusinessInquiries_Json",
							ServiceHandler.POST, nameValuePairList);

			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			if (response.length() > 0) {
				try {
					// The list is replaced before parsing, so a parse failure leaves
					// Variable.arr_inqury partly filled and lv unchanged.
					Variable.arr_inqury = new ArrayList<itemlistmodel>();
					JSONObject jobj_head = new JSONObject(response);
					JSONArray jObj_contctArray = jobj_head.getJSONObject(
							"BusinessInquiries").getJSONArray("InnerModule");

					for (int i = 0; i < jObj_contctArray.length(); i++) {
						final JSONObject jObj_vlaue = jObj_contctArray
								.getJSONObject(i);

						final itemlistmodel model = new itemlistmodel();

						// Inquiries reuse itemlistmodel: the inquiry text goes into ItemDesc and
						// the inquiry date into SOStart.
						model.setItemDesc(jObj_vlaue
								.getString("InquiryDetails"));

						model.setSOStart(jObj_vlaue
								.getString("DateOfInquiry"));

						Variable.arr_inqury.add(model);

					}

					if (Variable.arr_inqury.size() <= 0) {
						lv.setVisibility(View.GONE);
					} else {
						lv.setVisibility(View.VISIBLE);
						inquiryAdapter adpt = new inquiryAdapter(context,
								Variable.arr_inqury);
						lv.setAdapter(adpt);

					}

				} catch (Exception ex) {
					Log.d("TEST", "ERROR: " + ex.getMessage());
				}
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

	/**
	 * Inquiry dialog: shows earlier inquiries in its list, which becomes lv, and an empty text
	 * box; a blank submission only toasts, otherwise the dialog closes and sendinquiryTask sends
	 * the text.
	 */
	public void showCommentBox1(final int position, final Button btn_comment) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_comment2);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);

		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		dialoglayout.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		final EditText et_comment = (EditText) dialoglayout
				.findViewById(R.id.et_comment);

		// Reassigning the shared lv means a fetch that finishes after another inquiry dialog opens
		// fills the newer dialog's list.
		lv = (ListView) dialoglayout.findViewById(R.id.list);

		et_comment.setText("");
		final Button btn_continue = (Button) dialoglayout
				.findViewById(R.id.btn_ok);
		final Button btn_cancel = (Button) dialoglayout
				.findViewById(R.id.btn_clear);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				et_comment.setText("");
			}
		});

		btn_continue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (et_comment.getText().toString().trim().length() <= 0) {
					Utils.toast(context,
							"Need to fill some inqury");
				} else {
					dialoglayout.dismiss();
					sendinquiryTask task1 = new sendinquiryTask(context, position, et_comment.getText().toString());
					task1.execute();
				}

			}
		});

		dialoglayout.show();

	}

}
