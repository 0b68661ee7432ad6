/*
 * Backs the order history list: each row shows an order's number, date and currency-prefixed
 * total, read from Variable.arr_orderhistorylist, plus a view icon. Rows are inflated once and
 * reused through a ViewHolder kept as the view tag, then rebound on every getView call. Tapping
 * the icon or anywhere else on the row first copies that order's number, item total, order total
 * and transport value into static fields of fetchOrderHistoryTask. It then starts
 * OrderHistoryDetailOnclickActivity.
 */
package com.talsaza.customerengage5_plymart.orderhistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class orderHistoryAdapter extends BaseAdapter {
    public static ListView list;
    public static orderHistoryAdapter adapter;
    /**
     * Static, so each constructor call overwrites it for every instance, and getCount reports the
     * size of the list most recently passed in.
     */
    public static ArrayList<orderHistory> orderHistoryitems;
    ImageLoaderConfiguration config;
    ImageLoader imageLoader;
    DisplayImageOptions options2;
    private Context context;


    /**
     * The context is later cast to Activity to start the detail screen, so it must be an Activity.
     * orderhistoryFragment passes getActivity() and Variable.arr_orderhistorylist, the same list
     * getView reads.
     */
    public orderHistoryAdapter(Context context, ArrayList<orderHistory> orderHistoryitems) {
        this.context = context;
        orderHistoryAdapter.orderHistoryitems = orderHistoryitems;
    }

    @Override
    public int getCount() {
        return orderHistoryitems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the order; getView reads row data from
        // Variable.arr_orderhistorylist by position instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView orderNo, date, amount;
        public LinearLayout ll;
        ImageView imageview;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        final ViewHolder holder;

        if (convertView == null) {
            vi = LayoutInflater.from(context).inflate(R.layout.order_history_list_item, parent, false);

            holder = new ViewHolder();
            holder.ll = (LinearLayout) vi.findViewById(R.id.ll_orderHistory);
            // Visibility follows Variable.flag_order only when the row is first inflated; a
            // recycled row keeps the visibility it was created with even if the flag changes
            // later.
            if (Variable.flag_order) {
                holder.ll.setVisibility(View.VISIBLE);
            } else {
                holder.ll.setVisibility(View.GONE);
            }
            holder.orderNo = (TextView) vi.findViewById(R.id.orderNo);
            holder.date = (TextView) vi.findViewById(R.id.date);
            holder.amount = (TextView) vi.findViewById(R.id.amount);
            holder.imageview = (ImageView) vi.findViewById(R.id.imageview);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Concatenating with an empty string turns the order number into text, whatever type the
        // getter returns.
        holder.orderNo.setText("" + Variable.arr_orderhistorylist.get(position).getOrderNo());
        holder.date.setText(Variable.arr_orderhistorylist.get(position).getDate());
        holder.amount.setText(Variable.currencysymbol + " " + Variable.arr_orderhistorylist.get(position).getOrderTot());
        Log.d("orderHistoryadapter", "orderNo" + Variable.arr_orderhistorylist.get(position).getOrderNo());
        Log.d("orderHistoryadapter", "orderNo" + Variable.arr_orderhistorylist.get(position).getDate());

        // The icon is fetched and unwrapped on every bind, and the cast assumes R.drawable.view
        // resolves to a BitmapDrawable.
        Drawable myDrawable = context.getResources().getDrawable(R.drawable.view);
        Bitmap myLogo = ((BitmapDrawable) myDrawable).getBitmap();
        holder.imageview.setImageBitmap(myLogo);

        // Listeners are replaced on every bind because a recycled view would otherwise keep a
        // listener bound to the previous row's position.
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchOrderHistoryTask.order_no = Variable.arr_orderhistorylist.get(position).getOrderNo();
                fetchOrderHistoryTask.total = Variable.arr_orderhistorylist.get(position).getItemTot();
                fetchOrderHistoryTask.grand_total = Variable.arr_orderhistorylist.get(position).getOrderTot();
                fetchOrderHistoryTask.transport = Variable.arr_orderhistorylist.get(position).getTransport();
                Intent i = new Intent(context, OrderHistoryDetailOnclickActivity.class);
                ((Activity) context).startActivity(i);
            }
        });

        // Repeats the icon's hand-off, so a tap anywhere on the row opens the same detail screen
        // for the same order.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchOrderHistoryTask.order_no = Variable.arr_orderhistorylist.get(position).getOrderNo();
                fetchOrderHistoryTask.total = Variable.arr_orderhistorylist.get(position).getItemTot();
                fetchOrderHistoryTask.grand_total = Variable.arr_orderhistorylist.get(position).getOrderTot();
                fetchOrderHistoryTask.transport = Variable.arr_orderhistorylist.get(position).getTransport();
                Intent i = new Intent(context, OrderHistoryDetailOnclickActivity.class);
                ((Activity) context).startActivity(i);
            }
        });


        return vi;
    }

}
