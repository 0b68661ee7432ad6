/*
 * Adapts a list of itemlistmodel entries to a list view, showing each entry's item description and
 * SOStart text as two HTML-rendered lines. A row view passed in by the list view is reused;
 * otherwise a new one is inflated from inqury_item.
 */
package com.talsaza.customerengage5_plymart.ItemList;

import android.content.Context;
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

public class inquiryAdapter extends BaseAdapter {

	private Context context;

	ImageLoaderConfiguration config;
	ImageLoader imageLoader ;

	private ArrayList<itemlistmodel> branchmodel;
	DisplayImageOptions options2;

	public inquiryAdapter(Context context, ArrayList<itemlistmodel> List) {
		this.context = context;
		// Keeps the caller's list reference, so changes to that list show after the adapter is
		// notified.
		this.branchmodel = List;
	}

	@Override
	public int getCount() {
		return branchmodel.size();
	}

	@Override
	public Object getItem(int position) {
		return branchmodel.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an entry's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so layout parameters on the root of the row layout are
			// not applied.
			convertView = mInflater.inflate(R.layout.inqury_item, null);
		}

		TextView txt_heading = (TextView) convertView
				.findViewById(R.id.txt_city);

		TextView txt_address = (TextView) convertView
				.findViewById(R.id.txt_address);

		// Html.fromHtml renders markup in the text; the description goes to R.id.txt_city and
		// SOStart to R.id.txt_address.
		txt_heading.setText(Html.fromHtml(branchmodel.get(position).getItemDesc()));

		txt_address.setText(Html.fromHtml(branchmodel.get(position).getSOStart()));

		return convertView;

	}

}
