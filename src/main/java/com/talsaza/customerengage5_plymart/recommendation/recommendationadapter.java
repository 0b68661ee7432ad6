/*
 * Feeds itemlistmodel entries to a ListView, one row each, showing the entry's DeptDesc as
 * HTML-formatted text with the icon hidden. Tapping a row stores that entry's DeptID in the static
 * id and starts a fetchRecommendationDetailTask for it. The list is held by reference, not copied,
 * so appends to the same list object change what getCount reports.
 */
package com.talsaza.customerengage5_plymart.recommendation;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class recommendationadapter extends BaseAdapter {
	private Context context;
	private ArrayList<itemlistmodel> brandmodel;
	/**
	 * Last tapped recommendation ID, shared by all adapter instances.
	 */
	public static String id;
	ImageLoaderConfiguration config;
	DisplayImageOptions options2;
	ImageLoader imageLoader;

	public recommendationadapter(Context con, ArrayList<itemlistmodel> brand) {
		context = con;
		brandmodel = brand;

	}


	public int getCount() {
		return brandmodel.size();
	}

	public Object getItem(int position) {
		return brandmodel.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as its ID.
		return position;
	}	

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Recycled rows are reused as given; the text and click listener are rebound below so they
		// match the new position.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.outlet_list_item, null);
		
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		icon.setVisibility(View.GONE);
		TextView txt_heading = (TextView) convertView.findViewById(R.id.title);
		txt_heading.setText(Html.fromHtml(brandmodel.get(position).getDeptDesc()));

		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// position is captured on each bind, so a recycled view's listener always refers
				// to its current row.
				id = brandmodel.get(position).getDeptID();
			fetchRecommendationDetailTask task = new fetchRecommendationDetailTask(context);
				task.execute(id);

			}
		});

		return convertView;
	}

}
