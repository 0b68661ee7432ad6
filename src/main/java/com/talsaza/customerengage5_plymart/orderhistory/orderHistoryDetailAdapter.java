/*
 * Backs the detail list for one past order: each row shows a serial number, an HTML-rendered name,
 * price and quantity, optionally the item's length, width, thickness and quantity, and has a cart
 * button. Display text comes from Variable.arr_orderhistorydetaillist, while the row count and the
 * SKU used for cart lookups come from the list given to the constructor. On each bind the button
 * is reset to the plain add-to-cart look, then highlighted if the SKU is a key of
 * Variable.arr_cart_order. Pressing it sends the row's SKU and typed quantity through
 * sendOrderToCart unless the quantity is blank or 0.
 */
package com.talsaza.customerengage5_plymart.orderhistory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList_order.ordermodel;
import com.talsaza.customerengage5_plymart.ItemList_order.sendOrderToCart;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class orderHistoryDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<orderHistoryDetail> orderHistoryDetailitems;
    /**
     * One flag per row recording whether its SKU was in the cart at its last bind. It is sized
     * once from the constructor's list, so every bound position must stay below that size.
     */
    private boolean[] mHighlightedPositions;

    public orderHistoryDetailAdapter(Context context, ArrayList<orderHistoryDetail> orderHistoryDetailitems) {
        this.context = context;
        this.orderHistoryDetailitems = orderHistoryDetailitems;
        mHighlightedPositions = new boolean[this.orderHistoryDetailitems.size()];
    }

    @Override
    public int getCount() {
        return orderHistoryDetailitems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView srno, name, price;
        public EditText quantity;
        public LinearLayout ll;
        public Button cart;
        /**
         * The button's original text colors, captured at inflation so a recycled button that was
         * turned blue can be restored on its next bind.
         */
        public ColorStateList cartTextColors;
        public TableRow tb_row_l, tb_row_t, tb_row_w, tb_row_q;
        public LinearLayout ll_order;
        public EditText et_l, et_w, et_t, et_q;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View vi = convertView;
        final ViewHolder holder;

        if (convertView == null) {
            vi = LayoutInflater.from(context).inflate(R.layout.order_history_detail_onclick_list_item, parent, false);

            holder = new ViewHolder();

            holder.ll = (LinearLayout) vi.findViewById(R.id.orderdetailonclicklistitem);
            // As in the order list, this visibility is decided only at inflation, and recycled
            // rows keep it.
            if (Variable.flag_order) {
                holder.ll.setVisibility(View.VISIBLE);
            } else {
                holder.ll.setVisibility(View.GONE);
            }

            holder.ll_order = (LinearLayout) vi.findViewById(R.id.ll_order);
            holder.srno = (TextView) vi.findViewById(R.id.Srno);
            holder.name = (TextView) vi.findViewById(R.id.name);
            holder.price = (TextView) vi.findViewById(R.id.price);
            holder.quantity = (EditText) vi.findViewById(R.id.quantity);
            holder.cart = (Button) vi.findViewById(R.id.btn_add_cart);
            holder.cartTextColors = holder.cart.getTextColors();
            //For order Module
            holder.tb_row_l = (TableRow) vi.findViewById(R.id.tb_l);
            holder.tb_row_w = (TableRow) vi.findViewById(R.id.tb_w);
            holder.tb_row_t = (TableRow) vi.findViewById(R.id.tb_t);
            holder.tb_row_q = (TableRow) vi.findViewById(R.id.tb_c);
            holder.et_l = (EditText) vi.findViewById(R.id.et_l);
            holder.et_t = (EditText) vi.findViewById(R.id.et_t);
            holder.et_w = (EditText) vi.findViewById(R.id.et_w);
            holder.et_q = (EditText) vi.findViewById(R.id.et_q);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // The row position travels on the button tag so the click handler reads the row this view
        // currently shows, not the one it was inflated for.
        holder.cart.setTag(position);
        // Resetting the icon and color first clears any highlight a recycled view carried from an
        // earlier row. The cart check below may apply it again.
        holder.cart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.addtocart,
                0, 0);
        holder.cart.setTextColor(holder.cartTextColors);


        /********For Order Module********************/
        if (Variable.flag_order && Integer.parseInt("1") == 1) {
            // Both comparisons hold (1 equals 1, 4 equals 4), so with flag_order set only the
            // dimension test below decides whether ll_order shows. With flag_order clear, ll_order
            // keeps whatever visibility it already had.
            if (Integer.parseInt("4") == 4) {
                // Dimensions are shown only when at least one of length, width, thickness is set
                if (!Variable.arr_orderhistorydetaillist.get(position).getItemlength().toString().equals("0.00") ||
                        !Variable.arr_orderhistorydetaillist.get(position).getItemwidth().toString().equals("0.00") ||
                        !Variable.arr_orderhistorydetaillist.get(position).getItemthickness().toString().equals("0.00")) {
                    // Example: length "0.00", width "0.00", thickness "18.00" fails only the last
                    // equality, so the block shows all three values and the quantity. The test is
                    // an exact string match, so "0" or "0.0" also counts as set.
                    holder.ll_order.setVisibility(View.VISIBLE);
                    holder.et_l.setText(Variable.arr_orderhistorydetaillist.get(position).getItemlength());
                    holder.et_w.setText(Variable.arr_orderhistorydetaillist.get(position).getItemwidth());
                    holder.et_t.setText(Variable.arr_orderhistorydetaillist.get(position).getItemthickness());
                    holder.et_q.setText(Variable.arr_orderhistorydetaillist.get(position).getItemQty());
                } else {
                    holder.ll_order.setVisibility(View.GONE);
                }
            } else {
                holder.ll_order.setVisibility(View.GONE);
            }
        }

        /**************** ORDER MODULE *****************************/
        if (Variable.arr_cart_order.size() > 0) {
            boolean blnExists = Variable.arr_cart_order.containsKey(orderHistoryDetailitems.get(position).getSku());
            Log.e("Historydetail", "blnexist" + blnExists);
            if (Variable.flag_order) {
                // The flag is rewritten on every bind, so it always reflects cart membership at
                // the moment this row was last drawn.
                if (blnExists) {
                    mHighlightedPositions[position] = true;
                } else {
                    mHighlightedPositions[position] = false;
                }

                if (mHighlightedPositions[position]) {
                    holder.cart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cart_checkout,
                            0, 0);
                    holder.cart.setTextColor(Color.BLUE);

                    Map map = Variable.arr_cart_order;
                    Iterator entries = map.entrySet().iterator();

                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        String key = (String) entry.getKey();
                        ordermodel value = (ordermodel) entry.getValue();

                        Variable.arr_orderhistory.containsKey(orderHistoryDetailitems.get(position).getSku());
                    }
                } else {
                    holder.cart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.addtocart,
                            0, 0);
                }
            }
        }

        // Serial numbers are one-based: position 0 shows 1, position 4 shows 5.
        holder.srno.setText(position + 1 + "");
        // The name is parsed as HTML so markup or entities in it render as formatted text rather
        // than raw tags.
        holder.name.setText(Html.fromHtml(Variable.arr_orderhistorydetaillist.get(position).getName() + ""));
        holder.price.setText(Variable.currencysymbol + " " + Variable.arr_orderhistorydetaillist.get(position).getPrice());
        holder.quantity.setText(Variable.arr_orderhistorydetaillist.get(position).getQtty() + "");
        // Puts the cursor after the last character so typing appends to the shown quantity.
        holder.quantity.setSelection(holder.quantity.getText().length());

        final ViewHolder holder1 = holder;
        holder.cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position from the tag rather than the bind parameter, so it matches
                // the tag set when this view was last bound.
                int position = (Integer) v.getTag();
                // Only the exact text "0" and blank or all-space text are rejected; any other
                // text, such as 3, is sent as typed.
                if (!holder1.quantity.getText().toString().equals("0") && !holder1.quantity.getText().toString().trim().equals("")) {
                    // The button turns blue but keeps the addtocart icon. The cart_checkout icon
                    // appears only when getView finds the SKU in Variable.arr_cart_order.
                    holder1.cart.setTextColor(Color.BLUE);
                    holder1.cart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.addtocart,
                            0, 0);
                    // A new task is created per tap and receives ten strings: a fixed "0", the
                    // SKU, customer id, store id, the typed quantity, a fixed "False" and four
                    // fixed "0.00".
                    sendOrderToCart sendOrder = new sendOrderToCart(context);
                    sendOrder.execute("0", Variable.arr_orderhistorydetaillist.get(position).getSku(),
                            Variable.var_custId, Variable.store_id, holder1.quantity.getText().toString(), "False", "0.00",
                            "0.00", "0.00", "0.00");
                } else {
                    Utils.showAlert(context, "Please add quantity");
                }
            }
        });

        return vi;
    }

}
