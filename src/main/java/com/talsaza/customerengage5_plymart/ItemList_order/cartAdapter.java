/*
 * Binds each entry of the shared cart map Variable.arr_cart_order to a cart_item row. Each row
 * shows the price, or the promo price with the saving, the quantity, the totals, an image and, for
 * items with dimensions, the length, width and thickness fields. Every lookup copies the map's
 * values into a new list and indexes it by position, so row order follows the map's iteration
 * order. Pressing Done in the quantity field, or tapping remove, resets the static pincode and
 * place-order views of cartlistFragment and then runs sendOrderToCart with the row's cart id. An
 * update sends the typed quantity with "False", and a removal sends "0" with "True".
 */
package com.talsaza.customerengage5_plymart.ItemList_order;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Locale;

public class cartAdapter extends BaseAdapter {

    /**
     * Caches a row's child views, so findViewById runs only when a row is first inflated. Recycled
     * rows get the holder back from the view's tag.
     */
    public static class ViewHolder {

        public LinearLayout ll;
        public Button buy, cart;
        public LinearLayout ll_2, ll_order, ll_main, ll_detail;
        public Button btn_remove_cart;
        public TextView title, txt_price, txt_detail, txt_tot_qty, txt_tot_price, mass_of_unit, txt_price_amt, txt_ttprice_amt, txt_item_save,txt_unitmeasure;
        ImageView imageview;
        public EditText et_qty, et_l, et_w, et_t, et_q;
        public TableRow tb_row_l, tb_row_w, tb_row_t, tb_row_q;

    }

    DisplayImageOptions options2;
    ImageLoaderConfiguration config;
    ImageLoader imageLoader;

    private Context context;
    /**
     * getView overwrites this on every call, so it holds the id of whichever row was bound last.
     */
    int item_mst_id = 0;

    public cartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count must agree with the size of the value list that getView indexes. If the map
        // changes between the two calls, position can run past that list.
        return Variable.arr_cart_order.size();
    }

    @Override
    public Object getItem(int position) {
        return Variable.arr_cart_order.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {

        ViewHolder holder;
        if (rowView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing the parent with false uses it only for layout params. The list view attaches
            // the row itself.
            rowView = inflater.inflate(R.layout.cart_item, parent, false);
            holder = new ViewHolder();
            holder.ll_2 = (LinearLayout) rowView.findViewById(R.id.ll2);
            holder.ll_order = (LinearLayout) rowView.findViewById(R.id.ll_order);
            holder.ll_main = (LinearLayout) rowView.findViewById(R.id.llmain);
            holder.ll_detail = (LinearLayout) rowView.findViewById(R.id.ll_detail);
            holder.title = (TextView) rowView.findViewById(R.id.txt_title);
            holder.txt_price = (TextView) rowView.findViewById(R.id.txt_price);
            holder.txt_tot_price = (TextView) rowView.findViewById(R.id.txt_tot_price);
            holder.txt_detail = (TextView) rowView.findViewById(R.id.txt_viewdetail);
            holder.txt_price_amt = (TextView) rowView.findViewById(R.id.txt_price_amt);
            holder.txt_ttprice_amt = (TextView) rowView.findViewById(R.id.txt_ttprice_amt);
            holder.txt_tot_qty = (TextView) rowView.findViewById(R.id.txt_tot_qty);
            holder.txt_item_save = (TextView) rowView.findViewById(R.id.txt_item_save);

            // Both constant checks always hold, so the row always uses cart_item_et_qty2 as its
            // quantity field.
            if (Integer.parseInt("1") == 1 && (Integer.parseInt("4") == 4 || Integer.parseInt("4") == 5)) {
                holder.et_qty = (EditText) rowView.findViewById(R.id.cart_item_et_qty2);
                holder.et_qty.setVisibility(View.VISIBLE);
            } else {
                holder.et_qty = (EditText) rowView.findViewById(R.id.cart_item_et_qty);
                holder.et_qty.setVisibility(View.VISIBLE);
            }

            holder.btn_remove_cart = (Button) rowView.findViewById(R.id.btn_remove);
            holder.imageview = (ImageView) rowView.findViewById(R.id.imageView1);
            holder.txt_unitmeasure = (TextView) rowView.findViewById(R.id.txt_unitmeasure);

            //******************	EZORDER UOM
            holder.tb_row_l = (TableRow) rowView.findViewById(R.id.tb_l);
            holder.tb_row_w = (TableRow) rowView.findViewById(R.id.tb_w);
            holder.tb_row_t = (TableRow) rowView.findViewById(R.id.tb_t);
            holder.tb_row_q = (TableRow) rowView.findViewById(R.id.tb_c);
            holder.et_l = (EditText) rowView.findViewById(R.id.et_l);
            holder.et_t = (EditText) rowView.findViewById(R.id.et_t);
            holder.et_w = (EditText) rowView.findViewById(R.id.et_w);
            holder.et_q = (EditText) rowView.findViewById(R.id.et_q);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Promo price shown in green together with the saving
        int Green = Color.rgb(13, 168, 66);

        // "No promo" is an exact string match on "0.00". A promo price of "0" or "0.0" would take
        // the promo branch. Prices are printed via Double.parseDouble plus "", so "120.50" shows
        // as 120.5 and "100.00" shows as 100.0.
        if ((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getPromoPrice().toString().equals("0.00")) {
            holder.ll_2.setVisibility(View.GONE);
            holder.txt_price.setTextColor(Color.BLACK);
            holder.txt_price.setText(Variable.currencysymbol + Double.parseDouble((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getPrice()) + "");

        } else {

            holder.ll_2.setVisibility(View.VISIBLE);
            holder.txt_price.setTextColor(Green);

            holder.txt_price.setText(Variable.currencysymbol + Double.parseDouble((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getPromoPrice()) + "");

            String priceis = (new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getPrice();
            String promo = (new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getPromoPrice();

            // Saving is (price - promo) * quantity, shown with two decimals. For example, price
            // 120.00, promo 100.00 and qty 3 give 60.00.
            double saving_rupies = Double.parseDouble(priceis) - Double.parseDouble(promo);
            // The quantity, price and promo strings must be numeric, or parseDouble throws and the
            // row fails to bind.
            double quantity = Double.parseDouble((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getQty());
            Double tot_saving = saving_rupies * quantity;
            holder.txt_item_save.setText(Variable.currencysymbol + String.format(Locale.US, "%.2f", tot_saving));
        }
        // item_mst_id must be an integer string, or parseInt throws here.
        item_mst_id = Integer.parseInt((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getitem_mst_id());
        // The dimension panel is only handled when flag_order is set. It is hidden when length,
        // width and thickness are all exactly "0.00", and otherwise it is filled. When flag_order
        // is false, ll_order keeps the visibility that it had from the layout or from an earlier
        // binding.
        if (Variable.flag_order && Integer.parseInt("1") == 1) {
            if (Integer.parseInt("4") == 4 || Integer.parseInt("4") == 5) {
                if ((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getItemlength().toString().equals("0.00") && (new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getItemwidth().toString().equals("0.00") &&
                        (new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getItemthickness().toString().equals("0.00")) {
                    holder.ll_order.setVisibility(View.GONE);
                } else {
                    holder.ll_order.setVisibility(View.VISIBLE);
                    holder.et_l.setText((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getItemlength());
                    holder.et_w.setText((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getItemwidth());
                    holder.et_t.setText((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getItemthickness());
                    holder.et_q.setText((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getItemQty());
                }
            } else {
                holder.ll_order.setVisibility(View.GONE);
            }
        }

        holder.title.setText(Utils.formateString((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getItemDesc()));

        // A quantity of "0" leaves the field empty. Any other quantity is shown with the cursor
        // placed after the last character.
        if (!"0".equals((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getQty())) {
            holder.et_qty.setText((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getQty());

            holder.et_qty.setSelection(holder.et_qty.getText().length());
        } else {
            holder.et_qty.setText("");
        }
        try{
            // If reading the unit type throws, the label keeps the text it already had, which may
            // come from the row this view showed before.
            holder.txt_unitmeasure.setText((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getUomtype());
        }
        catch(Exception e){

        }

        holder.txt_tot_qty.setText((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getQty());
        // The total price is shown as the raw string here. The same total is shown again below
        // after a pass through parseDouble, so "250.00" appears as 250.00 in this label and as
        // 250.0 in the other.
        holder.txt_tot_price.setText(Variable.currencysymbol + (new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).gettotprice());
        holder.txt_price_amt.setText(Variable.currencysymbol + Double.parseDouble((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getPrice()) + "");
        holder.txt_ttprice_amt.setText(Variable.currencysymbol + Double.parseDouble((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).gettotprice()) + "");
        // The label follows the detail panel's current visibility. A recycled view therefore keeps
        // the expanded or collapsed state of the row it showed before.
        holder.txt_detail.setText(holder.ll_detail.getVisibility() == View.VISIBLE ? "- View Detail" : "+ View Detail");

        //image-loader
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The loadimg drawable is shown while an image loads, when the URL is empty and when
        // loading fails. Images are cached in memory and on disk.
        options2 = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showStubImage(R.drawable.loadimg).showImageForEmptyUri(R.drawable.loadimg)
                .showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
                .cacheOnDisc(true).cacheOnDisk(true).build();
        new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options2).build();
        imageLoader.displayImage((Utils.formateString((new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getImageURL())), holder.imageview, options2);


        // The listeners below capture this final copy, so each one acts on the views of the row it
        // was set on.
        final ViewHolder holder1 = holder;
        // The toggle sits on ll_2, which is visible only for promo items, so only those rows can
        // expand their details. Expanding stretches the detail panel to match its parent. When the
        // cart holds a single item, the cart list view is also stretched so the expanded row fits.
        holder.ll_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (holder1.ll_detail.getVisibility() == View.VISIBLE) {
                    holder1.ll_detail.setVisibility(View.GONE);
                    holder1.txt_detail.setText("+ View Detail");
                    holder1.ll_2.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    holder1.ll_detail
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    holder1.ll_detail.setVisibility(View.VISIBLE);
                    holder1.txt_detail.setText("- View Detail");
                    holder1.ll_detail
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));

                    holder1.ll_2.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (Variable.arr_cart_order.size() == 1) {
                        cartlistFragment.lst_view
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }
        });


        // Only IME_ACTION_DONE triggers an update. The listener returns true for every action, so
        // it consumes the event whether or not it acted on it.
        holder.et_qty.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION) {

                    case EditorInfo.IME_ACTION_DONE:

                        // Changing a quantity clears the entered pincode and Variable.pincode,
                        // hides the message and disables the place-order button with the silver
                        // background. Variable.flag_for_edit is set to 1 to mark an edit.
                        cartlistFragment.et_pincode.setText("");
                        Variable.pincode = "";
                        Variable.flag_for_edit = 1;
                        cartlistFragment.txt_msg.setVisibility(View.GONE);
                        cartlistFragment.btn_place_order.setBackgroundResource(R.drawable.btn_silver_press);
                        cartlistFragment.btn_place_order.setEnabled(false);


                        cartlistFragment.txt_msg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fail, 0, 0, 0);

                        sendOrderToCart stc_q = new sendOrderToCart(context);
                        // These are the same ten slots as the remove call below, with the typed
                        // quantity instead of "0" and "False" instead of "True". The cart id comes
                        // from the entry at this position at the moment Done is pressed.
                        stc_q.execute(new String[]{
                                (new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getcartid(), "", Variable.var_custId,
                                "", holder1.et_qty.getText().toString(), "False", "0.00","0.00","0.00","0.00"});
                        break;
                }
                return true;

            }
        });

        // An empty click listener still makes the row consume taps, so the list view's own
        // item-click handling does not fire for it.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        holder.btn_remove_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removal resets the same pincode and place-order state as a quantity change. It
                // differs in setting flag_for_edit to 0 and flag_itemlist_disp to 2.
                Variable.flag_for_edit = 0;
                cartlistFragment.txt_msg.setVisibility(View.GONE);
                cartlistFragment.btn_place_order.setBackgroundResource(R.drawable.btn_silver_press);
                cartlistFragment.btn_place_order.setEnabled(false);
                cartlistFragment.txt_msg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fail, 0, 0, 0);
                Variable.pincode = "";
                cartlistFragment.et_pincode.setText("");
                Variable.flag_itemlist_disp = 2;

                sendOrderToCart rm_btn = new sendOrderToCart(context);
                // Removing sends quantity "0" with "True" for the cart id at this position. The
                // same ten-slot layout is used as for a quantity change.
                rm_btn.execute(new String[]{
                        (new ArrayList<ordermodel>(Variable.arr_cart_order.values())).get(position).getcartid(), "", Variable.var_custId,
                        "", "0", "True", "0.00","0.00","0.00","0.00"});

            }
        });

        return rowView;
    }
}
