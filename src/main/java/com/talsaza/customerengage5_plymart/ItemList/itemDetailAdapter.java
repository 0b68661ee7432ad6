/*
 * Renders one catalog item, the entry at the constructor's fetch_position in the static
 * navDrawerItems list, as a single detail row with gallery, price or offer text, description and
 * order controls. getView shows either a plain quantity field or dimension fields whose edits
 * drive the static calculateCBMQuantity. Buy stores the order in Variable fields and opens
 * place_order_activity or guest signup, while cart runs sendOrderToCart. Share, like, comment and
 * email actions post to web services through inner AsyncTasks that show a progress dialog until
 * the reply arrives. Static fields mean the newest adapter and row decide what the dimension
 * calculation reads.
 */
package com.talsaza.customerengage5_plymart.ItemList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.ItemList_order.ordermodel;
import com.talsaza.customerengage5_plymart.ItemList_order.place_order_activity;
import com.talsaza.customerengage5_plymart.ItemList_order.sendOrderToCart;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.TouchImageView;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.BufferedInputStream;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Reports exactly one row, and that row shows the item at fetch_position rather than the position
 * the list passes to getView. The gallery adapters read img_loader_custom, btn_prev and btn_next,
 * which are set during getView or its gallery click, not in the constructor.
 */
@SuppressWarnings("deprecation")
public class itemDetailAdapter extends BaseAdapter {
	/**
	 * Used to inflate views, build dialogs and start tasks; shareViaWhatsApp and shareViaFacebook
	 * cast it to Activity, so those paths need an Activity context.
	 */
	private Context context;
	/**
	 * Image display settings, rebuilt on every getView and used both for the main image and for
	 * the image loaded when a gallery thumbnail is tapped.
	 */
	DisplayImageOptions defaultOptions;
	public static ArrayList<itemlistmodel> navDrawerItems; // list list model
	/**
	 * Facebook session object built in the constructor; shareViaFacebook loads a saved token and
	 * expiry into it before checking isSessionValid.
	 */
	private Facebook facebook;
	/**
	 * Assigned in shareViaFacebook, and the authorize callback writes the new token through it, so
	 * it is set whenever that callback runs.
	 */
	private SharedPreferences mPrefs;
	private AsyncFacebookRunner mAsyncRunner;
	/**
	 * Image URL for the wall post; stays empty until fetchUrlTask stores the Path from its reply,
	 * and postToWall sends it as the picture parameter.
	 */
	String facebookUrl = "";
	String FILENAME = "AndroidSSO_data";
	/**
	 * Universal Image Loader singleton, fetched again in each getView right after init is called
	 * with a fresh configuration.
	 */
	ImageLoader imageLoader;
	/**
	 * Customer id sent to the cart, like, comment and share requests; it is chosen in getView, so
	 * those calls rely on getView having run first.
	 */
	String custid;
	public static EditText et_l, et_w, et_t, et_q;
	/**
	 * Shows the computed order quantity; calculateCBMQuantity disables it and writes the result,
	 * and the buy and cart handlers treat blank text here as missing input.
	 */
	static EditText et_qty_plymart;
	/**
	 * Rows holding the length, width, thickness and piece-count inputs; getView shows each one
	 * only when the matching isitem flag on the item parses as true.
	 */
	TableRow tb_row_t, tb_row_l, tb_row_w, tb_row_q;
	String outlet_address;
	/**
	 * Inside getView a local TextView also named title hides this field, so there the name refers
	 * to the view, not to this string.
	 */
	String title, detail_desc;
	/**
	 * Holds the gallery dot indicators. It is reassigned in each getView, and the selection
	 * listener reads the field, so dots are redrawn in the most recently built row.
	 */
	LinearLayout ll_galley;
	/**
	 * Arrow buttons of the full-screen gallery dialog, assigned in the gallery click handler
	 * before the pager adapter is attached, because the adapters change their visibility while
	 * creating pages.
	 */
	Button btn_prev, btn_next;
	/**
	 * Project image loader used by the gallery adapters; getView creates it just before attaching
	 * ImageAdapter, which needs it to load thumbnails.
	 */
	com.talsaza.customerengage5_plymart.ImageLoader img_loader_custom;
	/**
	 * Index of the item shown; getView, its listeners and the buy and cart handlers use it instead
	 * of the position argument getView receives.
	 */
	int fetch_position;
	Gallery gallery_zoom;
	String savedItemClicked;
	/**
	 * Stores the inputs and builds the Facebook objects without touching any views.
	 * mHighlightedPositions is sized from itemlistFragment.totalrecord at construction time, so
	 * fetch_position must be below that count when the cart handler marks the item.
	 */
	public itemDetailAdapter(Context context, ArrayList<itemlistmodel> navDrawerItems, int fetch_position,
			String Detail_desc,
			String outlet_address, String title) {
		// Used to use network on main thread(without using service)
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		this.context = context;
		// navDrawerItems is static, so building a new adapter replaces the list that every
		// instance and the static calculateCBMQuantity read.
		this.navDrawerItems = navDrawerItems;
		this.detail_desc = Detail_desc;
		this.outlet_address = outlet_address;
		this.title = title;
		facebook = new Facebook(Constant.APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		this.fetch_position = fetch_position;
		mHighlightedPositions = new boolean[itemlistFragment.totalrecord];
	}

	/**
	 * A single row holds the whole detail layout, so the host list asks for only one view.
	 */
	@Override
	public int getCount() {
		return 1;
	}

	/**
	 * The parameter hides the fetch_position field; with one row the list passes 0, so this
	 * returns the list's first entry.
	 */
	@Override
	public Object getItem(int fetch_position) {
		return navDrawerItems.get(fetch_position);
	}

	@Override
	public long getItemId(int fetch_position) {
		return fetch_position;
	}

	/**
	 * Per-index flag that the item is in the cart; the cart handler sets it true at fetch_position
	 * once the quantity check passes, without waiting for the server reply.
	 */
	private boolean[] mHighlightedPositions;
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	// for focus point of zoom
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	byte[] bytes;
	/**
	 * Builds a new row on every call, ignoring convertView and position, then fills it from
	 * navDrawerItems at fetch_position and from Variable's shared state. Order matters: the static
	 * EditTexts are bound before the listeners that read them, and img_loader_custom is created
	 * before ImageAdapter is attached.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = LayoutInflater.from(context).inflate(R.layout.catalog_detail_row, parent, false);
		ll_galley = (LinearLayout) rowView.findViewById(R.id.ll_gallery);
		final Button cart = (Button) rowView.findViewById(R.id.btn_cart);
		Button buy = (Button) rowView.findViewById(R.id.btn_buy);
		// Integer.parseInt returns 1 and 4 for these literals, so this test holds and the buy
		// button gets the dark background; the two tests below need 5 or 3 and so do not match.
		if (Integer.parseInt("1") == 1 && Integer.parseInt("4") == 4)
			buy.setBackgroundColor(Color.parseColor("#7E3517"));
		if (Integer.parseInt("1") == 1 && Integer.parseInt("4") == 5) {
			buy.setBackgroundResource(R.drawable.shadow);
			buy.setTextColor(Color.parseColor("#32cd32"));
		}
		else if (Integer.parseInt("1") == 1 && Integer.parseInt("4") == 3) {
			buy.setBackgroundColor(Color.parseColor("#4AA02C"));
			buy.setTextColor(Color.parseColor("#ffffff"));
		}
		final EditText et_qty = (EditText) rowView.findViewById(R.id.et_qty);
		TextView mass_of_unit = (TextView) rowView.findViewById(R.id.txt_uom_type);
		TextView header_img_name = (TextView) rowView.findViewById(R.id.txt_heading);
		// Hidden at first; the gallery selection listener shows it with the caption of the
		// selected image when that caption is not blank.
		header_img_name.setVisibility(View.GONE);
		TextView title = (TextView) rowView.findViewById(R.id.txt_title);
		TextView txtOutletName = (TextView) rowView.findViewById(R.id.txt_outletname);
		WebView txtDesc = (WebView) rowView.findViewById(R.id.txt_desc); //Desc
		TextView txtPrice = (TextView) rowView.findViewById(R.id.txt_new_price); //Lineprice
		TextView txtPromoPrice = (TextView) rowView.findViewById(R.id.txt_promo_price); //Price
		TextView txt_extradata = (TextView) rowView.findViewById(R.id.txt_extradata); //Dimensions
		TextView txtBrandname = (TextView) rowView.findViewById(R.id.txt_brandname); //Brandname
		TextView txtNewLabel = (TextView) rowView.findViewById(R.id.NewLabel);
		TextView price_lbl = (TextView) rowView.findViewById(R.id.txt_price);
		TouchImageView displimg = (TouchImageView) rowView.findViewById(R.id.webImg); //Main Img
		final Gallery gallery = (Gallery) rowView.findViewById(R.id.gallery1);
		final Gallery gallery2 = (Gallery) rowView.findViewById(R.id.gallery2);
		//If arr_gallery is empty then hide gallery and show big main image
		if (Variable.arr_gallery.size() == 0) {
			gallery.setVisibility(View.GONE);
			gallery2.setVisibility(View.GONE);
			displimg.setVisibility(View.VISIBLE);
			ll_galley.setVisibility(View.GONE);
		}
		else {
			//Show gallery and hide big main image
			gallery.setVisibility(View.VISIBLE);
			gallery2.setVisibility(View.VISIBLE);
			displimg.setVisibility(View.GONE);
			ll_galley.setVisibility(View.VISIBLE);
		}
		TextView offers = (TextView) rowView.findViewById(R.id.txt_offer);//Offers Label
		tb_row_l = (TableRow) rowView.findViewById(R.id.tb_l);
		tb_row_w = (TableRow) rowView.findViewById(R.id.tb_w);
		tb_row_t = (TableRow) rowView.findViewById(R.id.tb_t);
		tb_row_q = (TableRow) rowView.findViewById(R.id.tb_c);
		// et_l, et_t, et_w, et_q and et_qty_plymart are static and are re-pointed to the row built
		// last. calculateCBMQuantity reads them, so it always works on the most recently built row.
		et_l = (EditText) rowView.findViewById(R.id.et_l);
		et_t = (EditText) rowView.findViewById(R.id.et_t);
		et_w = (EditText) rowView.findViewById(R.id.et_w);
		et_q = (EditText) rowView.findViewById(R.id.et_q);
		// setRawInputType only changes the keyboard that is requested, not the key listener, so
		// other characters can still be typed; calculateCBMQuantity falls back to 0 for a
		// dimension, and the piece count keeps 1, when parsing fails.
		et_l.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		et_t.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		et_w.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		et_q.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		et_qty_plymart = (EditText) rowView.findViewById(R.id.et_qty_plymart);
		LinearLayout ll = (LinearLayout) rowView.findViewById(R.id.ll_order);
		LinearLayout ll_order_plymart = (LinearLayout) rowView.findViewById(R.id.ll_order_plymart);
		// Each watcher recomputes on every change to the text. calculateCBMQuantity writes only
		// et_qty_plymart, which has no watcher, so updating the result does not start another
		// round.
		et_l.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				calculateCBMQuantity(fetch_position);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		et_w.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				calculateCBMQuantity(fetch_position);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		et_t.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				calculateCBMQuantity(fetch_position);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		et_q.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				calculateCBMQuantity(fetch_position);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Recomputes again when a dimension field loses focus; the parsed literals give 1 and 4,
		// so the guard holds and et_l behaves like the other three fields.
		et_l.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if ((Integer.parseInt("1") == 1)
						&& (Integer.parseInt("4") == 4
								|| Integer.parseInt("4") == 5)) {
					if (hasFocus) {}
					else
						calculateCBMQuantity(fetch_position);
				}
			}
		});
		et_q.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {}
				else
					calculateCBMQuantity(fetch_position);
			}
		});
		et_w.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {}
				else
					calculateCBMQuantity(fetch_position);
			}
		});
		et_t.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {}
				else
					calculateCBMQuantity(fetch_position);
			}
		});
		//Order section
		if (Variable.flag_order && (Integer.parseInt("1") == 1)) {
			if (Integer.parseInt("4") == 4
					|| Integer.parseInt("4") == 5) {
				//Show ll_order_plymart
				//Don't Show et_qty
				ll.setVisibility(View.VISIBLE);
				// Boolean.parseBoolean gives true only for the text "true" in any letter case and
				// false for null, so an item with a missing flag shows none of the dimension rows.
				ll_order_plymart.setVisibility(View.VISIBLE);
				et_qty_plymart.setVisibility(View.VISIBLE);
				et_qty.setVisibility(View.GONE);
				//Check ItemLength
				if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemlength))
					tb_row_l.setVisibility(View.VISIBLE);
				else
					tb_row_l.setVisibility(View.GONE);
				//Check ItemThickness
				if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemthickness))
					tb_row_t.setVisibility(View.VISIBLE);
				else
					tb_row_t.setVisibility(View.GONE);
				//Check ItemWidth
				if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemwidth))
					tb_row_w.setVisibility(View.VISIBLE);
				else
					tb_row_w.setVisibility(View.GONE);
				//Check ItemQty
				if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemqty))
					tb_row_q.setVisibility(View.VISIBLE);
				else
					tb_row_q.setVisibility(View.GONE);
				// With any input flag set, the quantity is computed from the dimension fields into
				// et_qty_plymart; otherwise the fixed dimensions are summarised and the user types
				// a plain quantity into et_qty.
				if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemlength)
						|| Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemthickness)
						|| Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemwidth)
						|| Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemqty)) {
					//Show the fixed dimensions beside the single editable one
					if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemlength)
							&& !Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemthickness)
							&& !Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemwidth)) {
						// &quot; renders as an inch mark, and length is shown with a ' mark.
						// Example: width 48 and thickness 0.75 show as ` W 48" x  T 0.75" `.
						txt_extradata.setText(Html.fromHtml(" W " + navDrawerItems.get(fetch_position).getItemwidth()
								+ "&quot; x  T " + navDrawerItems.get(fetch_position).getItemthickness() + "&quot; "));
						txt_extradata.setVisibility(View.VISIBLE);
					}
					else if (!Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemlength)
							&& Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemthickness)
							&& !Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemwidth)) {
						// Only thickness is editable here, so the summary shows the fixed width in
						// inches and the length marked with '. Example: width 48 and length 8 show
						// as ` W 48" x L 8 ' `.
						txt_extradata.setText(
								Html.fromHtml(" W " + navDrawerItems.get(fetch_position).getItemwidth()
										+ "&quot; x L "
										+ navDrawerItems.get(fetch_position).getItemlength() + " ' "));
						txt_extradata.setVisibility(View.VISIBLE);
					}
					else if (!Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemlength)
							&& !Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemthickness)
							&& Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemwidth)) {
						// Only width is editable: thickness and length are fixed and shown. Any
						// other mix, such as two editable dimensions or only the piece count
						// editable, reaches the else below and hides the summary.
						txt_extradata.setText(
								Html.fromHtml(" T "
										+ navDrawerItems.get(fetch_position).getItemthickness() + "&quot; x L "
										+ navDrawerItems.get(fetch_position).getItemlength() + " ' "));
						txt_extradata.setVisibility(View.VISIBLE);
					}
					else
						txt_extradata.setVisibility(View.GONE);
					et_qty_plymart.setVisibility(View.VISIBLE);
					et_qty.setVisibility(View.GONE);
				}
				else {
					// A dimension counts as absent only when its text is exactly "0.00"; "0" or
					// "0.0" is treated as a real value. When all three are absent the summary is
					// hidden.
					if (navDrawerItems.get(fetch_position).getItemwidth().toString().equals("0.00")
							&& navDrawerItems.get(fetch_position).getItemthickness().toString().equals("0.00") &&
							navDrawerItems.get(fetch_position).getItemlength().toString().equals("0.00")) {
						txt_extradata.setVisibility(View.GONE);
					}
					else if (navDrawerItems.get(fetch_position).getItemwidth().toString().equals("0.00") ||
							navDrawerItems.get(fetch_position).getItemthickness().toString().equals("0.00") ||
							navDrawerItems.get(fetch_position).getItemlength().toString().equals("0.00")) {
						// These three checks run in turn and each later match overwrites the text.
						// Example: width "0.00", thickness "0.00", length "8" first sets ` T 0.00"
						// x L 8 ' ` and then ` W 0.00" x L 8 ' `, which is what stays.
						if (navDrawerItems.get(fetch_position).getItemwidth().toString().equals("0.00"))
							txt_extradata.setText(Html.fromHtml(" T " + navDrawerItems.get(fetch_position).getItemthickness()
									+ "&quot; x L " + navDrawerItems.get(fetch_position).getItemlength() + " ' "));
						if (navDrawerItems.get(fetch_position).getItemthickness().toString().equals("0.00"))
							txt_extradata.setText(Html.fromHtml(
									" W " + navDrawerItems.get(fetch_position).getItemwidth() + "&quot; x L " + navDrawerItems
											.get(fetch_position).getItemlength() + " ' "));
						if (navDrawerItems.get(fetch_position).getItemlength().toString().equals("0.00"))
							txt_extradata.setText(Html.fromHtml(
									" W " + navDrawerItems.get(fetch_position).getItemwidth() + "&quot; x  T " +
											navDrawerItems.get(fetch_position).getItemthickness() + "&quot; "));
					}
					else
						txt_extradata.setText(
								Html.fromHtml(" W " + navDrawerItems.get(fetch_position).getItemwidth()
										+ "&quot; x  T " + navDrawerItems.get(fetch_position).getItemthickness()
										+ "&quot; x L "
										+ navDrawerItems.get(fetch_position).getItemlength() + " ' "));
					// In the summary case the computed-quantity field is hidden and the plain
					// quantity field takes input, so buy and cart follow their plain-quantity
					// branches.
					txt_extradata.setVisibility(View.VISIBLE);
					et_qty_plymart.setVisibility(View.GONE);
					et_qty.setVisibility(View.VISIBLE);
				}
			}
			else {
				//Show plain quantity field
				et_qty_plymart.setVisibility(View.GONE);
				et_qty.setVisibility(View.VISIBLE);
				et_qty.setEnabled(true);
				ll.setVisibility(View.VISIBLE);
				ll_order_plymart.setVisibility(View.GONE);
			}
			cart.setVisibility(View.VISIBLE);
			buy.setVisibility(View.VISIBLE);
			mass_of_unit.setText(navDrawerItems.get(fetch_position).getUOM());
			mass_of_unit.setVisibility(View.VISIBLE);
		}
		else {
			// With ordering off, every order control and the unit label are hidden, so neither the
			// buy nor the cart button can be tapped.
			ll.setVisibility(View.GONE);
			ll_order_plymart.setVisibility(View.GONE);
			cart.setVisibility(View.GONE);
			buy.setVisibility(View.GONE);
			et_qty.setVisibility(View.GONE);
			mass_of_unit.setVisibility(View.GONE);
		}
		mass_of_unit.setText(navDrawerItems.get(fetch_position).getUOM());
		// The cart handler reads this tag back in its non-dimension branch to look up the item.
		cart.setTag(fetch_position);
		et_qty.setOnClickListener(new View.OnClickListener() //Quantity
		{
			public void onClick(View v) {
				et_qty.requestFocus();
			}
		});
		// Buildmart and regular flows keep their customer ids in separate Variable fields; the
		// choice is fixed when the row is built.
		if (Variable.flag_isFrom_buildmart)
			custid = Variable.var_custId_buildmart;
		else
			custid = Variable.var_custId;
		boolean blnExists = Variable.arr_cart_order.containsKey(navDrawerItems.get(fetch_position).getitem_mst_id());
		if (!(Variable.flag_order && (Integer.parseInt("1") == 1)
				&& (Integer.parseInt("4") == 4
						|| Integer.parseInt("4") == 5))) {
			if (Variable.flag_order) {
				if (blnExists)
					mHighlightedPositions[fetch_position] = true;
				else
					mHighlightedPositions[fetch_position] = false;
				if (mHighlightedPositions[fetch_position]) //If item already in cart
				{
					{
						et_qty.setEnabled(false);
						cart.setBackgroundResource(R.drawable.cart_checkout);
						cart.setTextColor(Color.BLUE);
						Map<String, ordermodel> mp = Variable.arr_cart_order;
						Iterator<Map.Entry<String, ordermodel>> entries = mp.entrySet().iterator();
						while (entries.hasNext()) {
							Map.Entry<String, ordermodel> entry = entries.next();
							String key = entry.getKey();
							ordermodel value = entry.getValue();
							blnExists = key.equals(navDrawerItems.get(fetch_position).getitem_mst_id());
							if (blnExists) {
								et_qty.setText(value.getQty() + "");
								et_qty.setSelection(et_qty.getText().length());
							}
							else
								et_qty.setHint("0");
						}
					}
				}
				else {
					et_qty.setEnabled(true);
					cart.setBackgroundResource(R.drawable.addtocart);
					cart.setTextColor(Color.BLACK);
				}
			}
		}
		// Validates the quantity input, then writes the order into static Variable fields: pincode
		// is cleared and qty_order, subtotal and item_id_order are set. A guest is sent to guest
		// signup with flag_for_guest_signup 2; any other user goes to place_order_activity, which
		// reads those fields.
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Variable.flag_forcart = 1;
				if ((Variable.flag_order && (Integer.parseInt("1") == 1)
						&& (Integer.parseInt("4") == 4
								|| Integer.parseInt("4") == 5))) {
					if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemlength)
							|| Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemthickness)
							|| Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemwidth)
							|| Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemqty)) {
						// isShown is true only when the field and all its ancestors are visible,
						// so blank inputs in hidden rows do not block the order.
						if (et_qty_plymart.getText().toString().trim().length() == 0
								|| (et_l.isShown() && et_l.getText().toString().trim().equals(""))
								|| (et_w.isShown() && et_w.getText().toString().trim().equals(""))
								|| (et_t.isShown() && et_t.getText().toString().trim().equals(""))
								|| (et_q.isShown() && et_q.getText().toString().trim().equals(""))) {
							// Focus goes to the width field whichever input was blank.
							et_w.requestFocus();
							Utils.showAlert(context, "Please fill required fields for order");
						}
						else {
							Variable.pincode = "";
							// The computed field holds text written with a dot decimal separator,
							// so parseDouble reads it back; blank text was rejected above.
							Variable.qty_order = Double.parseDouble(et_qty_plymart.getText().toString().trim());
							String promo = navDrawerItems.get(fetch_position).getPromo().trim();
							// equalsIgnoreCase already covers both letter cases. A promotion uses
							// the promo price with commas removed. Example: promo price "1,250.00"
							// gives subtotal "1250.00".
							if (promo.trim().equalsIgnoreCase("P") || promo.trim().equalsIgnoreCase("p"))
								Variable.subtotal = navDrawerItems.get(fetch_position).getPromoPrice().replace(",", "");
							else
								Variable.subtotal = navDrawerItems.get(fetch_position).getPrice().replace(",", "");
							Variable.qty_order = Double.parseDouble(et_qty_plymart.getText().toString().trim());
							// getitem_mst_id must be whole-number text, since Integer.parseInt
							// throws NumberFormatException on anything else.
							Variable.item_id_order = Integer.parseInt(navDrawerItems.get(fetch_position).getitem_mst_id().toString());
							// A guest is recognised by the registered cell value matching
							// Constant.guest_user_id; flag_for_stack is saved into
							// flag_for_stack_guest before signup starts.
							if (Variable.var_registercell.equals(Constant.guest_user_id)) {
								Variable.flag_for_stack_guest = Variable.flag_for_stack;
								Variable.flag_for_guest_signup = 2;
								Utils.guest_user_signup(context);
							}
							else {
								Intent i = new Intent(context, place_order_activity.class);
								context.startActivity(i);
							}
						}
					}
					else {
						// Only blank text or the exact text "0" is rejected; "00" or "0.0" passes
						// this check.
						if (et_qty.getText().toString().trim().equals("") || et_qty.getText().toString().trim().equals("0")) {
							et_qty.requestFocus();
							Utils.showAlert(context, "Please add quantity");
						}
						else {
							Variable.pincode = "";
							// Integer.parseInt here requires a whole number, while the
							// non-dimension branch below accepts decimals through parseDouble.
							Variable.qty_order = Integer.parseInt(et_qty.getText().toString().trim());
							String promo = navDrawerItems.get(fetch_position).getPromo().trim();
							if (promo.trim().equalsIgnoreCase("P") || promo.trim().equalsIgnoreCase("p"))
								Variable.subtotal = navDrawerItems.get(fetch_position).getPromoPrice().replace(",", "");
							else
								Variable.subtotal = navDrawerItems.get(fetch_position).getPrice().replace(",", "");
							Variable.qty_order = Integer.parseInt(et_qty.getText().toString().trim());
							Variable.item_id_order = Integer.parseInt(navDrawerItems.get(fetch_position).getitem_mst_id().toString());
							if (Variable.var_registercell.equals(Constant.guest_user_id)) {
								Variable.flag_for_stack_guest = Variable.flag_for_stack;
								Variable.flag_for_guest_signup = 2;
								Utils.guest_user_signup(context);
							}
							else
								{
									Intent i = new Intent(context, place_order_activity.class);
									context.startActivity(i);
								}
						}
					}
				}
				else if (et_qty.getText().toString().trim().equals("") || et_qty.getText().toString().trim().equals("0")) {
					et_qty.requestFocus();
					Utils.showAlert(context, "Please add quantity");
				}
				else {
					// Outside the dimension layout the subtotal is the regular price, with no
					// promotion check.
					Variable.pincode = "";
					// The parse two lines down sets the same value again. An entry like "2.5"
					// is kept as a decimal quantity.
					Variable.qty_order = Double.parseDouble(et_qty.getText().toString().trim());
					Variable.subtotal = navDrawerItems.get(fetch_position).getPrice().replace(",", "");
					Variable.qty_order = Double.parseDouble(et_qty.getText().toString().trim());
					Variable.item_id_order = Integer.parseInt(navDrawerItems.get(fetch_position).getitem_mst_id().toString());
					if (Variable.var_registercell.equals(Constant.guest_user_id)) {
						Variable.flag_for_guest_signup = 2;
						Variable.flag_for_stack_guest = Variable.flag_for_stack;
						Utils.guest_user_signup(context);
					}
					else {
						Intent i = new Intent(context, place_order_activity.class);
						context.startActivity(i);
					}
				}
			}
		});
		File cacheDir = new File(context.getCacheDir(), "imgcachedir");
		if (!cacheDir.exists())
			cacheDir.mkdir(); // open cache memory
		// The weak memory cache holds references the garbage collector may clear under memory
		// pressure, and denyCacheImageMultipleSizesInMemory keeps one size of each image in
		// memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory()
				.build();
		// The second imageScaleType call replaces the first in the builder, so images are
		// downsampled by powers of two; RGB_565 stores two bytes per pixel.
		defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg)
				.cacheInMemory()
				.cacheOnDisc()
				.delayBeforeLoading(0)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		// Must be created before the gallery adapter below, whose getView loads each thumbnail
		// through it.
		img_loader_custom = new com.talsaza.customerengage5_plymart.ImageLoader(context);
		gallery.setAdapter(new ImageAdapter(context));
		// One page indicator dot per gallery image
		for (int i = 0; i < Variable.arr_gallery.size(); i++) {
			if (Variable.arr_gallery.size() != 1) {
				LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView dot = new ImageView(context);
				dot.setImageResource(R.drawable.dot_sel);
				dot.setPadding(5, 5, 5, 5);
				ll_galley.addView(dot, imParams);
			}
		}
		// On each selection the dots are rebuilt with the selected index highlighted, and the
		// caption at the same index in Variable.arr_gallery_desc is shown when not blank. A
		// non-empty arr_gallery_desc must be at least as long as arr_gallery, or get throws.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Clear the previous dots
				ll_galley.removeAllViews();
				// Add the dots again
				if (Variable.arr_gallery.size() != 1) {
					for (int i = 0; i < Variable.arr_gallery.size(); i++) {
						LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						ImageView dot = new ImageView(context);
						// Highlight the dot of the selected image
						if (i == position) {
							dot.setImageResource(R.drawable.dot);
						} else {
							dot.setImageResource(R.drawable.dot_sel);
						}
						dot.setPadding(2, 2, 2, 2);
						ll_galley.addView(dot, imParams);
					}
				}
				if (Variable.arr_gallery_desc.size() > 0) {
					if (Variable.arr_gallery_desc.get(position).trim().length() <= 0) {
						header_img_name.setVisibility(View.GONE);
					} else {
						header_img_name.setVisibility(View.VISIBLE);
						header_img_name.setText(Variable.arr_gallery_desc.get(position).trim());
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Loads the tapped image into the main image view, which is hidden while the gallery is
		// shown, and opens a full-screen dialog whose pager starts at the tapped index.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				imageLoader.displayImage(Utils.formateString(Variable.arr_gallery.get(position)),
						displimg, defaultOptions);
				final Dialog dialoglayout = new Dialog(context);
				dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialoglayout.setContentView(R.layout.gallery);
				dialoglayout.setCancelable(true);
				dialoglayout.setCanceledOnTouchOutside(true);
				dialoglayout.getWindow().setLayout(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				dialoglayout.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				// The arrows are looked up before the pager adapter is set, because the adapter
				// changes their visibility as it builds pages.
				btn_prev = (Button) dialoglayout.findViewById(R.id.btn_pre);
				btn_next = (Button) dialoglayout.findViewById(R.id.btn_next);
				ViewPager mPager = (ViewPager) dialoglayout.findViewById(R.id.pager);
				FullScreenImageAdapter mPagerAdapter = new FullScreenImageAdapter(context, position);
				mPager.setAdapter(mPagerAdapter);
				mPager.setCurrentItem(position);
				dialoglayout.show();
			}
		});
		// Concatenating the Spanned from Html.fromHtml with a String keeps only its plain text, so
		// the WebView receives detail_desc with its markup already removed after the bold label.
		// Example: "<p>Oak</p>" arrives as "Oak".
		if (detail_desc.length() <= 0)
			txtDesc.loadDataWithBaseURL(null, "", "text/html", "utf-8", "about:blank");
		else
			//Description
			txtDesc.loadDataWithBaseURL(null, "<b>Description:</b> <br/><br/>" +
					Html.fromHtml(detail_desc), "text/html", "utf-8", "about:blank");
		TextView txtHeadingAgain = (TextView) rowView.findViewById(R.id.txt_heading);
		price_lbl.setText(Variable.currencysymbol + " ");
		// setOffer chooses between promotion, discount-group and regular pricing for the two price
		// views and the offer label.
		setOffer(offers, fetch_position, txtPrice, txtPromoPrice);
		String textToDisplay;
		// parseInt gives 1 here, so the title is the formatted item description alone; the
		// outlet-name branch below applies to other values.
		if (Integer.parseInt("1") == 3 || Integer.parseInt("1") == 1)
			textToDisplay = Utils.formateString(navDrawerItems.get(fetch_position).getItemDesc());
		else {
			textToDisplay = Utils.formateString(navDrawerItems.get(fetch_position).getItemDesc())
					+ " @ " + navDrawerItems.get(fetch_position).getoutletName();
			String[] separated = textToDisplay.split("@");
			String s = separated[0]; // this element has the leading and trailing spaces in it.
			String str2 = separated[1]; // this element contains your result.
			String str2_new = " " + str2;
			String htmlText = textToDisplay.replace(str2, "<font color='#7f462c'>" + str2_new + "</font>");
			textToDisplay = htmlText;
		}
		// Html.fromHtml lets markup in the formatted description render as styled text.
		title.setText(Html.fromHtml(textToDisplay));
		//Cart Button
		cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same mode test as the buy button. In the dimension layout only the computed
				// field is required; blank or unparsable dimension fields count as 0 here instead
				// of blocking the add.
				if ((Variable.flag_order && (Integer.parseInt("1") == 1)
						&& (Integer.parseInt("4") == 4
								|| Integer.parseInt("4") == 5))) {
					if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemlength)
							|| Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemthickness)
							|| Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemwidth)
							|| Boolean.parseBoolean(navDrawerItems.get(fetch_position).isitemqty)) {
						if (et_qty_plymart.getText().toString().trim().length() == 0) {
							et_w.requestFocus();
							Utils.showAlert(context, "Please fill required fields for order");
						}
						else {
							// An editable width is read from the field, with blank or unparsable
							// text giving 0.0; a fixed width comes from the item and must be
							// numeric text, since Double.valueOf throws otherwise.
							Double width = 0.0;
							if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).getIsitemwidth())) {
								try {
									if (et_w.getText().toString().trim().length() <= 0)
										width = 0.0;
									else
										width = Double.parseDouble(et_w.getText().toString());
								} catch (Exception e) {
									width = 0.0;
								}
							} else
								width = Double.valueOf(navDrawerItems.get(fetch_position).getItemwidth());
							Double thickness = 0.0;
							if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).getIsitemthickness())) {
								try {
									if (et_t.getText().toString().trim().length() <= 0)
										thickness = 0.0;
									else
										thickness = Double
												.parseDouble(et_t.getText().toString());
								} catch (Exception e) {
									thickness = 0.0;
								}
							} else
								thickness = Double.valueOf(navDrawerItems.get(fetch_position).getItemthickness());
							Double length = 0.0;
							if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).getIsitemlength())) {
								try {
									if (et_l.getText().toString().trim().length() <= 0)
										length = 0.0;
									else
										length = Double.parseDouble(et_l.getText().toString());
								} catch (Exception e) {
									length = 0.0;
								}
							} else
								length = Double.valueOf(navDrawerItems.get(fetch_position).getItemlength());
							// Same rule as calculateCBMQuantity: et_q is read only when length is
							// editable, and a blank entry means 1 piece.
							int nos = 1;
							if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).getIsitemlength())) {
								try {
									if (et_q.getText().toString().trim().length() <= 0)
										nos = 1;
									else
										nos = Integer.parseInt(et_q.getText().toString());
								} catch (Exception e) {}
							}
							String qty_nos = String.valueOf(nos);
							// Arguments are sent in this order: length, width, thickness, then
							// pieces, unlike calculateCBM's width, length, thickness. Example:
							// length 8, width 4, thickness 0.75 and blank pieces send "8.0",
							// "4.0", "0.75" and "1".
							sendOrderToCart sendOrder = new sendOrderToCart(context);
							sendOrder.execute("0", navDrawerItems.get(fetch_position).getitem_mst_id(), custid, Variable.store_id,
									et_qty_plymart.getText().toString(), "False", String.valueOf(length),
									String.valueOf(width), String.valueOf(thickness), qty_nos);
						}
					}
					else {
						if (et_qty.getText().toString().trim().equals("") || et_qty.getText().toString().trim().equals("0")) {
							et_qty.requestFocus();
							Utils.showAlert(context, "Please add quantity");
						}
						else {
							// The plain quantity goes to the cart with every dimension sent as
							// "0.00".
							sendOrderToCart sendOrder = new sendOrderToCart(context);
							sendOrder.execute("0", navDrawerItems.get(fetch_position).getitem_mst_id(), custid, Variable.store_id,
									et_qty.getText().toString(), "False", "0.00", "0.00", "0.00", "0.00");
						}
					}
				}
				else {
					// Reads the tag set in getView, which equals fetch_position.
					int position = (Integer) v.getTag();
					boolean blnExists1 = Variable.arr_cart_order.containsKey(navDrawerItems.get(position).getitem_mst_id());
					// Duplicates are refused locally by looking up the item id in
					// Variable.arr_cart_order; only items not yet there are sent.
					if (blnExists1)
						Utils.toast(context, "Item already in cart");
					else //If not in cart
					{
						if (et_qty.getText().toString().trim().equals("0") || et_qty.getText().toString().trim().equals(""))//If quantity is 0
							Utils.showAlert(context, "Please add quantity");
						else {
							// The button is marked as in the cart before sendOrderToCart runs, so
							// its look changes before the request completes.
							cart.setTextColor(Color.BLUE);
							mHighlightedPositions[fetch_position] = true;
							cart.setBackgroundResource(R.drawable.cart_checkout);
							sendOrderToCart sendOrder = new sendOrderToCart(context);
							sendOrder.execute("0", navDrawerItems.get(position).getitem_mst_id(), custid, Variable.store_id,
									et_qty.getText().toString(), "False", "0.00", "0.00", "0.00", "0.00");
						}
					}
				}
			}
		});
		txtBrandname.setVisibility(View.GONE);
		String img_URL = navDrawerItems.get(fetch_position).getImageURL();
		String logo_URL = navDrawerItems.get(fetch_position).getlogo_url();
		// Loads the main image; the loadimg stub shows until the download finishes and also when
		// the URL is empty.
		imageLoader.displayImage(Utils.formateString(img_URL), displimg, defaultOptions);
		return rowView;
	}

	/**
	 * Downloads and decodes an image synchronously on the calling thread using the shared
	 * Constant.httpClient, so it blocks until the response body is read. Any exception is logged
	 * and leaves the image view unchanged.
	 */
	public void imageLoad(String imageURL, ImageView imageView) {
		try {
			Log.d("ImageDownloader", "About to do an HTTPRequest to: " + imageURL);
			HttpResponse response = Constant.httpClient.execute(new HttpGet(imageURL));
			HttpEntity entity = response.getEntity();
			InputStream imageContentInputStream = entity.getContent();
			// Wrapping the connection provided InputStream with a BufferedInputStream.
			final Bitmap imageBitmap;
			// The inner finally closes the response stream whether or not decoding succeeds; if
			// decodeStream cannot decode the data it returns null and the view is cleared.
			try {
				imageBitmap = BitmapFactory.decodeStream(new BufferedInputStream(
						imageContentInputStream));
			} finally {
				imageContentInputStream.close();
			}
			// Setting the image
			imageView.setImageBitmap(imageBitmap);
		} catch (Exception e) {
			Log.d("TEST", "eRROR : " + e.getMessage());
		}
	}

	/**
	 * Fills the regular price, the promoted or plain price line and the offer label. A promotion
	 * wins over a discount group, and a discount group applies only when the promo code is empty
	 * after trimming.
	 */
	public void setOffer(TextView txtOffer, int fetch_position, TextView txtPrice, TextView txtPromoPrice) {
		@SuppressWarnings("unused")
		int color = Color.rgb(240, 255, 255);
		int blue = Color.rgb(50, 78, 224); // Discount Offer Color
		int green = Color.rgb(13, 168, 66); // Promotion Offer Color
		// discount must hold integer text when promo is empty, because Integer.valueOf throws
		// otherwise, for example on "1.5".
		String discount = navDrawerItems.get(fetch_position).getDiscGroup_Id().trim();
		// The promotion test below uses getPromo() untrimmed, so " P" with a leading space does
		// not count as a promotion, while the discount branch compares the trimmed value.
		String promo = navDrawerItems.get(fetch_position).getPromo().trim();
		//Promotion set txtOffer text
		if ((navDrawerItems.get(fetch_position).getPromo().equalsIgnoreCase("P"))) {
			{
				txtOffer.setVisibility(View.VISIBLE);
				// A promotion with an end date shows the regular price struck through and the
				// promo price in green until that date; without an end date the regular price is
				// shown in black.
				String endDate = navDrawerItems.get(fetch_position).getPromoEnd().toString();
				if (!endDate.equals("")) {
					txtPrice.setVisibility(View.VISIBLE);
					txtPrice.setText(navDrawerItems.get(fetch_position).getPrice());
					// STRIKE_THRU_TEXT_FLAG is ORed into the current paint flags so the other
					// flags stay set.
					txtPrice.setPaintFlags(txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					txtPromoPrice.setText(" " + navDrawerItems.get(fetch_position).getPromoPrice() + " per "
							+ navDrawerItems.get(fetch_position).getUOM() + " till "
							+ Utils.parseDateTodayMMyyyy(endDate) + ".");
					txtOffer.setText("Promotion price: " + Variable.currencysymbol + " "
							+ navDrawerItems.get(fetch_position).getPromoPrice() + " per "
							+ navDrawerItems.get(fetch_position).getUOM() + " till "
							+ Utils.parseDateTodayMMyyyy(endDate) + ".");
					txtPromoPrice.setTextColor(green);
					txtOffer.setVisibility(View.GONE);
				}
				else {
					txtPromoPrice.setTextColor(Color.BLACK);
					txtOffer.setVisibility(View.GONE);
					txtPrice.setVisibility(View.GONE);
					txtPromoPrice.setText(navDrawerItems.get(fetch_position).getPrice()
							+ " per " + navDrawerItems.get(fetch_position).getUOM());
					txtPromoPrice.setTextColor(Color.BLACK);
				}
			}
		}
		//Discount Group Operations
		else if (!discount.equals("") && promo.equals("")) {
			// A positive discount group shows its name and special-offer end date in blue beside
			// the regular price; zero or a negative value falls back to the plain price line.
			int dis = Integer.valueOf(discount);
			{
				if (dis > 0) {
					{
						txtPrice.setVisibility(View.GONE);
						txtOffer.setVisibility(View.VISIBLE);
						String endDate_special = navDrawerItems.get(fetch_position).getSOEnd().toString();
						txtOffer.setText(navDrawerItems.get(fetch_position).getDiscGroupName().toString().trim()
								+ " " + " till "
								+ Utils.parseDateTodayMMyyyy(endDate_special)
								+ ".");
						txtPromoPrice.setTextColor(Color.BLACK);
						txtPromoPrice.setText(Utils.formateString(navDrawerItems.get(fetch_position).getPrice())
								+ " per " + navDrawerItems.get(fetch_position).getUOM());
						txtOffer.setTextColor(blue);
					}
				}
				else {
					txtPrice.setVisibility(View.GONE);
					txtPromoPrice.setTextColor(Color.BLACK);
					txtOffer.setVisibility(View.GONE);
					txtPrice.setVisibility(View.GONE);
					txtPromoPrice.setText(navDrawerItems.get(fetch_position).getPrice()
							+ " per " + navDrawerItems.get(fetch_position).getUOM());
					txtPromoPrice.setTextColor(Color.BLACK);
				}
			}
		}
		else {
			// Reached when there is no promotion and either no discount group or a non-empty promo
			// code other than P; the regular price is shown per unit of measure.
			txtPromoPrice.setTextColor(Color.BLACK);
			txtOffer.setVisibility(View.GONE);
			txtPrice.setVisibility(View.GONE);
			txtPromoPrice.setText(navDrawerItems.get(fetch_position).getPrice()
					+ " per " + navDrawerItems.get(fetch_position).getUOM());
			txtPromoPrice.setTextColor(Color.BLACK);
		}
	}

	public void setNewFlag(TextView txtNewFlag, int fetch_position, ImageView promo_img) {
		if (navDrawerItems.get(fetch_position).getarrival().contains("A") ||
				navDrawerItems.get(fetch_position).getarrival().contains("a")) {
			txtNewFlag.setVisibility(View.GONE);
		}
		else {
			txtNewFlag.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the outlet number, item id and custid to likeItemTask, which updates txtcount and
	 * btnlike when the reply arrives.
	 */
	public void like(int fetch_position, String itemid, TextView txtcount, Button btnlike) {
		likeItemTask task = new likeItemTask(context, fetch_position, txtcount, btnlike);
		task.execute(navDrawerItems.get(fetch_position).getoutletNo(), String.valueOf(itemid), custid);
	}

	/**
	 * Each row dismisses the dialog, records the share through sharingCount with that row's type
	 * string ("3" email, "1" Facebook, "2" WhatsApp), then starts that kind of share.
	 */
	public void showShareDialog(final int fetch_position) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.alert_share);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TableRow btn_email = (TableRow) dialoglayout.findViewById(R.id.tableRow2);
		TableRow btn_facebook = (TableRow) dialoglayout.findViewById(R.id.tableRow3);
		TableRow btn_whatsapp = (TableRow) dialoglayout.findViewById(R.id.tableRow4);
		btn_email.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialoglayout.dismiss();
				String val = navDrawerItems.get(fetch_position).getitem_mst_id().toString();
				sharingCount task = new sharingCount(context);
				task.execute(navDrawerItems.get(fetch_position).getoutletNo(), val, custid, "3");
				shareViaEmail(fetch_position);
			}
		});
		// Facebook needs an image URL first, so fetchUrlTask fetches it and calls shareViaFacebook
		// from its onPostExecute.
		btn_facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialoglayout.dismiss();
				String val = navDrawerItems.get(fetch_position).getitem_mst_id().toString();
				sharingCount task = new sharingCount(context);
				task.execute(navDrawerItems.get(fetch_position).getoutletNo(), val, custid, "1");
				fetchUrlTask task2 = new fetchUrlTask(context, fetch_position);
				task2.execute(navDrawerItems.get(fetch_position).getoutletNo(), val, custid);
			}
		});
		btn_whatsapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialoglayout.dismiss();
				dialoglayout.dismiss();
				String val = navDrawerItems.get(fetch_position).getitem_mst_id().toString();
				sharingCount task = new sharingCount(context);
				task.execute(navDrawerItems.get(fetch_position).getoutletNo(), val, custid, "2");
				shareViaWhatsApp(fetch_position);
			}
		});
		dialoglayout.show();
	}

	/**
	 * Prefills the saved comment. Clear only empties the field, while Submit sends whatever text
	 * remains, so submitting an empty field sends an empty comment.
	 */
	public void showCommentBox(final int fetch_position, final Button comment_btn) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_comment);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialoglayout.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		final EditText et_comment = (EditText) dialoglayout.findViewById(R.id.et_comment);
		et_comment.setText(navDrawerItems.get(fetch_position).getcomment().toString());
		Button btn_continue = (Button) dialoglayout.findViewById(R.id.btn_ok);// Submit
		Button btn_cancel = (Button) dialoglayout.findViewById(R.id.btn_clear);// Clear
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_comment.setText("");
			}
		});
		// commentItemTask updates the comment text and icon state in Variable.arr_itemList only if
		// the server reports success.
		btn_continue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String val = navDrawerItems.get(fetch_position).getitem_mst_id().toString();
				dialoglayout.dismiss();
				commentItemTask task = new commentItemTask(context, fetch_position, comment_btn);
				task.execute(navDrawerItems.get(fetch_position).getoutletNo(), val, custid, et_comment.getText().toString());
			}
		});
		dialoglayout.show();
	}

	/**
	 * Prefills the sender with the customer's email when known, uses the item description as the
	 * subject and shows an HTML preview of the item image in the WebView.
	 */
	public void shareViaEmail(final int fetch_position) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.activity_sendmail);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WebView wv1 = (WebView) dialoglayout.findViewById(R.id.wv_healthcard);
		EditText et_emailid = (EditText) dialoglayout.findViewById(R.id.et_emailid);
		EditText et_to = (EditText) dialoglayout.findViewById(R.id.et_to);
		EditText et_subject = (EditText) dialoglayout.findViewById(R.id.et_subject);
		EditText et_body = (EditText) dialoglayout.findViewById(R.id.et_body);
		// With a known sender address focus starts in the To field; otherwise it starts in the
		// sender field.
		if (Variable.var_custEmailId.length() > 0) {
			et_emailid.setText(Variable.var_custEmailId);
			et_to.requestFocus();
		}
		else {
			et_emailid.setText("");
			et_emailid.requestFocus();
		}
		et_subject.setText("" + navDrawerItems.get(fetch_position).getItemDesc());
		Button btn_send = (Button) dialoglayout.findViewById(R.id.btn_submit);
		String sharedata =
				"<b>" + navDrawerItems.get(fetch_position).getItemDesc() + "</b><br/><br/>Regular price is "
						+ Variable.currencysymbol
						+ navDrawerItems.get(fetch_position).getPrice() + "<br/><font color=\"#0000FF\">Available At "
						+ navDrawerItems.get(fetch_position).getoutletName() + "</font><br/>"
						+ navDrawerItems.get(fetch_position).getoutletaddress();
		// htmlEncode escapes characters such as quotes in the image URL so it cannot end the src
		// attribute early.
		String str_img = "<img width='200' height='200' src='"
				+ TextUtils.htmlEncode(String.valueOf(navDrawerItems.get(fetch_position).getImageURL())) + "'>";
		// The body field shows the text of sharedata, but the request sends sharedata and the
		// image tag, so edits made to the body field are not part of the email.
		et_body.setText(Html.fromHtml(sharedata));
		btn_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String INVALID_EMAILID = "";
				String to_email = et_to.getText().toString();
				String from_email = et_emailid.getText().toString();
				if (Utils.isConnectingToInternet(context)) {
					String[] separated = to_email.split("\\:");
					for (int i = 0; i < separated.length; i++) {
						String str = separated[i];
						if (!Utils.isValidEmail(str)) {
							if (INVALID_EMAILID.length() <= 0)
								INVALID_EMAILID = str;
							else
								INVALID_EMAILID = INVALID_EMAILID + " , " + str;
						}
					}
					// An invalid sender is appended to the same list after any invalid recipients.
					boolean flag = true;
					if (Utils.isValidEmail(from_email))
						flag = true;
					else {
						flag = false;
						if (INVALID_EMAILID.length() <= 0)
							INVALID_EMAILID = from_email;
						else
							INVALID_EMAILID = INVALID_EMAILID + " , " + from_email;
					}
					// The blank checks on the raw fields come before the format check, so a blank
					// field gets its own message rather than the format one.
					if (Utils.hasText(et_emailid)) {
						if (Utils.hasText(et_to)) {
							if (flag && INVALID_EMAILID.length() <= 0) {
								dialoglayout.dismiss();
								sendmailTak task = new sendmailTak(context);
								task.execute(to_email, from_email, et_subject.getText().toString(), sharedata + "<br/><br/>" + str_img);
							}
							else {
								if (INVALID_EMAILID.length() <= 0)
									Utils.showAlert(context, "From/To Email ID Can't be blank.");
								else
									Utils.showAlert(context, "Invalid Email Format");
							}
						}
						else
							Utils.showAlert(context, "To Email ID Can't be blank.");
					}
					else
						Utils.showAlert(context, "From Email ID Can't be blank.");
				}
				else
					Utils.showAlert(context, context.getResources().getString(R.string.str_no_internet_conn));
			}
		});
		wv1.getSettings().setJavaScriptEnabled(true);
		wv1.loadDataWithBaseURL("", "" + str_img, "text/html", "UTF-8; charset=UTF-8", "");
		dialoglayout.show();
	}

	/**
	 * Offers a choice of sending the item as text or as an image, targeting the WhatsApp package
	 * through a chooser; both paths cast context to Activity.
	 */
	public void shareViaWhatsApp(final int fetch_position) {
		final CharSequence[] items = { "Message", "Image" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setPackage("com.whatsapp");
					waIntent.setType("text/plain");
					// The text is sent as text/plain, so the leading <b> appears as literal
					// characters and each \n starts a new line.
					String sharedata =
							"<b>" + navDrawerItems.get(fetch_position).getItemDesc()
									+ "\n\nRegular price is " + Variable.currencysymbol
									+ navDrawerItems.get(fetch_position).getPrice()
									+ "\nAvailable At " + navDrawerItems.get(fetch_position).getoutletName()
									+ "\n" + navDrawerItems.get(fetch_position).getoutletaddress();
					waIntent.putExtra(Intent.EXTRA_TEXT, sharedata);
					((Activity) context).startActivity(
							Intent.createChooser(waIntent, "Share with"));
				}
				if (item == 1) {
					Intent whatsappIntent = new Intent("android.intent.action.SEND");
					whatsappIntent.setType("image/png");
					whatsappIntent.setPackage("com.whatsapp");
					// makeImage writes the bytes field to external storage and returns the file's
					// Uri, or null if writing fails; the intent carries that Uri as its stream.
					Uri uri = makeImage(bytes);
					whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
					((Activity) context).startActivity(
							Intent.createChooser(whatsappIntent, "Share"));
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setTitle("Share ");
		// The dialog window is placed at the bottom with small x and y offsets before it is shown.
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.gravity = Gravity.BOTTOM;
		wmlp.x = 5; // x position
		wmlp.y = 5; // y position
		dialog.show();
	}

	/**
	 * Downloads the URL with a POST request into img/test.png on external storage, overwriting any
	 * earlier file. The file Uri is returned whenever the file was opened, even when the download
	 * is incomplete; only the logged filepath reflects whether the byte count matched the content
	 * length.
	 */
	public Uri Downloadfromurl(String Url) {
		URL url;
		String filepath = null;
		Uri uri = null;
		try {
			url = new URL(Url);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.connect();
			File folder = new File(Environment.getExternalStorageDirectory()
					.toString() + "/img");
			folder.mkdirs();
			String filename = "test.png";
			File file = new File(folder, filename);
			// createNewFile returns false when the file already exists, which still works since
			// FileOutputStream truncates it below.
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
				// getContentLength is -1 when the server sends no length, in which case the size
				// check below fails and filepath stays null.
				totalSize = urlConnection.getContentLength();
				byte[] buffer = new byte[1024];
				int bufferLength = 0;
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
					downloadedSize += bufferLength;
					Log.i("Progress:", "downloadedSize:" + downloadedSize
							+ "totalSize:" + totalSize);
				}
			} finally {
				// Output stream, input stream and connection are closed in finally so they are
				// released even if reading throws.
				fileOutput.close();
				if (inputStream != null)
					inputStream.close();
				urlConnection.disconnect();
			}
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
	 * Writes bytes to test/test.png under external storage, creating the folder if needed, and
	 * returns a file Uri only after the write completes; any exception is logged and null is
	 * returned.
	 */
	public Uri makeImage(byte[] bytes) {
		Uri path = null;
		try {
			File newfolder = new File(Environment.getExternalStorageDirectory(), "test");
			if (!newfolder.exists()) {
				newfolder.mkdir();
			}
			try {
				File file = new File(newfolder, "test" + ".png");
				file.createNewFile();
				// write the bytes in file
				FileOutputStream fo = new FileOutputStream(file);
				try {
					fo.write(bytes);
				} finally {
					fo.close();
				}
				Log.d("TEST", "file created perfectly");
				if (file.exists()) {
					path = Uri.fromFile(file);
				}
			} catch (Exception ex) {
				Log.d("TEST", "ex: " + ex);
			}
		} catch (Exception e) {
			Log.d("TEST", "ex: " + e);
		}
		return path;
	}

	/**
	 * Restores a saved token and expiry from the AndroidSSO_data preferences, starts authorization
	 * when the session is not valid, and calls postToWall right away rather than from the
	 * authorize callback.
	 */
	@SuppressWarnings("deprecation")
	public void shareViaFacebook(final int fetch_position) {
		mPrefs = context.getSharedPreferences("AndroidSSO_data", Context.MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token != null)
			facebook.setAccessToken(access_token);
		if (expires != 0)
			facebook.setAccessExpires(expires);
		if (!facebook.isSessionValid()) {
			facebook.authorize((Activity) context, new String[] {
					"email", "publish_stream" },
					new Facebook.DialogListener() {
						@Override
						public void onCancel() {}

						@Override
						public void onComplete(Bundle values) {
							// Saves the new token and expiry so a later call can restore the
							// session without asking again.
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putString("access_token",
									facebook.getAccessToken());
							editor.putLong("access_expires",
									facebook.getAccessExpires());
							editor.commit();
						}

						@Override
						public void onError(DialogError error) {}

						@Override
						public void onFacebookError(FacebookError fberror) {}
					});
		}
		postToWall(fetch_position);
	}

	/**
	 * Builds the post from item name, outlet, regular price and the store listing link, using
	 * facebookUrl as the picture, and opens the stream.publish dialog; errors are only printed.
	 */
	public void postToWall(int fetch_position) {
		Bundle parameters = new Bundle();
		String sharedata =
				"Regular price: " + Variable.currencysymbol
						+ " " + navDrawerItems.get(fetch_position).getPrice().toString() + " Available At "
						+ navDrawerItems.get(fetch_position).getoutletName() + "\n, "
						+ navDrawerItems.get(fetch_position).getoutletaddress();
		parameters.putString("description", sharedata);
		parameters.putString("name",
				navDrawerItems.get(fetch_position).getItemDesc() + " At " +
						navDrawerItems.get(fetch_position).getoutletName());
		parameters.putString("link", Constant.URL_PLAYSTORE + "");
		parameters.putString("picture", facebookUrl);
		facebook.dialog(context, "stream.publish",
				parameters, new Facebook.DialogListener() {
					@Override
					public void onFacebookError(FacebookError e) {
						e.printStackTrace();
					}

					@Override
					public void onError(DialogError e) {
						e.printStackTrace();
					}

					@Override
					public void onComplete(Bundle values) {}

					@Override
					public void onCancel() {}
				});
	}

	// Recomputes the plymart order quantity from the entered dimensions
	public static void calculateCBMQuantity(int fetch_position) {
		// Each dimension comes from its field when the item marks it editable, else from the
		// item's fixed value. Double.parseDouble throws on blank text, so an empty editable field
		// becomes 0.0 through the catch. Fixed values must be numeric text such as "0.75", since
		// Double.valueOf is not guarded.
		Double width = 0.0;
		if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).getIsitemwidth())) {
			try {
				width = Double.parseDouble(et_w.getText().toString());
			} catch (Exception e) {
				width = 0.0;
			}
		} else
			width = Double.valueOf(navDrawerItems.get(fetch_position).getItemwidth());
		Double thickness = 0.0;
		if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).getIsitemthickness())) {
			try {
				thickness = Double.parseDouble(et_t.getText().toString());
			} catch (Exception e) {
				thickness = 0.0;
			}
		} else
			thickness = Double.valueOf(navDrawerItems.get(fetch_position).getItemthickness());
		Double length = 0.0;
		if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).getIsitemlength())) {
			try {
				length = Double.parseDouble(et_l.getText().toString());
			} catch (Exception e) {
				length = 0.0;
			}
		} else
			length = Double.valueOf(navDrawerItems.get(fetch_position).getItemlength());
		Integer item_qty_temp = 1;
		try {
			item_qty_temp = Integer.parseInt(et_q.getText().toString());
		} catch (Exception e1) {}
		// Pieces default to 1 and come from et_q only when length is editable; blank or unparsable
		// text keeps 1.
		int nos = 1;
		if (Boolean.parseBoolean(navDrawerItems.get(fetch_position).getIsitemlength())) {
			try {
				nos = Integer.parseInt(et_q.getText().toString());
			} catch (Exception e) {}
		}
		// Example: width editable "4", thickness fixed "0.75", length editable but blank, et_q "3"
		// give width 4.0, thickness 0.75, length 0.0 and nos 3 as the inputs to
		// Utils.calculateCBM.
		double cft = Utils.calculateCBM(width, length, thickness, nos);
		// The result field is disabled so the user cannot overwrite the computed value. This
		// method reads and writes static fields, so it needs getView to have bound them first.
		et_qty_plymart.setEnabled(false);
		// String.format uses Locale.US, so the decimal separator is always a dot.
		// The buy path later parses this text with Double.parseDouble. Example: 3.14159 is shown
		// as "3.14".
		et_qty_plymart.setText(String.format(Locale.US, "%.2f", cft));
	}

	/**
	 * Posts a comment for an item and, on a success status, stores the text and a status of "1" or
	 * "0" in Variable.arr_itemList at fetch_position and swaps the comment icon. onPreExecute
	 * creates the progress dialog that onPostExecute dismisses, so the task must be started
	 * through execute.
	 */
	public class commentItemTask extends AsyncTask<String, Void, Void> {
		private Context mContext;
		ProgressDialog progressBar;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		String response;
		String comment;
		int fetch_position;
		Button comment_btn;

		public commentItemTask(Context context, int fetch_position, Button comment_btn) {
			this.mContext = context;
			this.fetch_position = fetch_position;
			this.comment_btn = comment_btn;
		}

		@Override
		protected Void doInBackground(String... params) {
			BasicNameValuePair param1 = new BasicNameValuePair("StoreNo", params[0]);
			BasicNameValuePair param2 = new BasicNameValuePair("SKU", params[1]);
			BasicNameValuePair param3 = new BasicNameValuePair("CustomerID", params[2]);
			BasicNameValuePair param4 = new BasicNameValuePair("comments", params[3]);
			comment = params[3];
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(param1);
			nameValuePairList.add(param2);
			nameValuePairList.add(param3);
			nameValuePairList.add(param4);
			Log.d("TEST", "HERE : " + nameValuePairList);
			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall("http://services.example/EzeeOrder.asmx/AddEditDeleteComments_Json",
					ServiceHandler.POST, nameValuePairList);
			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();
			int len = response.length();
			try {
				if (len > 0) {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject jInner = jsonObject.getJSONObject("NewDataSet").getJSONObject(
							"Table");
					// The reply is expected as NewDataSet.Table.status; any parse problem is
					// caught and leaves everything unchanged.
					String status = jInner.getString("status");
					//Comment Sending Success
					if (status.equalsIgnoreCase("success")) {
						// The update goes to Variable.arr_itemList at fetch_position, so that list
						// must hold this item at the same index as navDrawerItems.
						Variable.arr_itemList.get(fetch_position).setcomment(comment);
						if (comment.length() > 0) {
							comment_btn.setBackgroundResource(R.drawable.comment);
							Variable.arr_itemList.get(fetch_position).setCommentStatus("1");
						} else {
							comment_btn.setBackgroundResource(R.drawable.uncomment);
							Variable.arr_itemList.get(fetch_position).setCommentStatus("0");
						}
					} else {
						//Comment Sending Fail
						Utils.showAlert(mContext, "Comment sending fail ! Please try again");
					}
				}
			} catch (Exception e) {}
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
	 * Sends a like for the item and writes the server's like state and count back to
	 * Variable.arr_itemList at fetch_position.
	 */
	public class likeItemTask extends AsyncTask<String, Void, Void> {
		private Context mContext;
		ProgressDialog progressBar;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		String response;
		int fetch_position;
		TextView txt_count;
		Button btn_like;

		public likeItemTask(Context context, int fetch_position, TextView txt_count,
				Button btn_like) {
			this.mContext = context;
			this.fetch_position = fetch_position;
			this.txt_count = txt_count;
			this.btn_like = btn_like;
		}

		@Override
		protected Void doInBackground(String... params) {
			BasicNameValuePair param1 = new BasicNameValuePair("StoreNo", params[0]);
			BasicNameValuePair param2 = new BasicNameValuePair("SKU", params[1]);
			BasicNameValuePair param3 = new BasicNameValuePair("CustomerID", params[2]);
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(param1);
			nameValuePairList.add(param2);
			nameValuePairList.add(param3);
			Log.d("TEST", "HERE : " + nameValuePairList);
			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall("http://services.example/EzeeOrder.asmx/LikeInventory_Json",
					ServiceHandler.POST, nameValuePairList);
			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();
			int len = response.length();
			try {
				if (len > 0) {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject jInner = jsonObject.getJSONObject("NewDataSet").getJSONObject(
							"Table");
					// IsLike arrives as a number and STATUS carries the like count. Example:
					// IsLike "1" and STATUS "5" store "True" and "5", show 5 and the liked icon; a
					// count of 0 clears the text.
					String likestatus = jInner.getString("IsLike");
					String likeCount = jInner.getString("STATUS"); // likeCount=STATUS
					String likeStatus_before = Variable.arr_itemList.get(fetch_position).getLikeStatus();
					String likeCount_before = Variable.arr_itemList.get(fetch_position).getLikeCount();
					if (Integer.parseInt(likestatus) == 1)
						likestatus = "True";
					else
						likestatus = "False";
					Variable.arr_itemList.get(fetch_position).setLikeCount(likeCount);
					Variable.arr_itemList.get(fetch_position).setLikeStatus(likestatus);
					likeStatus_before = Variable.arr_itemList.get(fetch_position).getLikeStatus();
					likeCount_before = Variable.arr_itemList.get(fetch_position).getLikeCount();
					if (Integer.parseInt(likeCount) > 0)
						txt_count.setText(likeCount);
					else
						txt_count.setText("");
					// When liked, the button stays enabled only if Variable.permitunlike is
					// exactly "true", which lets the user unlike.
					if (likestatus.equalsIgnoreCase("False"))
						btn_like.setBackgroundResource(R.drawable.likenormal);
					else {
						btn_like.setBackgroundResource(R.drawable.liked1);
						if (Variable.permitunlike.equals("true"))
							btn_like.setEnabled(true);
						else
							btn_like.setEnabled(false);
					}
				}
			} catch (Exception e) {}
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
	 * Records a share of the given type; the reply is read only for its length and otherwise
	 * ignored.
	 */
	public class sharingCount extends AsyncTask<String, Void, Void> {
		private Context mContext;
		ProgressDialog progressBar;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		String response;
		String comment;

		public sharingCount(Context context) {
			this.mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {
			BasicNameValuePair param1 = new BasicNameValuePair("StoreNo", params[0]);
			BasicNameValuePair param2 = new BasicNameValuePair("SKU", params[1]);
			BasicNameValuePair param3 = new BasicNameValuePair("CustomerID", params[2]);
			BasicNameValuePair param4 = new BasicNameValuePair("Type", params[3]);
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(param1);
			nameValuePairList.add(param2);
			nameValuePairList.add(param3);
			nameValuePairList.add(param4);
			Log.d("TEST", "HERE : " + nameValuePairList);
			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall("http://services.example/EzeeOrder.asmx/SocialMediaCount_Json",
					ServiceHandler.POST, nameValuePairList);
			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();
			int len = response.length();
			try {
				if (len > 0) {}
			} catch (Exception e) {}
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
	 * Asks for the item's image path, using Inventory_id and CustomerId as parameter names, unlike
	 * the other tasks. On success it stores Records.Path in facebookUrl and starts
	 * shareViaFacebook; with an empty or unparsable reply the share does not start.
	 */
	public class fetchUrlTask extends AsyncTask<String, Void, Void> {
		private Context mContext;
		ProgressDialog progressBar;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		String response;
		String comment;
		Uri uri;
		int fetch_position;

		public fetchUrlTask(Context context, int fetch_position) {
			this.mContext = context;
			this.fetch_position = fetch_position;
		}

		@Override
		protected Void doInBackground(String... params) {
			BasicNameValuePair param1 = new BasicNameValuePair("StoreNo", params[0]);
			BasicNameValuePair param2 = new BasicNameValuePair("Inventory_id", params[1]);
			BasicNameValuePair param3 = new BasicNameValuePair("CustomerId", params[2]);
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(param1);
			nameValuePairList.add(param2);
			nameValuePairList.add(param3);
			Log.d("TEST", "HERE : " + nameValuePairList);
			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall("http://services.example/EzeeOrder.asmx/GetInventoryImage_Json",
					ServiceHandler.POST, nameValuePairList);
			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();
			int len = response.length();
			if (len > 0) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject jInner = jsonObject.getJSONObject("Records");
					String url2 = jInner.getString("Path");
					facebookUrl = url2;
					shareViaFacebook(fetch_position);
				} catch (Exception e) {}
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
	 * Sends the email through the service and shows the Message.Result text from the reply in an
	 * alert.
	 */
	public class sendmailTak extends AsyncTask<String, Void, Void> {
		private Context mContext;
		ProgressDialog progressBar;
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		String response;
		String comment;

		public sendmailTak(Context context) {
			this.mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {
			BasicNameValuePair param1 = new BasicNameValuePair("ToEmail", params[0]);
			BasicNameValuePair param2 = new BasicNameValuePair("FromEmail", params[1]);
			BasicNameValuePair param3 = new BasicNameValuePair("Subject", params[2]);
			BasicNameValuePair param4 = new BasicNameValuePair("Body", params[3]);
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(param1);
			nameValuePairList.add(param2);
			nameValuePairList.add(param3);
			nameValuePairList.add(param4);
			Log.d("TEST", "HERE : " + nameValuePairList);
			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall("http://services.example/EzeeOrder.asmx/SendInventoryEmail_Json",
					ServiceHandler.POST, nameValuePairList);
			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();
			int len = response.length();
			if (len > 0) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject jInner = jsonObject.getJSONObject("Message");
					String url2 = jInner.getString("Result");
					Utils.showAlert(mContext, "" + url2);
				} catch (Exception e) {}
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
	 * Thumbnail adapter over Variable.arr_gallery; each getView builds a new ImageView and loads
	 * its image through img_loader_custom.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private int itemBackground;

		public ImageAdapter(Context c) {
			context = c;
			TypedArray a = c.obtainStyledAttributes(R.styleable.MyGallery);
			// ---get the background resource---
			itemBackground = a.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
			// The styled attribute array is recycled right after reading so the TypedArray goes
			// back to the system pool.
			a.recycle();
		}

		@Override
		public int getCount() {
			return Variable.arr_gallery.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(2, 2, 2, 2);
			img_loader_custom.DisplayImage(
					Utils.formateString(Variable.arr_gallery.get(position)), imageView);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}
	}

	/**
	 * Zoomable variant whose pages toggle the dialog arrows; btn_prev and btn_next must already be
	 * assigned when its getView runs.
	 */
	public class ImageAdapter_detail extends BaseAdapter {
		private Context context;
		private int itemBackground;

		public ImageAdapter_detail(Context c) {
			context = c;
			TypedArray a = c.obtainStyledAttributes(R.styleable.MyGallery);
			// ---get the background resource---
			itemBackground = a.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
			a.recycle();
		}

		@Override
		public int getCount() {
			return Variable.arr_gallery.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			TouchImageView imageView = new TouchImageView(context);
			imageView.setMaxZoom(4f);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(2, 2, 2, 2);
			img_loader_custom.DisplayImage(
					Utils.formateString(Variable.arr_gallery.get(position)), imageView);
			// Show the prev/next arrow
			if (position == 0)
				btn_prev.setVisibility(View.INVISIBLE);
			else
				btn_prev.setVisibility(View.VISIBLE);
			if (position == Variable.arr_gallery.size() - 1)
				btn_next.setVisibility(View.INVISIBLE);
			else
				btn_next.setVisibility(View.VISIBLE);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}
	}

	/**
	 * Pager for the full-screen gallery dialog; each page inflates layout_fullscreen_image and
	 * loads the gallery image at its index.
	 */
	public class FullScreenImageAdapter extends PagerAdapter {
		Context context;
		int position;

		public FullScreenImageAdapter(Context context, int position) {
			this.context = context;
			this.position = position;
		}

		@Override
		public int getCount() {
			return Variable.arr_gallery.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The cast means the root of layout_fullscreen_image must be a RelativeLayout; any
			// other root type makes this and destroyItem throw ClassCastException.
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
					false);
			TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
			// The first page hides the previous arrow and the last page hides the next arrow.
			img_loader_custom.DisplayImage(
					Utils.formateString(Variable.arr_gallery.get(position)), imgDisplay); // Fetch Image
			// Show the prev/next arrow
			if (position == 0)
				btn_prev.setVisibility(View.INVISIBLE);
			else
				btn_prev.setVisibility(View.VISIBLE);
			if (position == Variable.arr_gallery.size() - 1)
				btn_next.setVisibility(View.INVISIBLE);
			else
				btn_next.setVisibility(View.VISIBLE);
			((ViewPager) container).addView(viewLayout);
			return viewLayout;
		}

		/**
		 * Removes the page view that instantiateItem added so the pager can drop off-screen pages.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);
		}
	}
}
