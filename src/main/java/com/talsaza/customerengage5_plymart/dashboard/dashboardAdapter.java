/*
 * List adapter for dashboard rows that shows a title and a remotely loaded image for each
 * dashboardItem and opens a screen on tap. getView reuses recycled rows through a ViewHolder
 * stored in the view's tag, unescapes HTML entities in the image URL, and loads it with Universal
 * Image Loader using placeholder and caching options. A tap turns the item's numeric id into a
 * flag_for_stack value and calls Utils.callMainActivity, the same hand-off the dashboard fragment
 * uses.
 */
package com.talsaza.customerengage5_plymart.dashboard;

import android.content.Context;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class dashboardAdapter  extends BaseAdapter{
	private Context context;
	private ArrayList<dashboardItem> navDrawerItems;
	ImageLoader imageLoader;
	DisplayImageOptions options2;
	ImageLoaderConfiguration config;

	public dashboardAdapter(Context context,
			ArrayList<dashboardItem> navDrawerItems){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		// Reads the list passed to the constructor, so changes made to that list are seen on the
		// next query.
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view. Otherwise the holder saved in
		// the tag gives the child views without searching again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.dashboard_list_item, null);
			viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_lazy_img);
			viewHolder.txt_heading = (TextView) convertView.findViewById(R.id.txt_heading);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.txt_heading.setText(navDrawerItems.get(position).getTitle());

		// Replaces five entities, &amp; first. Example: "a&amp;lt;b" becomes "a&lt;b" after the
		// first step and "a<b" after the &lt; step, so double-escaped text is decoded fully.
		String img_URL =  navDrawerItems.get(position).getUrl().replaceAll("&amp;", "&").replaceAll("&apos;", "'").
				replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">");

		// The singleton loader is initialised and the options rebuilt on every getView call.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options2 = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.showStubImage(R.drawable.loadimg)
		.showImageForEmptyUri(R.drawable.loadimg)
		.cacheOnDisc(true).cacheInMemory(true)
		.showImageOnFail(R.drawable.loadimg)
		.build();
		new ImageLoaderConfiguration.Builder(
				context)
		.defaultDisplayImageOptions(options2)
		.build();
		// Shows the loadimg drawable while loading, for an empty URI and on failure; results are
		// cached in memory and on disc and decoded at a power-of-two sample size.
		imageLoader.displayImage(img_URL,viewHolder.imgIcon, options2);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// getId() must be numeric text, or parseInt throws NumberFormatException inside
				// the click.
				int no = Integer.parseInt(navDrawerItems.get(position).getId());
				Variable.flag_itemlist_disp=0;
				
				if(Integer.parseInt("1")==3){
					
					// In this mapping, ids 3 and 5 both lead to stack 6.
					if (no == 1) {
						Variable.flag_for_stack=2;
						
					} else if (no == 2) {
						Variable.flag_for_stack=1;
						
					} else if (no == 3) {
						Variable.flag_for_stack=6;
						
					} else if (no == 4) {

						Variable.flag_for_stack=7;
						

					} else if (no == 5) {
						Variable.flag_for_stack=6;
						}else if (no == 6) {
						Variable.flag_for_stack =3; 

						} 
					else if (no == 7) {
					Variable.flag_for_stack=4;
						
					}else if (no == 8) {
						Variable.flag_for_stack=8;
					}
					
				}
				else{
					// Maps ids to stacks: 1→3, 2→2, 3→8, 4→9, 5→7, 6→4, 7→5, 8→10. Any other id
					// leaves flag_for_stack unchanged from an earlier tap.
					if (no == 1) {
						Variable.flag_for_stack=3;
						
					} else if (no == 2) {
						Variable.flag_for_stack=2;
						
					} else if (no == 3) {
						Variable.flag_for_stack=8;
						
					} else if (no == 4) {

						Variable.flag_for_stack=9;
						

					} else if (no == 5) {
						Variable.flag_for_stack=7;
						}else if (no == 6) {
						Variable.flag_for_stack =4; 

						} 
					else if (no == 7) {
					Variable.flag_for_stack=5;
						
					}else if (no == 8) {
						Variable.flag_for_stack=10;
					}
				}
				
				
				Utils.callMainActivity(context);
			}
		});
		
		return convertView;
	}
	/**
	 * Caches a row's image and title views so recycled rows skip findViewById.
	 */
	public static class ViewHolder{
		ImageView imgIcon;
		TextView txt_heading;
	}

}
