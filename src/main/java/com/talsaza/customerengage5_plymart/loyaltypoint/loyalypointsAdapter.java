/*
 * Feeds loyalty point rows to a ListView from the list passed in, which fetchLoyaltyPointListTask
 * supplies as Variable.arr_loyaltypoints. Positions map straight to list indexes and item ids are
 * the positions. getView reuses recycled rows through a ViewHolder kept in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.talsaza.customerengage5_plymart.loyaltypoint;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class loyalypointsAdapter extends BaseAdapter {

	private ArrayList<loyaltypointsmodel> loyaltypointsmodel;
	private Context context;
	ImageLoaderConfiguration config;
	ImageLoader imageLoader;
	DisplayImageOptions options2;

	public loyalypointsAdapter(Context context, ArrayList<loyaltypointsmodel> branchs) {
		this.context = context;
		// The list is kept by reference, so changes made to it later appear after
		// notifyDataSetChanged or a redraw.
		this.loyaltypointsmodel  = branchs;


	}

	public int getCount() {
		return loyaltypointsmodel.size();
	}


	public Object getItem(int position) {
		return loyaltypointsmodel.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.loyaltypoint_item, parent, false);


			holder = new ViewHolder();
			holder.txt_heading = (TextView) convertView.findViewById(R.id.txt_city);
			holder.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
			holder.txt_phone  = (TextView) convertView.findViewById(R.id.txt_phone);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The invoice number and date go through Html.fromHtml, so any markup in the reply is
		// rendered rather than shown as tags.
		holder.txt_heading.setText(Html.fromHtml(loyaltypointsmodel.get(position).getbranchid()));

		holder.txt_address.setText(Html.fromHtml(loyaltypointsmodel.get(position).getBranchcity()));

		int Green = Color.rgb(13, 168, 66);
        // Colour and sign come from the point string itself: "-15" contains a minus and is shown
        // as is in red, while "20" is shown as "+20" in green.
        if(loyaltypointsmodel.get(position).getBranchphone().contains("-"))
		{
			holder.txt_phone.setTextColor(Color.RED);
			holder.txt_phone.setText(loyaltypointsmodel.get(position).getBranchphone());

		}
		else
		{
			holder.txt_phone.setTextColor(Green);
			holder.txt_phone.setText("+"+loyaltypointsmodel.get(position).getBranchphone());
		}

		return convertView;
	}
	public static class ViewHolder
	{
		TextView txt_address;
		TextView txt_heading;
		TextView txt_phone;
	}

}
