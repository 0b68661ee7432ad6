/*
 * Adapts the promotion list to list rows, showing each promotion's text as HTML with the icon
 * hidden. Tapping a row resets the shared item filters in Variable and sets the discount range
 * from the promotion's from and to values. It then reopens the main activity in item-list mode 1.
 */
package com.talsaza.customerengage5_plymart.promotion;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class promotionAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<promotionmodel> outlet;
	ImageLoader imageLoader;
	DisplayImageOptions options2;
	ImageLoaderConfiguration config;

	public promotionAdapter(Context src, ArrayList<promotionmodel> outlets) {
		context = src;
		outlet = outlets;
	}

	@Override
	public int getCount() {

		return outlet.size();
	}

	@Override
	public Object getItem(int position) {
		return outlet.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled through convertView, so every per-row setting, including the click
	 * listener, is reapplied on each call. The listener captures this call's position, so a reused
	 * row never acts on its old promotion.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.promotion_list_item, null);
		}

		convertView.setBackgroundColor(Color.WHITE);
		new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options2).build();

		ImageView img_icon = (ImageView) convertView.findViewById(R.id.icon);
		img_icon.setVisibility(View.GONE);

		final TextView txt_heading = (TextView) convertView.findViewById(R.id.title);
		txt_heading.setText(Html.fromHtml(outlet.get(position).getpromo_text()));

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh item list drops the results of any earlier search before the filters
				// below are set.
				Variable.arr_itemList = new ArrayList<>();
				Variable.style_name = txt_heading.getText().toString();
				Variable.category_id = 0;
				Variable.subcategory_id = 0;
				Variable.size_id = 0;
				// DiscFrom and DiscTo are parsed as doubles at tap time; for example, "10" and
				// "25" give 10.0 and 25.0. Non-numeric text throws NumberFormatException.
				Variable.promodisc_start=Double.parseDouble(outlet.get(position).getpromo_from());
				Variable.promodisc_end=Double.parseDouble(outlet.get(position).getpromo_to());
				Variable.specialofferid=0;
				Variable.justforyouflag=false;
				Variable.newarrivalflag=false;
				Variable.youlikeflag=false;
                Variable.flag_loadmore=0;
				Variable.flag_itemlist_disp = 1;
				Utils.callMainActivity(context);
			}
		});

		return convertView;
	}
}
