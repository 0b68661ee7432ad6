/*
 * Adapts a list of NavDrawerItem entries to drawer rows. A recycled row view is reused when one is
 * given; otherwise nav_drawer_list_item is inflated. The list is held by reference, so changes to
 * it appear once the list view is told to refresh. Row ids are simply the positions.
 */
package com.talsaza.customerengage5_plymart.sliderMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;

import java.util.List;

/**
 * Drawer rows: icon and title of each NavDrawerItem.
 */
public class NavDrawerListAdapter extends BaseAdapter {
	private Context context;
	private List<NavDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context, List<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.nav_drawer_list_item, parent, false);
		}
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);

		// An icon of 0 or below means no icon. The image is cleared because a recycled row may
		// still show the icon of the item it held before.
		if (navDrawerItems.get(position).getIcon() > 0) {
			imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
		} else {
			imgIcon.setImageDrawable(null);
		}
		txtTitle.setText(navDrawerItems.get(position).getTitle());
		return convertView;
	}
}
